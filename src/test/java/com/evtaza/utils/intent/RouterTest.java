package com.evtaza.utils.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.normevia.withu.activity.HowToUseActivity;
import com.normevia.withu.activity.LogActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aNamedTargetStartsInATaskOfItsOwnFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        ClearTextLongClickListener2 router = ClearTextLongClickListener2.getInstance();
        router.registerTargets(Collections.singletonMap("TARGET_MAIN", HowToUseActivity.class));
        router.navigate(app, "TARGET_MAIN");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HowToUseActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aRequestCarriesItsValuesAndResultCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearTextLongClickListener2.getInstance().setTarget(activity, LogActivity.class)
                .putValue("matchIconFrom", 0).putValue("mode", "themeScan").startForResult(activity, 8015);
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8015, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("matchIconFrom", -1));
        assertEquals("themeScan", started.intent.getStringExtra("mode"));
    }
}
