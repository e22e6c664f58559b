package com.normevia.withu.docker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import app.testing.TestMaster;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DockDataTest {

    @Rule
    public final TestMaster app = new TestMaster();

    private static ResolveInfo resolve(String packageName, String className, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        return info;
    }

    @Test
    public void anInstalledAppDocksUnderItsNameWithItsSearchKeysAndBadge() {
        LaunchableInfo info = new LaunchableInfo(resolve("com.example.chat", "com.example.chat.Main", "微信 Chat"));
        info.setNotifyCount(3);
        Dockable dockable = new Dockable(info);

        assertEquals("com.example.chat@com.example.chat.Main@0", dockable.getIdentification());
        assertEquals("微信 Chat", dockable.getShortLabel());
        assertEquals("com.example.chat", dockable.getPackageName());
        assertEquals(3, dockable.getBadgeCount());
        assertEquals("weixinChat", info.getPinyin());
        assertEquals("wxC", info.getAlphabet4Pinyin());
    }

    @Test
    public void anAppWithoutAClassGetsNoIdentification() {
        assertEquals("", new LaunchableInfo(resolve("com.example.chat", null, "Chat")).getIdentification());
    }

    @Test
    public void aDockedGroupChangesWhenTheUserEditsIt() {
        GroupInfo before = new GroupInfo(1, "Games");
        GroupInfo after = new GroupInfo(1, "Games");
        after.isUserModified = true;
        DockableDiffCallback diff = new DockableDiffCallback();

        assertTrue(diff.areContentsTheSame(new Dockable(before), new Dockable(new GroupInfo(1, "Games"))));
        assertFalse(diff.areContentsTheSame(new Dockable(before), new Dockable(after)));
    }
}
