/*
 * Hosts a settings screen that lists the launchables from every group, each with a switch for its
 * overlay-window notification flag. initWidget finds the views, themes the root and configures the
 * drag-drop manager. setupRecyclerView then wraps the adapter with that manager and attaches both
 * to the list. It reads recyclerView and dragDropManager, which only initWidget assigns, so
 * initWidget has to have run before onCreate calls it. Scroll callbacks slide the floating menu
 * out and in, and rebind rows once scrolling stops. onStop hands the adapter's list, with its
 * current order and flags, to the group manager and saves it; onDestroy takes the drag-drop wiring
 * apart.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.location2.ViewAnimator;
import app.config2.LaunchableGroupManager;
import app.launchable.LauncherInfoManager;

import java.util.ArrayList;
import java.util.HashMap;

public class OverlaysWindowNotifySettingsActivity extends SimpleActivity implements ScrollListener {
    /**
     * Adapter produced by the drag-drop manager around adapter; the list holds this one rather
     * than adapter, and onDestroy releases it.
     */
    RecyclerView.Adapter wrappedAdapter;
    public OverlaysWindowNotifySettingsAdapter adapter;
    public EditText searchEditText;
    ScrollRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    View rootView;
    TextView titleView;
    LinearLayout fabMenu;
    /**
     * Created and configured in initWidget, used by setupRecyclerView, released and nulled in
     * onDestroy.
     */
    private RecyclerViewDragDropManager dragDropManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new HashMap<>();
        new ArrayList<>();
        // Builds the wrapped adapter before refreshView, so refreshView's rebind reaches the new
        // rows.
        setupRecyclerView();
        refreshView();
    }

    private void clearSearchText(View v) {
        searchEditText.setText("");
    }

    private void onBackClick(View v) {
        finish();
    }

    public void hideFabMenu() {
        // Slides by the menu's full measured height; before layout that height is 0.
        int height = fabMenu.getHeight();
        ViewAnimator.INSTANCE.slideOut(fabMenu, height, true);
    }

    public void refreshView() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // Reapplies the theme's primary colour on each call, so a theme change shows the next time
        // the view is refreshed; rootView must already be set by initWidget.
        int activeColor = ThemeManager.getInstance().getPrimaryColor();
        rootView.setBackgroundColor(activeColor);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public void setupRecyclerView() {
        adapter = new OverlaysWindowNotifySettingsAdapter(this);

        // The wrapped adapter relays drag moves back to adapter's onMoveItem and
        // onItemDragFinished.
        wrappedAdapter = dragDropManager.createWrappedAdapter(adapter);

        DraggableItemAnimator animator = new DraggableItemAnimator();

        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);

        // Attached last, once the list already holds the wrapped adapter and its animator.
        dragDropManager.attachRecyclerView(recyclerView);
    }

    public void showFabMenu() {
        int height = fabMenu.getHeight();
        ViewAnimator.INSTANCE.slideIn(fabMenu, height, null);
    }

    @Override
    public void onScrollStateChanged(ScrollRecyclerView scrollRecyclerView, int i) {
        // Rows are rebound in full once scrolling settles, not while it is still moving.
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }

    @Override
    public void onScrollUp(ScrollRecyclerView scrollRecyclerView, int i) {
        // Scrolling up hides the floating menu and scrolling down brings it back.
        hideFabMenu();
    }

    @Override
    public void onScrollDown(ScrollRecyclerView scrollRecyclerView, int i) {
        showFabMenu();
    }

    public void onScrollStart() {

    }

    public void onScrollEnd() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overlays_window_notify_settings;
    }


    @Override
    public void initWidget() {
        super.initWidget();

        titleView = findViewById(ViewIds.titleView);
        fabMenu = findViewById(ViewIds.fabMenu);

        TextView fab0 = findViewById(ViewIds.fab0);


        recyclerView = findViewById(ViewIds.appsContainer);
        titleView = findViewById(ViewIds.titleView);
        titleView = findViewById(ViewIds.titleView);
        titleView = findViewById(ViewIds.titleView);

        findViewById(ViewIds.btnClear).setOnClickListener(v -> clearSearchText(v));
        findViewById(ViewIds.back).setOnClickListener(v -> onBackClick(v));
        int bgColor = ThemeManager.getInstance().getPrimaryColor();
        // refreshView also colours this view, so it depends on this lookup.
        rootView = findViewById(R.id.layoutRoot);
        rootView.setBackgroundColor(bgColor);
        titleView.setText(ResourceUtils.getString(StringResources.overlays_window_notification_settings));
        searchEditText = findViewById(ViewIds.editText1);
        // The layout manager is set here, before setupRecyclerView gives the list its adapter.
        layoutManager = new LauncherLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Lets a row's overflow button open a context menu through showContextMenu.
        registerForContextMenu(recyclerView);

        recyclerView.addScrollListener(this);
        // A drag starts only after a 750 ms long press, never from a plain move. With can-drop
        // checks on, the adapter's onCheckCanDrop is asked for each target. The dragged row is
        // drawn fully opaque, 10% larger and unrotated, after a 250 ms start animation.
        dragDropManager = new RecyclerViewDragDropManager();
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setCheckCanDropEnabled(true);
        dragDropManager.setLongPressTimeout(750);
        dragDropManager.setDragStartItemAnimationDuration(250);
        dragDropManager.setDraggingItemAlpha(1.0f);
        dragDropManager.setDraggingItemScale(1.1f);
        dragDropManager.setDraggingItemRotation(0f);
        getApplicationContext();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This is the adapter's live list, reordered by drags and changed by the switches, so it
        // carries the user's edits.
        ArrayList<LaunchableInfo> infos = adapter.getLaunchableInfos();
        // An empty list is not pushed or saved at all.
        if (ListUtils.isEmpty(infos)) {
            return;
        }


        // The group manager receives the edited list before it is written out.
        LaunchableGroupManager.COMPANION.getInstance().setLaunchables(infos);
        LauncherInfoManager.saveAllWithFlag(infos, true, null);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts with an empty, unfocused search box and freshly bound
        // rows.
        searchEditText.setText("");

        searchEditText.clearFocus();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Tears down in order: the drag manager is released, the animator and adapter are detached
        // from the list, and the wrapper chain is released, with each field nulled once done.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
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

        dragDropManager = null;
        super.onDestroy();
    }
}
