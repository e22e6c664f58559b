/*
 * Backs the settings list with one row per launchable, gathered from every non-empty group list in
 * the order the group map yields them. Each row shows a name, a launch class name, an icon, and a
 * switch that flips the launchable's overlay-notification flag directly on the shared object; the
 * activity saves that same list later. Drags reported by the drag-drop library reorder the list
 * through onMoveItem and refresh the affected rows in onItemDragFinished. headerCount offsets
 * every adapter position into the list; it is 0 here, so positions and list indices match.
 */
package com.normevia.launcher.setting;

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
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.imageutil.BitmapUtils;
import app.util.FileUtils2;
import com.normevia.launcher.R;
import app.res.ids.ViewIds;
import app.image.ImageLoader;
import app.icon.AppIconManager;
import app.config2.LaunchableGroupManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class OverlaysWindowNotifySettingsAdapter extends RecyclerView.Adapter<OverlaysWindowNotifySettingsAdapter.ItemViewHolder>
        implements DraggableItemAdapter<OverlaysWindowNotifySettingsAdapter.ItemViewHolder> {
    private Activity activity;
    /**
     * Flat list built once in the constructor and reordered in place by onMoveItem.
     */
    private ArrayList<LaunchableInfo> launchableInfos;
    private LayoutInflater inflater;
    /**
     * List index of the row whose overflow button was last tapped, set just before its context
     * menu opens.
     */
    private int selectedPosition;
    /**
     * Count of rows before the first launchable; it is subtracted from adapter positions
     * throughout.
     */
    int headerCount = 0;

    public OverlaysWindowNotifySettingsAdapter(Activity activity) {
        this.activity = activity;
        this.launchableInfos = new ArrayList<>();
        Set<Map.Entry<String, CopyOnWriteArrayList<LaunchableInfo>>> entries = LaunchableGroupManager.COMPANION.getInstance().getLaunchablesByGroup().entrySet();
        for (Map.Entry<String, CopyOnWriteArrayList<LaunchableInfo>> entry : entries) {
            CopyOnWriteArrayList<LaunchableInfo> value = entry.getValue();
            // Null or empty group lists add nothing.
            if (ListUtils.isEmpty(value)) {
                continue;
            }
            launchableInfos.addAll(value);
        }
        inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity.getResources();
        LauncherSettings settings = LauncherSettings.getInstance();
        // getItemId returns the launchable's identity, so an id stays with its launchable.
        setHasStableIds(true);
    }

    /**
     * Returns the adapter's own list rather than a copy, so the caller sees the current order and
     * flags.
     */
    public ArrayList<LaunchableInfo> getLaunchableInfos() {
        return launchableInfos;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(ItemViewHolder holder, int position, int x, int y) {
        // Declines a drag start for every row and every touch point.
        return false;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.manage_app_notify_item, null);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ItemViewHolder holder, int adapterPosition) {
        // Returning null leaves the draggable range unrestricted.
        return null;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Converts the adapter position to a list index; with headerCount 0, position 3 reads
        // entry 3.
        int i = position - headerCount;
        // Positions past the list get a blank row: an empty name, a 1 px transparent drawable in
        // both icon views, and a do-nothing click listener that replaces any listener left on a
        // reused holder.
        if (i >= launchableInfos.size()) {
            holder.nameView.setText("");
            ImageLoader loadImage = ImageLoader.create();
            int trans_1px = R.drawable.trans_1px;
            loadImage.load(FilePaths.fromResource(trans_1px));
            loadImage.into(holder.themeIconView);

            ImageLoader loadImage2 = ImageLoader.create();
            loadImage2.load(FilePaths.fromResource(trans_1px));
            loadImage2.into(holder.appIconView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return;
        }
        final LaunchableInfo launchableInfo = launchableInfos.get(i);
        // A null entry returns early, so the holder keeps whatever it showed from its last
        // binding.
        if (null == launchableInfo) {
            return;
        }
        String name = launchableInfo.getName();
        holder.nameView.setText(name);
        ImageLoader iconLoader;
        String iconPath;
        // The replacement icon is used when its path is non-empty and the file exists. Otherwise
        // the regular icon path is used, and AppIconManager is first asked to create the icon when
        // that path is empty or its file is missing.
        if (!StringUtils.isNullString(launchableInfo.getReplaceIconPath()) && FileUtils2.exists(launchableInfo.getReplaceIconPath())) {
            iconLoader = ImageLoader.create();
            iconPath = launchableInfo.getReplaceIconPath();
        } else {
            if (StringUtils.isNullString(launchableInfo.getIconPath()) || !FileUtils2.exists(launchableInfo.getIconPath())) {
                AppIconManager.Companion.createIcon(launchableInfo);
            }
            iconLoader = ImageLoader.create();
            // Read after createIcon, so any path that call stored is the one loaded.
            iconPath = launchableInfo.getIconPath();
        }
        iconLoader.load(FilePaths.fromPath(iconPath));
        iconLoader.into(holder.appIconView);
        // Replaces any listener from a previous binding; tapping the row itself does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.appIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoDialogs.showAppInfo(activity, launchableInfo);
            }
        });
        holder.classNameView.setText(launchableInfo.getLaunchClassName());
        // The checked state is taken from the flag on every bind, so a rebind always shows the
        // value held in the object.
        holder.switchView.setChecked(launchableInfo.isShowOverlaysNotify());
        holder.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag on the shared LaunchableInfo, the same object the activity
                // saves in onStop; true becomes false and false becomes true.
                boolean showOverlaysNotify = !launchableInfo.isShowOverlaysNotify();
                launchableInfo.setShowOverlaysNotify(showOverlaysNotify);
            }
        });
        holder.overflowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the list index rather than the adapter position; with headerCount 0 the
                // two are equal.
                selectedPosition = i;
                v.showContextMenu();
            }
        });
        // drag state flags: 0x80000000 updated, 2 active, 1 dragging
        final int dragState = holder.getDragState().getFlags();
        // The background changes only when the update bit is set, so ordinary rebinds keep the
        // current colour.
        if ((dragState & 0x80000000) != 0) {
            int bgColor;

            // An active drag takes the theme text colour. On API 23 and up the container's
            // foreground drawable also has its state cleared, since View.getForeground exists only
            // from API 23.
            if ((dragState & 2) != 0) {
                bgColor = ThemeManager.getInstance().getTextColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Drawable foreGround = holder.itemContainer.getForeground();
                    BitmapUtils.clearState(foreGround);
                }
            } else if ((dragState & 1) != 0) {
                // Dragging and idle rows both return to white.
                bgColor = ResourceUtils.getColor(R.color.white);
            } else {
                bgColor = ResourceUtils.getColor(R.color.white);
            }
            holder.itemContainer.setBackgroundColor(bgColor);
        }
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(launchableInfos.get(position - headerCount));
    }

    @Override
    public int getItemCount() {
        // A null list counts only the header rows, which is 0 here.
        return launchableInfos == null ? headerCount : launchableInfos.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every row uses the same layout.
        return 0;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Accepts any drop target.
        return true;
    }

    @Override
    public void onItemDragStarted(int adapterPosition) {

    }

    @Override
    public void onItemDragFinished(int beforeAdapterPosition, int afterAdapterPosition, boolean result) {
        // start is the lower of the two positions, so moving 5 to 2 gives 2. The range covers
        // start through end inclusive.
        int start;
        int end;
        if (afterAdapterPosition < beforeAdapterPosition) {
            start = afterAdapterPosition;
            end = beforeAdapterPosition;
        } else {
            start = beforeAdapterPosition;
            end = afterAdapterPosition;
        }
        // end - start + 1 counts both ends, so positions 2 through 5 refresh 4 rows.
        notifyItemRangeChanged(start, end - start + 1);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Moving a row onto its own position changes nothing and notifies nothing.
        if (fromPosition == toPosition) {
            return;
        }
        int offset = headerCount;
        // Removing and then inserting at the target index shifts the rows in between. With
        // headerCount 0, moving 3 to 1 turns [A,B,C,D] into [A,D,B,C].
        final LaunchableInfo item = launchableInfos.remove(fromPosition - offset);
        launchableInfos.add(toPosition - offset, item);
        // Notified with adapter positions, not list indices.
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Holds a row's views, looked up once per inflated row. It extends the library's draggable
     * holder, which gives bindItem access to getDragState.
     */
    class ItemViewHolder extends AbstractDraggableItemViewHolder {
        RelativeLayout itemContainer;
        TextView nameView;
        ImageView themeIconView;
        ImageView appIconView;
        ImageView overflowView;
        TextView classNameView;
        SwitchCompat switchView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(ViewIds.itemContainer);
            nameView = itemView.findViewById(android.R.id.icon);
            themeIconView = itemView.findViewById(ViewIds.themeIcon);
            appIconView = itemView.findViewById(ViewIds.appReplaceIcon);
            overflowView = itemView.findViewById(ViewIds.overflow);
            classNameView = itemView.findViewById(ViewIds.tvClassName);
            switchView = itemView.findViewById(ViewIds.switchButton);
        }
    }
}
