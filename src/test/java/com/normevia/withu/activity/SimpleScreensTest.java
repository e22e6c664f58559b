package com.normevia.withu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevia.launcher.R;

import app.testing.TestMaster;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    @Rule
    public final TestMaster app = new TestMaster();

    @Test
    public void donatingOpensThePayScreenWithBothQrCodes() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        assertEquals("Donate", activity.getTextView(R.id.titleView).getText().toString());
        assertTrue(java.util.Arrays.asList(activity.getResources().getStringArray(R.array.donate_titles))
                .contains(activity.getTextView(R.id.title).getText().toString()));

        activity.getImageView(R.id.icon).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        com.evvolor.minipay.PayConfig config = (com.evvolor.minipay.PayConfig) started.getSerializableExtra("pay_config");
        assertEquals(R.drawable.alipay, config.getBackgroundRes());
        assertEquals(R.drawable.wepay, config.getIconRes());
    }

    @Test
    public void howToUseShowsItsAssetUnderItsTitle() {
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        assertEquals("How to use", activity.getTextView(R.id.titleView).getText().toString());
        assertTrue(activity.getTextView(R.id.tvMarkdown).getText().toString().contains("Swipe up on the home screen"));
    }
}
