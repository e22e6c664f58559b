/*
 * Builds the donation screen. It sets the title and a randomly chosen heading, shows two payment
 * icons that each open the pay activity, and wires the rate and share buttons.
 */
package com.normevia.withu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolor.minipay.PayConfig;
import com.evvolor.minipay.PayHelper;
import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.app.ui.SimpleActivity;

import app.image.ImageLoader;
import app.res2.ArrayIds;
import app.res2.DrawableIds;
import com.normevia.launcher.R;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.util.RandomUtils;
import app.util.ResourceUtils;
import app.util.TimerUtils;

public final class DonateActivity extends SimpleActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_donate;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        getTextView(ViewIds.titleView).setText(StringIds.donate);
        TextView title = getTextView(ViewIds.title);
        // The donate_titles array needs an entry for every index that randomInt(0, 3) can return.
        title.setText(ResourceUtils.getStringArray(ArrayIds.donate_titles)[RandomUtils.randomInt(0, 3)]);

        ImageView icon = (ImageView) getView(ViewIds.icon);
        ImageLoader loader = ImageLoader.create();
        loader.resource(DrawableIds.alipay);
        loader.into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Differs from the icon1 handler only in the last builder argument, which is 1
                // here and 0 there.
                PayHelper.startPayActivity(DonateActivity.this, new PayConfig.Builder("ALIPAY_USER_CODE", DrawableIds.alipay, DrawableIds.wepay, 1).build());
            }
        });
        // The icon variable is reused for the second payment view.
        icon = (ImageView) getView(ViewIds.icon1);
        loader = ImageLoader.create();
        loader.resource(DrawableIds.alipay);
        loader.into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PayHelper.startPayActivity(DonateActivity.this, new PayConfig.Builder("ALIPAY_USER_CODE", DrawableIds.alipay, DrawableIds.wepay, 0).build());
            }
        });
        // A second load for icon1, requested after the alipay load for the same view.
        loader = ImageLoader.create();
        loader.resource(DrawableIds.wepay);
        loader.into((ImageView) getView(ViewIds.icon1));
        getView(ViewIds.wttvPraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppMasterProxy master = AppMasterProxy.getInstance();
                // Opens the account currently held by AppMasterProxy.
                TimerUtils.openInMarket(DonateActivity.this, master.getAccount());
            }
        });
        // Uses the shared listener instance that the other screens can also use.
        getView(ViewIds.wttvShare).setOnClickListener(ShareClickListener.SHARE_CLICK_LISTENER);
    }
}
