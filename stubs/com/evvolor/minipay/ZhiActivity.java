/*
 * Stand-in for the MiniPay donation screen, an outside payment service that is not served: it
 * shows the two QR drawables of the PayConfig it is started with, and pays nothing.
 */
package com.evvolor.minipay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ZhiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayConfig config = (PayConfig) getIntent().getSerializableExtra("pay_config");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (config != null) {
            for (int drawable : new int[]{config.getBackgroundRes(), config.getIconRes()}) {
                ImageView image = new ImageView(this);
                image.setImageResource(drawable);
                layout.addView(image);
            }
        }
        setContentView(layout);
    }
}
