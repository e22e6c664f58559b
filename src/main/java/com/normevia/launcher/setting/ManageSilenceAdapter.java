/*
 * Supplies the silence list's rows from a list of all installed launchables, copied once when the
 * adapter is constructed. Each row shows the name, an icon, the launch class name and a switch.
 * Flipping the switch changes the launchable's type in memory only; nothing is saved here. Drag
 * callbacks from the advrecyclerview library reorder that same list, and the activity later reads
 * it through getLaunchables and persists it. Every adapter position is offset by headerCount, and
 * row IDs come from object identity so they stay stable while rows move.
 */
package com.normevia.launcher.setting;

import app.launchable.LauncherInfoManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.evtaza.app.FilePaths;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.launcher.dialog.AppInfoDialogs;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import app.image.ImageLoader;
import app.imageutil.BitmapUtils;
import app.util.FileUtils2;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.icon.AppIconManager;
import com.normevia.launcher.R;
import app.res.ids.ViewIds;

import java.util.ArrayList;

public class ManageSilenceAdapter extends RecyclerView.Adapter<ManageSilenceAdapter.ManageSilenceViewHolder>
        implements DraggableItemAdapter<ManageSilenceAdapter.ManageSilenceViewHolder> {
    /**
     * Count of rows placed before the first launchable. Every position is shifted by it, and at 0
     * adapter positions equal list indices.
     */
    int headerCount = 0;

    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<LaunchableInfo> launchables;
    /**
     * Adapter position of the row whose overflow icon was tapped last; the overflow click listener
     * is the only writer.
     */
    private int menuPosition;

    public ManageSilenceAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        activity.getResources();
        LauncherSettings settings = LauncherSettings.getInstance();
        // Copies the element references into a new list, so reordering changes only this list's
        // order. The LaunchableInfo objects are shared, so switch changes reach them directly.
        launchables = new ArrayList<>(LauncherInfoManager.INSTANCE.getAllInstalled());

        // The drag-and-drop wrapper relies on stable IDs, which getItemId supplies.
        setHasStableIds(true);
    }

    /**
     * Returns the live list, not a copy, so the caller sees the current order and switch states.
     */
    public ArrayList<LaunchableInfo> getLaunchables() {
        return launchables;
    }

    @Override
    public void onBindViewHolder(ManageSilenceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(ManageSilenceViewHolder holder, int position, int x, int y) {
        return false;
    }

    @Override
    public ManageSilenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.manage_app_notify_item, null);
        return new ManageSilenceViewHolder(itemView);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ManageSilenceViewHolder holder, int position) {
        // Returning null puts no limit on the range a dragged row can move through.
        return null;
    }

    /**
     * Subtracts headerCount to get the list index. An index past the end gets a blank row;
     * otherwise the launchable at that index is bound in full.
     */
    public void bindItem(final ManageSilenceViewHolder e, int i) {
        i -= headerCount;

        // Blank rows show an empty label and a transparent 1px image in both icon views, which
        // overwrites whatever a recycled holder showed before.
        if (i >= launchables.size()) {
            e.label.setText("");
            ImageLoader imageLoader = ImageLoader.create();
            String path = FilePaths.fromResource(R.drawable.trans_1px);
            imageLoader.load(path);
            imageLoader.into(e.themeIcon);

            imageLoader = ImageLoader.create();
            path = FilePaths.fromResource(R.drawable.trans_1px);
            imageLoader.load(path);
            imageLoader.into(e.replaceIcon);

            // The empty listener replaces any click listener left on a recycled holder by an
            // earlier bind.
            e.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return;
        }

        final LaunchableInfo info = launchables.get(i);
        // A null entry returns early and leaves the holder showing its previous contents.
        if (info == null) {
            return;
        }

        String titleStr = info.getName();
        e.label.setText(titleStr);

        String path;
        // Icon choice: use the replacement icon if its path is non-empty and the file exists.
        // Otherwise use the regular icon path, first asking AppIconManager to create the icon when
        // that path is empty or the file is missing.
        if (!StringUtils.isNullString(info.getReplaceIconPath()) && FileUtils2.exists(info.getReplaceIconPath())) {
            path = info.getReplaceIconPath();
        } else {
            if (StringUtils.isNullString(info.getIconPath()) || !FileUtils2.exists(info.getIconPath())) {
                AppIconManager.Companion.createIcon(info);
            }

            path = info.getIconPath();
        }
        ImageLoader imageLoader = ImageLoader.create();
        // The plain file path is converted with FilePaths.fromPath before the loader receives it.
        path = FilePaths.fromPath(path);
        imageLoader.load(path);
        imageLoader.into(e.replaceIcon);
        e.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        e.replaceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppInfoDialogs.showAppInfo(activity, info);
            }
        });
        e.classNameView.setText(info.getLaunchClassName());

        // The switch shows isShortcut. A click computes the opposite state, stores launchable type
        // 2 for on or 0 for off, and sets the switch explicitly. The change stays in memory until
        // the activity saves the list.
        e.switchButton.setChecked(info.isShortcut());
        e.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean newStatus = !info.isShortcut();
                info.setLaunchableType(newStatus ? 2 : 0);
                e.switchButton.setChecked(newStatus);
            }
        });

        e.overflowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at click time rather than the bound position,
                // because the row may have moved since it was bound.
                menuPosition = e.getAdapterPosition();
                view.showContextMenu();
            }
        });


        // The background is recolored only when the high bit of the drag-state flags is set. If
        // bit 2 is also set, it takes the theme text color and, on API 23 and up, the container's
        // foreground state is cleared. Otherwise it turns white.
        final int dragState = e.getDragState().getFlags();
        if ((dragState & 0x80000000) != 0) {
            int bgColor = 0;
            if ((dragState & 2) != 0) {
                bgColor = ThemeManager.getInstance().getTextColor();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Drawable foreground = e.container.getForeground();
                    BitmapUtils.clearState(foreground);
                }
            } else {
                bgColor = ResourceUtils.getColor(R.color.white);
            }

            e.container.setBackgroundColor(bgColor);
        }
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds from the lower of the two positions to the end of the list. For example, a drag
        // from 7 to 3 rebinds positions 3 through getItemCount() - 1.
        int start = (toPosition < fromPosition) ? toPosition : fromPosition;
        notifyItemRangeChanged(start, getItemCount() - start);
    }

    @Override
    public void onItemDragStarted(int i) {
    }

    @Override
    public int getItemCount() {
        // With no list, only the header rows are counted.
        if (launchables == null) {
            return headerCount;
        }

        return launchables.size() + headerCount;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the identity hash of the launchable at that row, so it follows the object
        // rather than the position.
        return System.identityHashCode(launchables.get(position - headerCount));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Removes the item, then inserts it at the target index, both shifted by headerCount. With
        // headerCount 0, moving 1 to 3 in [A,B,C,D] removes B to give [A,C,D], then inserts it at
        // index 3 to give [A,C,D,B].
        final LaunchableInfo info = launchables.remove(fromPosition - headerCount);
        launchables.add(toPosition - headerCount, info);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int i, int i1) {
        return true;
    }

    /**
     * Extends the library's draggable holder so bindItem can read each row's drag-state flags.
     */
    class ManageSilenceViewHolder extends AbstractDraggableItemViewHolder {
        RelativeLayout container;

        TextView label;
        ImageView themeIcon;

        ImageView replaceIcon;
        ImageView overflowIcon;
        TextView classNameView;
        SwitchCompat switchButton;

        public ManageSilenceViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(ViewIds.itemContainer);

            label = (TextView) itemView.findViewById(android.R.id.icon);
            themeIcon = (ImageView) itemView.findViewById(ViewIds.themeIcon);

            replaceIcon = (ImageView) itemView.findViewById(ViewIds.appReplaceIcon);
            overflowIcon = (ImageView) itemView.findViewById(ViewIds.overflow);

            classNameView = (TextView) itemView.findViewById(ViewIds.tvClassName);
            switchButton = (SwitchCompat) itemView.findViewById(ViewIds.switchButton);
        }
    }

}
