/*
 * Lists the launchable groups in a RecyclerView whose rows can be reordered by a long-press drag,
 * and saves the groups when the screen finishes. initAdapter runs after super.onCreate and uses
 * the recycler view and drag manager that initWidget creates, so initWidget must have run first.
 * finish writes the adapter's groups through LauncherInfoManager and then sends
 * ACTION_LAUNCHER_GROUP_UPDATED on the shared EventBus. onDestroy releases the drag manager, the
 * recycler view and the wrapped adapter in that order.
 */
package com.normevia.launcher.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.launchable.LauncherInfoManager;
import app.receiver.EventBus;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ManageGroupsActivity extends SimpleActivity implements ScrollListener {
    @Nullable
    private ManageGroupsAdapter adapter;

    @Nullable
    private RecyclerView.Adapter<?> wrappedAdapter;

    private RecyclerViewDragDropManager dragManager;

    @Nullable
    private ScrollRecyclerView recyclerView;

    @NotNull
    public LinearLayoutManager layoutManager;

    /**
     * The drag manager wraps the adapter, and the recycler view gets that wrapper, not the raw
     * adapter; attachRecyclerView runs only after the adapter and animator are set.
     */
    public final void initAdapter() {
        this.adapter = new ManageGroupsAdapter();
        this.wrappedAdapter = this.dragManager.createWrappedAdapter(this.adapter);
        DraggableItemAnimator animator = new DraggableItemAnimator();
        this.recyclerView.setAdapter(this.wrappedAdapter);
        this.recyclerView.setItemAnimator(animator);
        this.dragManager.attachRecyclerView(this.recyclerView);
    }

    @Override
    public void onScrolledToBottom() {
    }

    @Override
    public void onScrollUp(@NotNull ScrollRecyclerView recycler, int edgeStillTime) {
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onScrollDown(@NotNull ScrollRecyclerView recycler, int state) {
    }

    @Override
    public void onScrollStateChanged(@NotNull ScrollRecyclerView recycler, int state) {
    }

    @Override
    public void finish() {
        // Groups are saved before super.finish, so every path that closes the screen through
        // finish writes them.
        saveGroups();
        super.finish();
    }

    /**
     * An empty group list returns early, so nothing is saved and no event is sent; otherwise the
     * write finishes before the event goes out.
     */
    private final void saveGroups() {
        List<LaunchableInfo> groups = adapter.getGroups();
        if (ListUtils.isEmpty(groups)) {
            return;
        }
        LauncherInfoManager.saveOrUpdateAll(groups);
        EventBus eventBus = EventBus.getInstance();
        eventBus.setAction("ACTION_LAUNCHER_GROUP_UPDATED");
        eventBus.send();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TextView titleView = this.getTextView(ViewIds.titleView);
        titleView.setText(ResourceUtils.getString(StringResources.manage_groups));
        this.recyclerView = (ScrollRecyclerView) this.findViewById(ViewIds.appsContainer);
        this.layoutManager = new LauncherLinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.registerForContextMenu(this.recyclerView);
        this.recyclerView.addScrollListener(this);
        // A drag starts only after a 750 ms long press, never on move; the dragged row stays fully
        // opaque and unrotated and grows by 5 percent.
        this.dragManager = new RecyclerViewDragDropManager();
        this.dragManager.setInitiateOnLongPress(true);
        this.dragManager.setInitiateOnMove(false);
        // Makes the drag manager ask the adapter's onCheckCanDrop before it accepts a drop.
        this.dragManager.setCheckCanDropEnabled(true);
        this.dragManager.setLongPressTimeout(750);
        this.dragManager.setDragStartItemAnimationDuration(250);
        this.dragManager.setDraggingItemAlpha(1.0F);
        this.dragManager.setDraggingItemScale(1.05F);
        this.dragManager.setDraggingItemRotation(0.0F);
        // Returning false passes every touch on to the recycler view's normal handling, so
        // long-press drags still start.
        this.recyclerView.setOnTouchListener((view, event) -> false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_groups;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.initAdapter();
    }

    @Override
    protected void onDestroy() {
        if (this.dragManager != null) {
            this.dragManager.release();
            this.dragManager = null;
        }

        if (this.recyclerView != null) {
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }

        // The wrapper is released only after the recycler view has dropped it as its adapter.
        if (this.wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(this.wrappedAdapter);
            this.wrappedAdapter = null;
        }

        this.adapter = null;
        this.dragManager = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Rebinds every row when the screen comes back, so changes made elsewhere are shown.
            this.adapter.notifyDataSetChanged();
        }

    }
}
