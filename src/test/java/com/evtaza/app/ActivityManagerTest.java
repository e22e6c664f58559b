package com.evtaza.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.testing.TestMaster;

import com.normevia.withu.activity.HowToUseActivity;
import com.normevia.withu.activity.WhatsNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Rule
    public final TestMaster app = new TestMaster();

    @Test
    public void finishOthersKeepsOnlyTheGivenScreen() {
        ActivityManager manager = ActivityManager.getInstance();
        manager.register(HowToUseActivity.class, true, -1);
        Activity home = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        assertSame(other, manager.getCurrActivity());

        manager.finishOthers(HowToUseActivity.class);
        assertTrue(other.isFinishing());
        assertFalse(home.isFinishing());
    }
}
