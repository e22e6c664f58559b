/*
 * Lists the installed apps that are disabled, lets the user select some of them with a switch on
 * each row, and offers Enable and Select all buttons in the app bar. initWidget looks up the
 * views, wires the click handlers and configures a RecyclerViewDragDropManager. setupList, called
 * from onCreate, builds a StopedAppsAdapter, wraps it with that manager and attaches it, so
 * initWidget must already have run when setupList starts. The adapter calls updateButtons after
 * each switch tap, and both buttons are shown or hidden depending on whether anything is selected.
 * onDestroy tears down the drag manager, list, wrapped adapter and progress dialog, and nulls the
 * references to them.
 */
package com.normevia.launcher.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.normevia.launcher.R;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;
import com.normevia.withu.dialog.DialogManager;
import com.normevia.withu.dialog.ProgressDialog;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import app.util.ListUtils;
import app.util.ResourceUtils;

public class StopedAppsActivity extends SimpleActivity implements ScrollListener {
    /**
     * Created on first use by showProgress, reused afterwards, and dismissed in onDestroy.
     */
    ProgressDialog progressDialog2;

    public LinearLayoutManager layoutManager;
    public StopedAppsAdapter adapter;

    TextView titleView;
    ScrollRecyclerView appsList;
    View appBarLayout;
    TextView enableButton;
    TextView selectAllButton;

    private RecyclerViewDragDropManager dragManager;
    /**
     * The drag manager's wrapper around adapter. The list is given this wrapper, not adapter
     * itself, and onDestroy releases it separately.
     */
    RecyclerView.Adapter wrappedAdapter;

    private void cancelPending() {
    }

    private void onEnableClick(View v) {
        // The Enable button shows the wait dialog and hides both header buttons.
        showProgress();
    }

    private void onSelectClick(View v) {
        toggleSelectAll();
    }

    private void onBackClick(View v) {
        exit();
    }

    private void showProgress() {
        // An existing dialog is dismissed and shown again rather than created anew.
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            progressDialog2.show();
        } else {
            progressDialog2 = DialogManager.showProgressDialog(this, ResourceUtils.getString(R.string.wait_a_moment));
        }
        // The buttons are hidden while waiting, but only once a list has been set up.
        if (adapter != null) {
            enableButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
        }
    }

    public void exit() {
        cancelPending();
        finish();
    }

    public void refreshTheme() {
        // Rows are rebound before the app bar is recolored with the current primary color.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        int color = ThemeManager.getInstance().getPrimaryColor();
        appBarLayout.setBackgroundColor(color);
    }

    public void setupList() {
        // Uses dragManager and appsList, which are both assigned only in initWidget.
        adapter = new StopedAppsAdapter(this);

        wrappedAdapter = dragManager.createWrappedAdapter(adapter);

        final DraggableItemAnimator animator = new DraggableItemAnimator();

        // The wrapped adapter goes on the list before the drag manager is attached to it.
        appsList.setAdapter(wrappedAdapter);
        appsList.setItemAnimator(animator);
        dragManager.attachRecyclerView(appsList);
    }

    public void toggleSelectAll() {
        // The tag records the last action. A null tag or "selectNone" makes this tap select
        // everything and store "selectAll"; any other tag clears the selection and stores
        // "selectNone". On the first tap the tag is null, so every app is selected and the label
        // becomes Select none.
        if (selectAllButton.getTag() != null && !"selectNone".equals(selectAllButton.getTag())) {
            if (adapter != null) {
                adapter.deselectAll();
            }
            selectAllButton.setText(R.string.select_all);
            selectAllButton.setTag("selectNone");
        } else {
            if (adapter != null) {
                adapter.selectAll();
            }
            selectAllButton.setText(R.string.select_none);
            selectAllButton.setTag("selectAll");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(ScrollRecyclerView view, int newState) {
        switch (newState) {
            // Every row is rebound once scrolling settles.
            case RecyclerView.SCROLL_STATE_IDLE:
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
        }

    }

    public void onScrollStarted(ScrollRecyclerView recyclerView, int dx) {
    }

    public void onScrollIdle(ScrollRecyclerView recyclerView, int dx) {
    }

    public void onTouchDown() {
    }

    public void onTouchUp() {
    }

    @Override
    public void onBackPressed() {
        // Runs the same cleanup as exit before the default back handling finishes the activity.
        cancelPending();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList();
        refreshTheme();
    }

    @Override
    protected void onDestroy() {
        // The drag manager is released first, while the list still holds the wrapper. The list
        // then drops its animator and adapter, and only after that is the wrapper released.
        if (dragManager != null) {
            dragManager.release();
            dragManager = null;
        }

        if (appsList != null) {
            appsList.setItemAnimator(null);
            appsList.setAdapter(null);
            appsList = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            progressDialog2 = null;
        }

        adapter = null;
        dragManager = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are rebound on every return to the foreground.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoped_apps;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleView = (TextView) findViewById(R.id.titleView);
        appBarLayout = (View) findViewById(R.id.appBarLayout);
        // tvRight1 is the select-all toggle and tvRight is the enable button.
        selectAllButton = (TextView) findViewById(R.id.tvRight1);
        enableButton = (TextView) findViewById(R.id.tvRight);
        appsList = (ScrollRecyclerView) findViewById(R.id.appsContainer);
        enableButton.setOnClickListener(v -> {
            onEnableClick(v);
        });
        selectAllButton.setOnClickListener(v -> {
            onSelectClick(v);
        });
        findViewById(R.id.back).setOnClickListener((View v) -> {
            onBackClick(v);
        });
        int primaryColor = ThemeManager.getInstance().getPrimaryColor();
        appBarLayout.setBackgroundColor(primaryColor);
        titleView.setText(ResourceUtils.getString(R.string.all_apps));
        selectAllButton.setText(R.string.select_all);
        enableButton.setText(R.string.enable);

        layoutManager = new LauncherLinearLayoutManager(this);
        appsList.setLayoutManager(layoutManager);

        // Registers the list for the activity's context menu.
        registerForContextMenu(appsList);
        appsList.addScrollListener(this);
        dragManager = new RecyclerViewDragDropManager();
        // Dragging starts only after a 750 ms long press and never from plain movement. Drops are
        // checked through the adapter's onCheckCanDrop.
        dragManager.setInitiateOnLongPress(true);
        dragManager.setInitiateOnMove(false);
        dragManager.setCheckCanDropEnabled(true);
        dragManager.setLongPressTimeout(750);
        // 0.25 seconds written in milliseconds, which gives 250.
        dragManager.setDragStartItemAnimationDuration((int)(0.25f * 1000));
        // The dragged row stays fully opaque, grows to 110% and does not rotate.
        dragManager.setDraggingItemAlpha(1.f);
        dragManager.setDraggingItemScale(1.1f);
        dragManager.setDraggingItemRotation(0f);
    }


    @Override
    public void initData() {
        super.initData();
    }

    public void updateButtons() {
        // Both buttons are visible only while at least one app is selected, and an empty selection
        // hides them. This requires adapter to be set.
        if (ListUtils.isEmpty(adapter.getSelectedApps())) {
            enableButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
        } else {
            enableButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
        }
    }
}
