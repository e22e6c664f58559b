/*
 * Lists the disabled installed apps, and each row shows the app's label, icon and package name
 * with a switch that adds the app to or removes it from a selection. The constructor scans the
 * package manager once, so the list stays fixed for the life of the adapter unless onMoveItem
 * reorders it. getSelectedApps shares selectedApps with the activity, and every switch tap calls
 * the activity's updateButtons so its buttons follow the selection. The adapter fulfils the
 * advrecyclerview draggable contract, but onCheckCanStartDrag refuses a drag on every row.
 */
package com.normevia.launcher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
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
import com.evtaza.app.context.AppMasterProxy;
import com.normevia.launcher.R;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import app.image.ImageLoader;
import app.imageutil.BitmapUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;

public class StopedAppsAdapter extends RecyclerView.Adapter<StopedAppsAdapter.AppViewHolder> implements DraggableItemAdapter<StopedAppsAdapter.AppViewHolder> {
    private LayoutInflater inflater;
    /**
     * Offset between adapter positions and list indexes, subtracted on every lookup and added in
     * getItemCount.
     */
    int headerCount = 0;
    private int contextMenuPosition = 0;

    /**
     * Disabled apps, in the order the package manager returned them until onMoveItem reorders
     * them.
     */
    private ArrayList<ApplicationInfo> apps;
    /**
     * The current selection. contains and remove match entries through ApplicationInfo.equals, and
     * getSelectedApps hands the same list object to callers.
     */
    private ArrayList<ApplicationInfo> selectedApps = new ArrayList<ApplicationInfo>();
    /**
     * Kept so that switch taps can reach StopedAppsActivity.updateButtons.
     */
    private Activity activity;

