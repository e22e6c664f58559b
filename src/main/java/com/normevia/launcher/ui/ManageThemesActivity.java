/*
 * Lists themes in a RecyclerView with long-press drag reordering, alongside a search field, a
 * floating menu that slides with scrolling, and an options menu that opens settings and about
 * screens. initWidget looks up the views and builds the drag manager and input method manager.
 * onCreate then calls setupAdapter, which needs the recycler view and drag manager, and
 * applyTheme2, which needs rootView, so both depend on initWidget having run first. Scrolling down
 * slides the floating menu out and scrolling up slides it back in. Touching the list hides the
 * soft keyboard, and onResume empties and unfocuses the search field before it refreshes the rows.
 */
package com.normevia.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.launcher.setting.SettingsActivity;
import com.normevia.withu.activity.AboutActivity;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import app.util.ResourceUtils;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.location2.ViewAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ManageThemesActivity extends SimpleActivity implements ScrollListener {
    public EditText searchEditText;
    public LinearLayoutManager layoutManager;
    public ManageThemesAdapter adapter;
    public InputMethodManager inputMethodManager;
    View searchBar;

    View rootView;
    LinearLayout fabMenu;
    WithTitleTextView titleView;

    ScrollRecyclerView recyclerView;

    private RecyclerViewDragDropManager dragManager;
    RecyclerView.Adapter wrappedAdapter;
    public View overflowButton;
    public View clearButton;
    TextView titleText;

    public ManageThemesActivity() {
        // Pattern to remove diacritic characters from text
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    /**
     * Needs inputMethodManager and searchEditText from initWidget; the search field's window token
     * names the window whose keyboard is hidden.
     */
    public void hideKeyboard(){
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier query is dropped and focus is cleared each time the screen returns, before
        // the rows are rebound.
        searchEditText.setText("");
        searchEditText.clearFocus();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every context menu opened on a registered view, here the recycler view, is filled from
     * menu_manage_themes.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_manage_themes, menu);
    }


    /**
     * Returns true for the rename, export and delete ids, which claims the selection, and false
     * for any other id, so the system goes on to other handlers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        adapter.getContextMenuPosition();
        if (ViewIds.themes_menu_rename_theme == item.getItemId()) {
            return true;
        }
        if (ViewIds.themes_menu_export_theme == item.getItemId()) {
            return true;
        }else if (ViewIds.themes_menu_delete == item.getItemId()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new HashMap<>();
        new ArrayList<>();
        setupAdapter();
        // Runs after setupAdapter, so the adapter exists and applyTheme2 rebinds its rows as well
        // as painting the background.
        applyTheme2();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each reference is released and then set to null; the wrapped adapter is released after
        // the recycler view has dropped it.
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens through the ClearTextLongClickListener2 target-and-start calls, the two
        // system screens open with FLAG_ACTIVITY_NEW_TASK, about opens as a plain activity, and
        // any other id falls through to the superclass.
        if (ViewIds.action_settings == item.getItemId()) {
            ClearTextLongClickListener2 intentHelper = ClearTextLongClickListener2.getInstance();
            intentHelper.setTarget(this, SettingsActivity.class);
            intentHelper.start(this);
            return true;
        } else if (ViewIds.action_system_settings == item.getItemId()) {
            Intent target = new Intent(Settings.ACTION_SETTINGS);
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
            return true;
        } else if (ViewIds.action_manage_apps == item.getItemId()) {
            Intent I = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
            I.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(I);
            return true;
        } else if (ViewIds.action_about == item.getItemId()) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_themes;
    }


    public void showFabMenu() {
        // The menu's current height is read on every call and passed to ViewAnimator as the
        // distance, so a change in the menu's size is picked up.
        int height = fabMenu.getHeight();
        ViewAnimator.INSTANCE.slideIn(fabMenu, height, null);
    }

    public void hideFabMenu() {
        int height = fabMenu.getHeight();
        ViewAnimator.INSTANCE.slideOut(fabMenu, height, true);
    }

    @Override
    public void onScrollDown(ScrollRecyclerView recycler, int edgeStillTime) {
        // Scrolling down slides the floating menu out; scrolling up brings it back through
        // showFabMenu.
        hideFabMenu();
    }

    @Override
    public void onScrollStateChanged(ScrollRecyclerView recycler, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrollUp(ScrollRecyclerView recycler, int edgeStillTime) {
        showFabMenu();
    }

    @Override
    public void onScrolledToBottom() {

    }

    private void onBackClicked(View v) {
        finish();
    }
    private void onClearClicked(View v) {
        // Emptying the text is all the clear button does; focus and the keyboard are left as they
        // are.
        searchEditText.setText("");
    }


    /**
     * Rebinds the rows when an adapter exists, then paints rootView with the current primary
     * colour; it needs rootView from initWidget.
     */
    public void applyTheme2() {
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        int v1 = ThemeManager.getInstance().getPrimaryColor();
        rootView.setBackgroundColor(v1);
    }



    @Override
    public void initWidget() {
        super.initWidget();
        titleView = (WithTitleTextView) findViewById(ViewIds.wttvLauncherTheme);
        rootView = findViewById(R.id.layoutRoot);
        searchBar = findViewById(ViewIds.searchBar);
        titleText = (TextView) findViewById(ViewIds.titleView);
        fabMenu = (LinearLayout) findViewById(ViewIds.fabMenu);
        recyclerView = (ScrollRecyclerView) findViewById(ViewIds.appsContainer);
        findViewById(ViewIds.back).setOnClickListener(v -> onBackClicked(v));
        // btnClear is looked up again further down to fill clearButton; both lookups return the
        // same view.
        findViewById(ViewIds.btnClear).setOnClickListener(v -> onClearClicked(v));

        int v1 = ThemeManager.getInstance().getPrimaryColor();
        rootView.setBackgroundColor(v1);
        titleText.setText(ResourceUtils.getString(StringResources.manage_themes));
        titleView.setContent(ThemeManager.getInstance().getThemeName());

        searchEditText = (EditText) findViewById(ViewIds.editText1);
        layoutManager = new LauncherLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        registerForContextMenu(recyclerView);
        recyclerView.addScrollListener(this);

        dragManager = new RecyclerViewDragDropManager();

        dragManager.setInitiateOnLongPress(true);
        dragManager.setInitiateOnMove(false);
        dragManager.setCheckCanDropEnabled(true);
        dragManager.setLongPressTimeout(750);
        dragManager.setDragStartItemAnimationDuration(250);
        dragManager.setDraggingItemAlpha(1.0f);
        // Same drag settings as the groups screen, except that the dragged row grows by 10
        // percent.
        dragManager.setDraggingItemScale(1.1f);
        dragManager.setDraggingItemRotation(0.0f);

        clearButton = findViewById(ViewIds.btnClear);
        overflowButton = findViewById(ViewIds.overflow_button_topleft);

        getApplicationContext();
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides the keyboard on any touch and returns false, so the recycler view still handles
        // the touch for scrolling and dragging.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The recycler view gets the drag manager's wrapper, not the raw adapter; attachRecyclerView
     * comes after the adapter and animator are set.
     */
    public void setupAdapter() {
        adapter = new ManageThemesAdapter(this);
        wrappedAdapter = dragManager.createWrappedAdapter(adapter);
        DraggableItemAnimator animator = new DraggableItemAnimator();
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        dragManager.attachRecyclerView(recyclerView);
    }
}
