package com.normevia.launcher.ui;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;
import com.normevia.withu.dialog.DialogManager;
import com.normevia.withu.dialog.DialogUtilsKt;
import com.normevia.withu.launcher.bean.LaunchableInfo;
import com.normevia.withu.notification.NotificationListenerManager;

import app.util.AppConfig;
import app.util.ListUtils;
import app.util.ResourceUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.config2.LaunchableGroupManager;
import app.location2.ViewAnimator;
import app.launchable.LauncherInfoManager;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 管理应用通知
 */
public class ManageAppNotifyActivity extends SimpleActivity implements ScrollListener {
    ScrollRecyclerView appsContainer;
    LinearLayout fabMenu;
    TextView fabButton;
    TextView titleView;
    View toolbar;
    View headerLayout;
    View searchBar;
    WithSwitchButtonTextView borderSwitch;
    WithSwitchButtonTextView showNotifySwitch;

    /*-----------------------【override start】---------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Float> afDict = new HashMap<>();
        List<LaunchableInfo> itemList = new ArrayList<>();
        // initAdapter needs itemManager and appsContainer, and initSearch needs searchEdit. All
        // three come from initViews, which must have run before these calls.
        initAdapter();
        initSearch();
        refreshColors();
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ArrayList<LaunchableInfo> items = adapter.getItems();
        // A null or empty list returns without saving, so an empty list never replaces the stored
        // launchables.
        if (ListUtils.isEmpty(items)) {
            return;
        }

        // The in-memory manager is updated before the list is persisted.
        LaunchableGroupManager.COMPANION.getInstance().setLaunchables(items);
        LauncherInfoManager.saveAllWithFlag(items, true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search is reset on every return. The text watcher then hides the clear button.
        searchEdit.setText("");
        searchEdit.clearFocus();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
    protected void onDestroy() {
        // The drag manager is released before the adapter is detached and the wrapper chain is
        // released. super.onDestroy runs last, after all of this teardown.
        if (itemManager != null) {
            itemManager.release();
            itemManager = null;
        }
        if (appsContainer != null) {
            appsContainer.setItemAnimator(null);
            appsContainer.setAdapter(null);
            appsContainer = null;
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        adapter = null;
        itemManager = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_app_notify;
    }

    public void refreshColors() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        int colorPrimary = ThemeManager.getInstance().getPrimaryColor();
        toolbar.setBackgroundColor(colorPrimary);
    }

    /*-----------------------【public methods】---------------------------*/