    public StopedAppsAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = activity.getResources();
        LauncherSettings.getInstance();
        // The stopped apps are the installed apps that are disabled.
        apps = new ArrayList<>();
        // Flag 0 asks for no extra metadata on each entry.
        for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(0)) {
            if (!info.enabled) {
                apps.add(info);
            }
        }
        setHasStableIds(true);
    }

    public ArrayList<ApplicationInfo> getSelectedApps() {
        return selectedApps;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindItem(holder, position);


    }

    @Override
    public long getItemId(int i) {
        // The id is the app's, so it stays with the app after a move.
        return System.identityHashCode(apps.get(i - headerCount));
    }

    @Override
    public boolean onCheckCanStartDrag(AppViewHolder holder, int position, int x, int y) {
        // Drag is refused for every row, whatever the drag manager's settings.
        return false;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.manage_stoped_app_item, null);
        return new AppViewHolder(v);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(AppViewHolder holder, int position) {
        return null;
    }

    public void selectAll() {
        if (selectedApps != null && apps != null) {
            // This drops any apps already selected and adds every app once. deselectAll clears
            // the whole list.
            selectedApps.removeAll(apps);
            selectedApps.addAll(apps);
            // Every row is rebound so that its switch reflects the new selection.
            notifyDataSetChanged();
        }
    }

    /**
     * The null check is kept even though the field is initialized when declared.
     */
    public void deselectAll() {
        if (selectedApps != null) {
            selectedApps.clear();
            notifyDataSetChanged();
        }
    }

    public void bindItem(final AppViewHolder holder, int position) {
        int index = (position - headerCount);

        // Indexes past the list end blank the title and load a transparent 1px image into both
        // image views. The click listener does nothing, so a reused holder shows no stale app.
        if (index >= apps.size()) {
            holder.title.setText("");
            ImageLoader iconLoader = ImageLoader.create();
            iconLoader.load(FilePaths.fromResource(R.drawable.trans_1px));
            iconLoader.into(holder.themeIcon);
            ImageLoader replaceIconLoader = ImageLoader.create();
            replaceIconLoader.load(FilePaths.fromResource(R.drawable.trans_1px));
            replaceIconLoader.into(holder.replaceIcon);
            holder.itemView.setOnClickListener(view -> {
            });
            return;
        }

        final ApplicationInfo app = apps.get(index);

        // A null entry leaves the holder as it was last bound.
        if (app == null)
            return;

        // The label and icon come from the package manager of the context held by AppMasterProxy,
        // not from the activity's.
        CharSequence appName = app.loadLabel(AppMasterProxy.getInstance().getContext().getPackageManager());
        holder.title.setText(appName);
        Drawable icon = app.loadIcon(AppMasterProxy.getInstance().getContext().getPackageManager());
        // A bundled default icon is used if loadIcon returns null.
        if (icon != null) {
            holder.replaceIcon.setImageDrawable(icon);
        } else {
            holder.replaceIcon.setImageResource(R.drawable.ic_def_app_icon);
        }

        holder.classNameText.setText(app.packageName);

        // The switch is set from the selection on every bind, because a holder is reused for
        // different apps.
        holder.enableSwitch.setChecked(selectedApps.contains(app));
        holder.enableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership: the first tap adds the app and checks the switch, and a
                // second tap removes it and unchecks the switch. The switch is set explicitly so
                // that it matches the list.
                boolean addToList = !selectedApps.contains(app);
                if (addToList) {
                    selectedApps.add(app);
                } else {
                    selectedApps.remove(app);
                }
                holder.enableSwitch.setChecked(addToList);
                // Only a StopedAppsActivity host is told to refresh its buttons.
                if (activity instanceof StopedAppsActivity) {
                    ((StopedAppsActivity) activity).updateButtons();
                }
            }
        });
        holder.overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it is still correct after rows
                // have moved.
                contextMenuPosition = holder.getAdapterPosition();
                view.showContextMenu();

            }
        });

        // state flags
        final int flags = holder.getDragState().getFlags();

        // A background is applied only when the top flag bit is set. Bit 2 selects the theme's
        // text color, and bit 1 or no bit selects white.
        if ((flags & 0x80000000) != 0) {
            int bgColor;
            if ((flags & 2) != 0) {
                bgColor = ThemeManager.getInstance().getTextColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // View.getForeground exists only from API 23, so the foreground state is
                    // cleared only on those versions.
                    BitmapUtils.clearState(holder.container.getForeground());
                }
            } else if ((flags & 1) != 0) {
                bgColor = ResourceUtils.getColor(R.color.white);
            } else {
                bgColor = ResourceUtils.getColor(R.color.white);
            }

            holder.container.setBackgroundColor(bgColor);
        }
    }


    @Override
    public int getItemCount() {
        // Without a list, only the header slots are counted.
        if (apps == null) return headerCount;
        return headerCount + apps.size();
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
        // Removing and then inserting at the target index gives the final order: moving from 2 to
        // 0 in [A, B, C] gives [A, B] and then [C, A, B].
        ApplicationInfo item = apps.remove(fromPosition - headerCount);
        apps.add(toPosition - headerCount, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDragStarted(int adapterPosition) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // The second argument is a count. With 8 items and a move from 3 to 6, it notifies
        // starting at 3 with a count of 4.
        notifyItemRangeChanged(toPosition < fromPosition ? toPosition : fromPosition, Math.abs(toPosition - fromPosition) + 1);
    }


    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Every drop target is accepted.
        return true;
    }

    /**
     * Looks up the row's views once per inflated row. In a blank row themeIcon gets only the
     * transparent image, while replaceIcon shows the app's icon in filled rows.
     */
    class AppViewHolder extends AbstractDraggableItemViewHolder {
        TextView title;
        TextView classNameText;
        ImageView themeIcon;
        ImageView replaceIcon;
        ImageView overflowButton;
        RelativeLayout container;
        SwitchCompat enableSwitch;

        @SuppressLint("WrongViewCast")
        public AppViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
            title = (TextView) itemView.findViewById(android.R.id.icon);
            themeIcon = (ImageView) itemView.findViewById(R.id.themeIcon);
            replaceIcon = (ImageView) itemView.findViewById(R.id.appReplaceIcon);
            overflowButton = (ImageView) itemView.findViewById(R.id.overflow);
            classNameText = (TextView) itemView.findViewById(R.id.tvClassName);
            enableSwitch = (SwitchCompat) itemView.findViewById(R.id.switchButton);
        }
    }
}
