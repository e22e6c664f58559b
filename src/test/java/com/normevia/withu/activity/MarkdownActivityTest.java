package com.normevia.withu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevia.launcher.R;

import app.testing.TestMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkdownActivityTest {

    @Before
    public void installApp() {
        TestMaster.install();
    }

    @After
    public void removeApp() {
        TestMaster.uninstall();
    }

    @Test
    public void howToUseShowsItsAssetUnderItsTitle() {
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        assertEquals("How to use", activity.getTextView(R.id.titleView).getText().toString());
        assertTrue(activity.getTextView(R.id.tvMarkdown).getText().toString().contains("Swipe up on the home screen"));
    }
}
