package com.evtaza.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.testing.TestMaster;

import com.normevia.withu.activity.HowToUseActivity;
import com.normevia.withu.activity.WhatsNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Before
    public void installApp() {
        TestMaster.install();
    }

    @After
    public void removeApp() {
        TestMaster.uninstall();
    }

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
