/*
 * Feeds a RecyclerView with the launchables from every non-empty group, joined into one list, and
 * shows each launchable's name, launch class name and icon, plus a switch that flips its
 * show-notify flag in place. Each adapter position becomes a list index by subtracting
 * headerCount, in bindItem, getSelectedItem, onMoveItem and getItemId alike. The draggable-adapter
 * callbacks can reorder the list, but onCheckCanStartDrag refuses every drag start. The overflow
 * button stores its row position before it opens the context menu, and getSelectedItem reads that
 * position back when a menu item is handled.
 */
package com.normevia.launcher.ui;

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

import app.image.ImageLoader;
import app.imageutil.BitmapUtils;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.icon.AppIconManager;
import app.config2.LaunchableGroupManager;
import com.normevia.launcher.R;
import app.res.ids.ViewIds;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManageAppNotifyAdapter extends RecyclerView.Adapter<ManageAppNotifyAdapter.ItemViewHolder>
        implements DraggableItemAdapter<ManageAppNotifyAdapter.ItemViewHolder> {
    private Activity activity;
    private ArrayList<LaunchableInfo> launchables;
    private LayoutInflater inflater;
    /**
     * Number of leading rows ahead of the launchables; it starts at 0 and nothing in this class
     * changes it, so by default adapter positions equal list indices.
     */
    int headerCount = 0;
    /**
     * Position last stored by showOverflowMenu; it is 0 until then, so getSelectedItem returns the
     * first launchable when the list is not empty.
     */
    private int selectedPosition = 0;

    public ManageAppNotifyAdapter(Activity activity) {
        this.activity = activity;
        launchables = new ArrayList<>();
        // Groups are joined in the map's iteration order and empty ones are skipped; addAll copies
        // references, so toggling show-notify later changes the same LaunchableInfo objects the
        // group manager holds.
        for (Map.Entry<String, CopyOnWriteArrayList<LaunchableInfo>> entry : LaunchableGroupManager.COMPANION.getInstance().getLaunchablesByGroup().entrySet()) {
            CopyOnWriteArrayList<LaunchableInfo> value = entry.getValue();
            if (ListUtils.isEmpty(value)) {
                continue;
            }
            launchables.addAll(value);
        }
        inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity.getResources();
        LauncherSettings.getInstance();
        // getItemId returns the launchable's identity, so an id stays with its launchable.
        setHasStableIds(true);
    }

    private void showAppDialog(LaunchableInfo launchableInfo, View view) {
        AppInfoDialogs.showAppInfo(activity, launchableInfo);
    }

    /**
     * The position is stored before the menu opens so that getSelectedItem can resolve the row
     * while a context menu item is handled.
     */
    private void showOverflowMenu(int position, View view) {
        selectedPosition = position;
        view.showContextMenu();
    }

    /**
     * Subtracts headerCount to get a list index and returns null when that index is at or past the
     * end, e.g. selectedPosition 5 with five launchables and headerCount 0 gives null.
     */
    public LaunchableInfo getSelectedItem() {
        if (launchables != null && selectedPosition - headerCount < launchables.size()) {
            return launchables.get(selectedPosition - headerCount);
        } else {
            return null;
        }
    }

    /**
     * Hands out the adapter's own list, so any change a caller makes to it shows in the rows after
     * the next notify call.
     */
    public ArrayList<LaunchableInfo> getItems() {
        return launchables;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(ItemViewHolder holder, int position, int x, int y) {
        return false;
    }

    @Override
    public void onItemDragFinished(int oldChildPosition, int newChildPosition, boolean isLastItem) {
        // Rebinds every row from the smaller position to the end; a move from 7 to 3 in 10 rows
        // rebinds rows 3 to 9, so each rebound row captures its new position in its listeners.
        int start = (newChildPosition < oldChildPosition) ? newChildPosition : oldChildPosition;

        notifyItemRangeChanged(start, getItemCount() - start);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.manage_app_notify_item, null);
        final ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ItemViewHolder holder, int position) {
        return null;
    }

    /**
     * The backing list is changed before notifyItemMoved so that list order and displayed order
     * stay in step; e.g. old 2, new 0 with headerCount 0 removes index 2 and reinserts it at index
     * 0.
     */
    @Override
    public void onMoveItem(int oldChildPosition, int newChildPosition) {
        if (oldChildPosition == newChildPosition) {
            return;
        }
        int launchersCount = headerCount;
        LaunchableInfo createInfo = launchables.remove(oldChildPosition - launchersCount);
        launchables.add(newChildPosition - launchersCount, createInfo);
        notifyItemMoved(oldChildPosition, newChildPosition);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public boolean onCheckCanDrop(int x, int y) {
        // Accepts a drop at any point.
        return true;
    }

    public void bindItem(final ItemViewHolder holder, int rawPosition) {
        int position = rawPosition - headerCount;
        // An index at or past the end is shown as an empty row: blank title, a transparent
        // one-pixel image in both icon views and a click listener that does nothing, so a recycled
        // view keeps nothing stale.
        if (position >= launchables.size()) {
            holder.titleText.setText("");
            ImageLoader themeIconLoader = ImageLoader.create();
            themeIconLoader.load(FilePaths.fromResource(R.drawable.trans_1px));
            themeIconLoader.into(holder.themeIcon);
            ImageLoader replaceIconLoader = ImageLoader.create();
            replaceIconLoader.load(FilePaths.fromResource(R.drawable.trans_1px));
            replaceIconLoader.into(holder.replaceIcon);
            holder.itemView.setOnClickListener(v -> {
            });
            return;
        }
        LaunchableInfo launchableInfo = launchables.get(position);
        // A null entry returns before any view is touched, so the holder keeps whatever it showed
        // before.
        if (launchableInfo == null) {
            return;
        }
        String title = launchableInfo.getName();
        holder.titleText.setText(title);
        // A replacement icon is used only when its path is non-empty and the file exists;
        // otherwise the regular icon path is loaded.
        if (!StringUtils.isNullString(launchableInfo.getReplaceIconPath()) && FileUtils2.exists(launchableInfo.getReplaceIconPath())) {
            ImageLoader loader = ImageLoader.create();
            loader.load(FilePaths.fromPath(launchableInfo.getReplaceIconPath()));
            loader.into(holder.replaceIcon);
        } else {
            // the icon file is missing, so it is generated before loading
            if (StringUtils.isNullString(launchableInfo.getIconPath()) || !FileUtils2.exists(launchableInfo.getIconPath())) {
                AppIconManager.Companion.createIcon(launchableInfo);
            }
            ImageLoader loader = ImageLoader.create();
            loader.load(FilePaths.fromPath(launchableInfo.getIconPath()));
            loader.into(holder.replaceIcon);
        }
        // Row taps do nothing; only the icon, the switch and the overflow button react.
        holder.itemView.setOnClickListener(v -> {
        });
        holder.replaceIcon.setOnClickListener(v -> {
            showAppDialog(launchableInfo, v);
        });

        holder.classNameText.setText(launchableInfo.getLaunchClassName());
        // The switch is set before its listener is attached, and a click flips the flag from the
        // launchable's own value: false becomes true, matching the switch, which has toggled
        // itself.
        holder.enableSwitch.setChecked(launchableInfo.isShowNotify());
        holder.enableSwitch.setOnClickListener(v -> {
            launchableInfo.setShowNotify(!launchableInfo.isShowNotify());
        });
        holder.overflowIcon.setOnClickListener(v -> {
            // The captured value is the list index after headerCount was subtracted, not the raw
            // adapter position.
            showOverflowMenu(position, v);
        });

        final int dragState = holder.getDragState().getFlags();
        int bgColor;
        // The background is recoloured only when the high bit 0x80000000 of the drag-state flags
        // is set; bit value 2 then selects the theme text colour, otherwise white is used.
        if ((dragState & 0x80000000) != 0) {
            if ((dragState & 2) != 0) {
                bgColor = ThemeManager.getInstance().getTextColor();
                if (Build.VERSION.SDK_INT >= 23) {
                    Drawable foreground = holder.container.getForeground();
                    BitmapUtils.drawableToBitmap(foreground);
                }
            } else {
                bgColor = ResourceUtils.getColor(R.color.white);
            }
            holder.container.setBackgroundColor(bgColor);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Expects a position that maps into the list, since the index is the position minus
        // headerCount.
        return System.identityHashCode(launchables.get(position - headerCount));
    }

    @Override
    public int getItemCount() {
        // Header rows plus launchables; a null list leaves only headerCount.
        return launchables == null ? headerCount : launchables.size() + headerCount;
    }

    /**
     * Finds each row's views once, when the holder is created, so bindItem only fills them;
     * titleText is the view with id android.R.id.icon.
     */
    class ItemViewHolder extends AbstractDraggableItemViewHolder {
        RelativeLayout container;
        TextView titleText;
        ImageView themeIcon;
        ImageView replaceIcon;
        ImageView overflowIcon;
        SwitchCompat enableSwitch;
        TextView classNameText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.itemContainer);
            titleText = itemView.findViewById(android.R.id.icon);
            themeIcon = itemView.findViewById(ViewIds.themeIcon);
            replaceIcon = itemView.findViewById(ViewIds.appReplaceIcon);
            overflowIcon = itemView.findViewById(ViewIds.overflow);
            classNameText = itemView.findViewById(ViewIds.tvClassName);
            enableSwitch = itemView.findViewById(ViewIds.switchButton);
        }
    }
}