    public void launchApp(int position) {
        hideKeyboard();
        // The launched item is the adapter's selected item. The position only picks the row view
        // used for the transition.
        LaunchableInfo itemInfo = adapter.getSelectedItem();
        if (itemInfo == null) {
            return;
        }

        // Launch the app.
        try {
            Intent intent = itemInfo.getLaunchIntentFor(searchEdit.getText().toString());
            ActivityOptions options = makeTransitionOptions(position);
            startActivity(intent, options != null ? options.toBundle() : null);
            // Launch time and usage count change only after startActivity returns without
            // throwing, and are then persisted.
            itemInfo.updateLastLaunchTime();
            itemInfo.incrementUsages();
            LauncherInfoManager.updateFields(itemInfo.getIdentification(), itemInfo.getLastLaunchTime(), itemInfo.getPriority(), itemInfo.getUsages());
            adapter.notifyDataSetChanged();
        } catch (ActivityNotFoundException e) {
            // On ActivityNotFoundException the stats stay untouched and a toast is shown through
            // the application context.
            Toast.makeText(context, getString(StringResources.error_activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public void showFabMenu() {
        // The duration equals the menu's current height, so a 168-pixel menu gives 168. A menu
        // that has not been measured yet gives 0.
        int duration = fabMenu.getHeight();
        ViewAnimator.INSTANCE.slideIn(fabMenu, duration, null);
    }

    public void hideFabMenu() {
        int duration = fabMenu.getHeight();
        ViewAnimator.INSTANCE.slideOut(fabMenu, duration, true);
    }

    public void initAdapter() {
        adapter = new ManageAppNotifyAdapter(this);
        // itemManager is created in initViews and must exist before this call.
        wrappedAdapter = itemManager.createWrappedAdapter(adapter);     // wrap for dragging

        final DraggableItemAnimator animator = new DraggableItemAnimator();

        appsContainer.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
        appsContainer.setItemAnimator(animator);

        // Attaching comes last, after the wrapped adapter and the animator are set on the
        // container.
        itemManager.attachRecyclerView(appsContainer);
    }

    public ManageAppNotifyAdapter.ItemViewHolder getViewHolderAt(int position) {
        // Position 5 with first visible 3 gives a difference of 2 and reads child 2. Positions
        // above the first visible one return null.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int viewPosition = position - firstVisible;
        if (viewPosition >= 0) {
            View viewAt = appsContainer.getChildAt(viewPosition);
            if (appsContainer.getChildViewHolder(viewAt) != null)
                return (ManageAppNotifyAdapter.ItemViewHolder) appsContainer.getChildViewHolder(viewAt);
        }
        return null;
    }

    @Override
    public void onScrollDown(ScrollRecyclerView recyclerView, int scrollState) {
        hideFabMenu();
    }

    @Override
    public void onScrollStateChanged(ScrollRecyclerView recyclerView, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int scrollState, int dx) {

    }

    @Override
    public void onScrollUp(ScrollRecyclerView rv, int dy) {
        showFabMenu();
    }

    public void onSearchChanged() {}
    public void hideKeyboard() {inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);}

    /*-----------------------【protect methods】---------------------------*/

    @Override
    public void initWidget() {
        super.initWidget();
        headerLayout = findViewById(ViewIds.layoutHeader);
        borderSwitch = findViewById(ViewIds.wsbtvAppNotifyIsBorder);
        showNotifySwitch = findViewById(ViewIds.wsbtvShowAppNotify);
        searchBar = findViewById(ViewIds.searchBar);
        titleView = findViewById(ViewIds.titleView);
        fabMenu = findViewById(ViewIds.fabMenu);
        fabButton = findViewById(ViewIds.fab0);
        fabButton.setOnClickListener(v -> {
        });
        appsContainer = findViewById(ViewIds.appsContainer);
        findViewById(ViewIds.back).setOnClickListener(this::onBackClick);
        findViewById(ViewIds.btnClear).setOnClickListener(this::onClearClick);

        int colorPrimary = ThemeManager.getInstance().getPrimaryColor();
        toolbar = findViewById(ViewIds.appBarLayout);
        toolbar.setBackgroundColor(colorPrimary);
        titleView.setText(ResourceUtils.getString(StringResources.set_app_notify));

        // Both switches get their saved state before their listeners are attached, so loading does
        // not fire onShowNotifyChanged or open its dialog.
        showNotifySwitch.setSwitchChecked(LauncherSettings.getInstance().isShowAppNotify());
        showNotifySwitch.setSwitchCheckedChangeListener(this::onShowNotifyChanged);
        showNotifySwitch.setInfoClickListener(this::onTipsClick);

        borderSwitch.setSwitchChecked(LauncherSettings.getInstance().isShowAppNotifyBorder());
        borderSwitch.setSwitchCheckedChangeListener((button, checked) -> LauncherSettings.getInstance().setShowAppNotifyBorder(checked));

        searchEdit = findViewById(ViewIds.editText1);

        layoutManager = new LauncherLinearLayoutManager(this);
        appsContainer.setLayoutManager(layoutManager);
        registerForContextMenu(appsContainer);

        appsContainer.addScrollListener(this);

        // Dragging starts only on a long press, never on a plain move. The dragged row stays fully
        // opaque and unrotated, scaled to 1.1.
        itemManager = new RecyclerViewDragDropManager();
        itemManager.setInitiateOnLongPress(true);
        itemManager.setInitiateOnMove(false);
        itemManager.setCheckCanDropEnabled(true);
        itemManager.setLongPressTimeout(750);
        itemManager.setDragStartItemAnimationDuration(250);
        itemManager.setDraggingItemAlpha(1.0f);
        itemManager.setDraggingItemScale(1.1f);
        itemManager.setDraggingItemRotation(0.0f);

        clearButton = findViewById(ViewIds.btnClear);
        overflowButton = findViewById(ViewIds.overflow_button_topleft);
        context = getApplicationContext();

        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        appsContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the touch continue to the list, so scrolling and dragging
                // still work.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {

    }

    /*-----------------------【private methods】---------------------------*/

    private void onBackClick(View v) {
        finish();
    }

    private void onClearClick(View v) {
        searchEdit.setText("");
    }

    private void onShowNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting is written at once, for both on and off. Turning it off does nothing more.
        LauncherSettings.getInstance().setShowAppNotify(isChecked);
        if (isChecked) {
            DialogManager.showNotificationPermissionDialog(this, new DialogUtilsKt.OnButtonClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LauncherSettings.getInstance().setShowAppNotify(true);
                }
            });

            // The service restarts right away, without waiting for the dialog's button.
            NotificationListenerManager.restartService(this);
        }
    }

