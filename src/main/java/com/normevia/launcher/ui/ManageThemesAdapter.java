/*
 * Shows the installed theme names in a RecyclerView whose rows can be reordered by dragging, using
 * the advrecyclerview draggable-item adapter contract. The constructor reads the name list once
 * from ThemeManager, and onMoveItem reorders that same list in place, so the on-screen order
 * exists only in this adapter. Each position maps to a list index by subtracting headerCount,
 * which starts at 0. Before opening the context menu, each row's overflow button stores the row
 * position in contextMenuPosition, so a menu handler can call getContextMenuPosition to find the
 * chosen theme.
 */
package com.normevia.launcher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.normevia.launcher.R;
import com.normevia.launcher.app.theme.ThemeManager;

import com.evtaza.app.FilePaths;
import com.normevia.launcher.app.settings.LauncherSettings;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import app.image.ImageLoader;
import app.imageutil.BitmapUtils;
import app.util.ResourceUtils;

import java.util.List;
import java.util.Objects;

public class ManageThemesAdapter extends RecyclerView.Adapter<ManageThemesAdapter.ThemeViewHolder> implements DraggableItemAdapter<ManageThemesAdapter.ThemeViewHolder> {
    private LayoutInflater inflater;
    /**
     * Offset between adapter positions and list indexes: every position-to-index conversion
     * subtracts it, and getItemCount adds it.
     */
    int headerCount = 0;
    /**
     * Adapter position of the row whose overflow button was last tapped. It stays 0 until a button
     * is tapped.
     */
    private int contextMenuPosition = 0;

    public int getContextMenuPosition() {
        return contextMenuPosition;
    }

    List<String> themes;

    public ManageThemesAdapter(Activity activity) {
        super();

        // The list is kept by reference and reordered in place by onMoveItem. getItemCount
        // tolerates a null list, but getItemId and bindItem do not.
        themes = ThemeManager.getInstance().listThemeNames();
        this.inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = activity.getResources();

        LauncherSettings.getInstance();
        // Stable ids let RecyclerView and the drag manager follow a row through moves by its
        // getItemId.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        bindItem(holder, position);

    }

    @Override
    public long getItemId(int i) {
        // The id is derived from the theme name, so it stays with the theme after a move.
        return Objects.hashCode(themes.get(i - headerCount));
    }

    @Override
    public boolean onCheckCanStartDrag(ThemeViewHolder holder, int position, int x, int y) {
        // With headerCount 0 and three themes, positions 0 to 2 hold themes, and all of them pass
        // this check.
        return position <= themes.size();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.manage_themes_item, null);
        return new ThemeViewHolder(v);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ThemeViewHolder holder, int position){
        // Returning null puts no range limit on where a dragged row may go.
        return null;
    }

    public void bindItem(ThemeViewHolder holder, int position) {
        int index = (position - headerCount);

        // Indexes past the list end get a blank title, a transparent 1px image and a click
        // listener that does nothing, so a reused holder shows no stale theme.
        if (index >= themes.size()) {
            holder.title.setText("");
            ImageLoader loader = ImageLoader.create();
            loader.load(FilePaths.fromResource(R.drawable.trans_1px));
            loader.into(holder.themeIcon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return;
        }

        final String theme = themes.get(index);

        // A null name leaves the holder as it was last bound.
        if (theme == null)
            return;

        holder.title.setText(theme);

        holder.overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than captured at bind time,
                // so it is still correct after rows have moved.
                contextMenuPosition = holder.getAdapterPosition();
                view.showContextMenu();

            }
        });

        // state flags
        final int flags = holder.getDragState().getFlags();

        // A background is applied only when the top flag bit is set; otherwise the container keeps
        // its current color. Bit 2 selects the theme's text color, and bit 1 or no bit selects
        // white.
        if ((flags & 0x80000000) != 0) {
            int bgColor;
            if ((flags & 2) != 0) {
                bgColor = ThemeManager.getInstance().getTextColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // View.getForeground exists only from API 23, so the foreground drawable's
                    // state is cleared only on those versions.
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
        if (themes == null) return headerCount;
        return headerCount + themes.size();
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
        // Removing and then inserting at the target index gives the final order: moving A from 0
        // to 2 in [A, B, C] gives [B, C] and then [B, C, A].
        String item = themes.remove(fromPosition - headerCount);
        themes.add(toPosition - headerCount, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDragStarted(int adapterPosition) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // The second argument is a count. With 10 items and a move from 5 to 2, it notifies
        // starting at 2 with a count of 4.
        notifyItemRangeChanged(toPosition < fromPosition ? toPosition : fromPosition, Math.abs(toPosition - fromPosition) + 1);
    }


    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Every drop target is accepted.
        return true;
    }

    /**
     * Looks up the row's views once per inflated row. AbstractDraggableItemViewHolder supplies the
     * drag state that bindItem reads.
     */
    class ThemeViewHolder extends AbstractDraggableItemViewHolder {
        TextView title;
        ImageView themeIcon;
        ImageView overflowButton;
        RelativeLayout container;

        @SuppressLint("WrongViewCast")
        public ThemeViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
            title = (TextView) itemView.findViewById(R.id.tvTheme);
            themeIcon = (ImageView) itemView.findViewById(R.id.themeIcon);
            overflowButton = (ImageView) itemView.findViewById(R.id.overflow);
            TextView desc = (TextView) itemView.findViewById(R.id.tvDisc);

        }
    }
}
