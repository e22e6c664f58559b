/*
 * Abstract ItemTouchHelper callback that allows only rightward swipes and no dragging. Subclasses
 * decide per position through isSwipeable and must still implement onSwiped.
 */
package com.normevia.withu.notification;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    public boolean isSwipeable(int itemPosition) {
        return true;
    }

    @Override
    public int getMovementFlags(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(0,
                isSwipeable(viewHolder.getAdapterPosition()) ? ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
        return false;
    }

}