    private void onTipsClick(View view) {
        DialogManager.showConfirmDialog(this, StringResources.tips, StringResources.pref_preferred_show_app_notify_desc, null);
    }

    private boolean launchFirstApp() {
        boolean launched = false;
        // Reports true only when there is something to launch. False lets the editor or key event
        // go on to other handlers.
        if (!LaunchableGroupManager.COMPANION.getInstance().getLaunchablesByGroup().isEmpty()) {
            launchApp(0);
            launched = true;
        }
        return launched;
    }

    private void initSearch() {
        searchEdit.addTextChangedListener(this.textWatcher);
        searchEdit.setImeActionLabel(getString(StringResources.launch), EditorInfo.IME_ACTION_GO);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    Log.d("KEYBOARD", "ACTION_GO");
                    handled = launchFirstApp();
                }
                return handled;
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press launches once.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Log.d("KEYBOARD", "ENTER_KEY");
                    return launchFirstApp();
                }
                return false;
            }
        });
    }

    public ActivityOptions makeTransitionOptions(int position) {
        ManageAppNotifyAdapter.ItemViewHolder itemHolder = getViewHolderAt(position);
        if (itemHolder != null) {
            View container = itemHolder.container;
            Drawable drawable = itemHolder.themeIcon.getDrawable();
            // The reveal is centred on the icon. For a 300-wide container and a 96x96 icon: left
            // 102, top at the container's top padding, size 96x96. With no drawable, the whole
            // measured container is used.
            if (AppConfig.useClipRevealAnimation) {
                int w = container.getMeasuredWidth();
                int h = container.getMeasuredHeight();

                // Get icon location & dimensions
                int left = 0;
                int cy = 0;
                if (drawable != null) {
                    Rect bounds = drawable.getBounds();
                    left = (w - bounds.width()) / 2;
                    cy = container.getPaddingTop();
                    w = bounds.width();
                    h = bounds.height();
                }
                return ActivityOptions.makeClipRevealAnimation(container, left, cy, w, h);
            }
            if (!AppConfig.skipScaleUpAnimation) {
                // Scales up from the full measured container.
                return ActivityOptions.makeScaleUpAnimation(container, 0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
            }
            if (!AppConfig.useCustomAnimation) {
                return null;
            }
        }
        // Default
        return ActivityOptions.makeCustomAnimation(this, R.anim.task_open_enter, R.anim.no_anim);
    }

    public ManageAppNotifyAdapter adapter;
    public View clearButton;
    public View overflowButton;
    public EditText searchEdit;
    public Context context;
    public InputMethodManager inputMethodManager;
    public LinearLayoutManager layoutManager;
    private RecyclerViewDragDropManager itemManager;
    RecyclerView.Adapter wrappedAdapter;

    {
        // The pattern is compiled but not kept.
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Show the clear button?
            ManageAppNotifyActivity.this.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            onSearchChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };
}
