package com.normevia.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.evtaza.widget.recyclerview.ScrollListener;
import com.evtaza.widget.recyclerview.ScrollRecyclerView;
import com.evtaza.widget.textview.WithTitleTextView;
import app.share.intent.ShareHelper;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager;

import app.util.ClipboardUtils;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.wifi.model.WifiInfo;

import java.util.List;

/**
 * Lists Wi-Fi entries, each with its password copyable by long press and shareable as text.
 * ScrollListener is used only to rebind rows once scrolling stops.
 */
public class WifiToolsboxActivity extends SimpleActivity implements ScrollListener {
    public WifiListAdapter adapter;
    public LinearLayoutManager layoutManager;

    TextView titleView;
    View appBar;
    int barColor;
    ScrollRecyclerView recyclerView;

    /*-----------------------【override start】---------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter dereferences recyclerView, so the lookup in initViews must already have run
        // before this call. The animate flag is not read.
        initAdapter(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds visible rows on every return to the screen.
            adapter.notifyDataSetChanged();
        }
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
        super.onDestroy();
        if (recyclerView != null) {
            // Clearing the animator and adapter drops the view's hold on the inner adapter, which
            // in turn holds this activity.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        adapter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiny_toolbox;
    }

    /*-----------------------【public methods】---------------------------*/

    public void initAdapter(boolean animate) {
        adapter = new WifiListAdapter(this);
        DraggableItemAnimator animator = new DraggableItemAnimator();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(animator);
        new Thread(() -> {
            List<WifiInfo> saved = WifiInfo.readSaved();
            runOnUiThread(() -> {
                if (adapter == null) {
                    return;
                }
                adapter.items = saved;
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /*-----------------------【callback】---------------------------*/

    @Override
    public void onScrollStateChanged(ScrollRecyclerView rv, int scrollState) {
        // Rebinds only when scrolling settles, not on every scroll frame.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /*-----------------------【protect methods】---------------------------*/

    @Override
    public void initWidget() {
        super.initWidget();
        appBar = findViewById(ViewIds.appBarLayout);
        titleView = findViewById(ViewIds.titleView);
        recyclerView = findViewById(ViewIds.recyclerView);
        findViewById(ViewIds.back).setOnClickListener(this::onBackClick);

        barColor = ThemeManager.getInstance().getPrimaryColor();
        appBar.setBackgroundColor(barColor);
        titleView.setText(ResourceUtils.getString(StringResources.wifi_toolbox));

        layoutManager = new LauncherLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addScrollListener(this);
    }

    /*-----------------------【private methods】---------------------------*/

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onScrollDown(ScrollRecyclerView rv, int dx) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onScrollUp(ScrollRecyclerView rv, int dy) {

    }

    /*-----------------------【inner class】---------------------------*/

    class WifiListAdapter extends RecyclerView.Adapter<WifiToolsboxActivity.WifiListAdapter.WifiItemViewHolder> {
        List<WifiInfo> items;
        int emptyCount = 0;
        private LayoutInflater inflater;

        public WifiListAdapter(Activity activity) {
            inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Stable ids are on, but getItemId returns the position, so an id belongs to a row
            // slot, not to a Wi-Fi entry.
            setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(WifiToolsboxActivity.WifiListAdapter.WifiItemViewHolder holder, int position) {
            final WifiItemViewHolder viewHolder = holder;
            bindItem(viewHolder, position);
        }

        public int getItemCount() {
            // With no list the count is emptyCount, 0 unless changed, so no row is bound.
            if (items == null) {
                return emptyCount;
            }
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public WifiToolsboxActivity.WifiListAdapter.WifiItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // With no parent, the item root's layout_* attributes are not applied, and
            // RecyclerView supplies its own layout params.
            View view = inflater.inflate(R.layout.tiny_tools_item_wifi, null);
            return new WifiItemViewHolder(view);
        }

        public void bindItem(WifiToolsboxActivity.WifiListAdapter.WifiItemViewHolder viewHolder, int position) {
            // A row is filled only for an in-range index with a non-null entry and name. Otherwise
            // a recycled holder keeps its previous text and listeners.
            if (!ListUtils.isEmpty(items) && position < items.size()) {
                final WifiInfo info = items.get(position);
                if (info != null && info.getWifiName() != null) {
                    viewHolder.wifiView.setTitle(info.getWifiName());
                    viewHolder.wifiView.setContent(info.getWifiPwd());

                    // The listeners are replaced on every bind, so each captures this row's info.
                    viewHolder.wifiView.getContentTextView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardUtils.copy(info.getWifiPwd());
                            ToastUtils.showResToast(StringResources.copy_ok);
                            // Returning true consumes the long press, so no click follows it.
                            return true;
                        }
                    });

                    // For name "Home" and password "abc" this gives "WiFi:Home", then "<password
                    // label>:abc", then the footer string, one per line.
                    final String shareText = "WiFi:" + info.getWifiName() + "\n" + ResourceUtils.getString(StringResources.password) + ":" + info.getWifiPwd() + "\n" + ResourceUtils.getString(StringResources.send_from_bene);
                    viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.getInstance().share(WifiToolsboxActivity.this, ResourceUtils.getString(StringResources.share), shareText, null);
                        }
                    });
                }
            }
        }

        class WifiItemViewHolder extends AbstractDraggableItemViewHolder {
            ImageButton shareButton;
            WithTitleTextView wifiView;

            public WifiItemViewHolder(View itemView) {
                super(itemView);
                shareButton = itemView.findViewById(ViewIds.imageButton);
                wifiView = itemView.findViewById(ViewIds.wttv);
            }
        }
    }
}
