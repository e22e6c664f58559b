/*
 * Shows every installed launchable in a list that can be reordered by dragging, and writes the
 * edited list back when the user leaves. initWidget finds the views and builds the drag manager.
 * onCreate then calls setupRecyclerView, which needs both, so it has to run after initWidget. The
 * back arrow and the system back button both go through saveSilenceList, which hands the adapter's
 * live list to LaunchableGroupManager and LauncherInfoManager. onDestroy takes apart the adapter
 * wrapping and the drag machinery in a fixed order. A scroll that comes to rest rebinds every row.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.launcher.ui.StopedAppsActivity;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;
import com.normevia.withu.dialog.DialogManager;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.config2.LaunchableGroupManager;
import app.launchable.LauncherInfoManager;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

import java.util.ArrayList;

public class ManageSilenceActivity extends SimpleActivity implements ScrollListener {

    /**
     * Owns the working list that saveSilenceList reads. It is null until setupRecyclerView runs
     * and again after onDestroy, which is why the rebind paths check for null.
     */
    public ManageSilenceAdapter adapter;
    /**
     * The drag manager's wrapper around the adapter. The RecyclerView is given this wrapper, not
     * the raw adapter, and it must be released with WrapperAdapterUtils in onDestroy.
     */
    RecyclerView.Adapter wrappedAdapter;

    View appBarLayout;

    TextView titleView;
    WithTitleTextView stopedApps;
    ScrollRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Configured in initWidget but attached to the list only in setupRecyclerView, after the
     * wrapped adapter is installed.
     */
    private RecyclerViewDragDropManager dragManager;

    /**
     * Opens StopedAppsActivity through the shared builder: the target is set first, then start
     * launches it from this activity.
     */
    private void onStopedAppsClick(View view) {
        ClearTextLongClickListener2 builder = ClearTextLongClickListener2.getInstance();
        builder.setTarget(this, StopedAppsActivity.class);
        builder.start(this);
    }

    /**
     * Saves before finishing, so the back arrow behaves the same as the system back button.
     */
    private void onBackClick(View view) {
        saveAndFinish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_silence;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        appBarLayout = findViewById(ViewIds.appBarLayout);
        titleView = (TextView) findViewById(ViewIds.titleView);

        stopedApps = (WithTitleTextView) findViewById(ViewIds.wttvStopedApps);
        stopedApps.setOnClickListener((View view) -> onStopedAppsClick(view));

        recyclerView = (ScrollRecyclerView) findViewById(ViewIds.appsContainer);

        findViewById(ViewIds.back).setOnClickListener((View view) -> onBackClick(view));

        int mainColor = ThemeManager.getInstance().getPrimaryColor();
        appBarLayout.setBackgroundColor(mainColor);
        titleView.setText(ResourceUtils.getString(StringResources.manage_silence_space));
        // The info icon only shows an explanatory dialog; it passes no callback, so dismissing it
        // does nothing further.
        stopedApps.setInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.showConfirmDialog(ManageSilenceActivity.this, StringResources.tips, StringResources.all_apps_desc, null);
            }
        });

        layoutManager = new LauncherLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        registerForContextMenu(recyclerView);
        recyclerView.addScrollListener(this);

        // A drag starts only after a 750 ms long press, never from a plain move. Each drop target
        // is checked through the adapter's onCheckCanDrop. The dragged row is drawn fully opaque,
        // scaled up 10% and not rotated, and it takes 250 ms to lift.
        dragManager = new RecyclerViewDragDropManager();
        dragManager.setInitiateOnLongPress(true);
        dragManager.setInitiateOnMove(false);
        dragManager.setCheckCanDropEnabled(true);
        dragManager.setLongPressTimeout(750);
        dragManager.setDragStartItemAnimationDuration(250);
        dragManager.setDraggingItemAlpha(1f);
        dragManager.setDraggingItemScale(1.1f);
        dragManager.setDraggingItemRotation(0f);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The adapter snapshots the installed launchables when it is built here. Wrapping must happen
     * before setAdapter, and attachRecyclerView comes last, once the adapter and animator are in
     * place.
     */
    public void setupRecyclerView() {
        adapter = new ManageSilenceAdapter(this);
        wrappedAdapter = dragManager.createWrappedAdapter(adapter);

        DraggableItemAnimator animator = new DraggableItemAnimator();

        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);

        dragManager.attachRecyclerView(recyclerView);
    }

    /**
     * A null or empty list returns early, so stored groups are never overwritten with nothing.
     * Otherwise the same list object, in its current drag order and with any switch changes, goes
     * first to the group manager and then to saveAllWithFlag.
     */
    private void saveSilenceList() {
        ArrayList<LaunchableInfo> launchables = adapter.getLaunchables();
        if (ListUtils.isEmpty(launchables)) {
            return;
        }

        LaunchableGroupManager manager = LaunchableGroupManager.COMPANION.getInstance();
        manager.setLaunchables(launchables);

        LauncherInfoManager.saveAllWithFlag(launchables, true, null);
    }

    public void saveAndFinish() {
        saveSilenceList();
        finish();
    }

    /**
     * Rebinds all rows if the adapter exists and recolors the app bar with the current primary
     * theme color. onCreate calls it right after the list is set up.
     */
    public void refreshUi() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        int mainColor = ThemeManager.getInstance().getPrimaryColor();
        appBarLayout.setBackgroundColor(mainColor);
    }

    /**
     * Saves before the base class finishes the activity; otherwise system back would drop the
     * edits.
     */
    @Override
    public void onBackPressed() {
        saveSilenceList();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because it uses recyclerView and dragManager, which are
        // assigned in initWidget.
        setupRecyclerView();

        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row each time the screen returns to the foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: release the drag manager, then detach the animator and adapter from the
        // view, then release the wrapper chain, and finally drop the adapter. Each step is
        // null-checked, so a partly built screen still tears down.
        super.onDestroy();
        if (dragManager != null) {
            dragManager.release();
            dragManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        adapter = null;
        dragManager = null;
    }

    /**
     * The remaining scroll callbacks are empty implementations that ScrollListener requires; only
     * onScrollStateChanged acts.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrolledToBottom() {

    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrollStateChanged(ScrollRecyclerView recyclerView, int newState) {
        // When scrolling comes to rest the whole list is rebound; every other scroll state is
        // ignored.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollUp(ScrollRecyclerView recyclerView, int firstItem) {

    }

    @Override
    public void onScrollDown(ScrollRecyclerView recyclerView, int firstItem) {

    }

}
