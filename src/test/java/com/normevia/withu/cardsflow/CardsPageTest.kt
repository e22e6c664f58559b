package com.normevia.withu.cardsflow

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import app.testing.updateNotificationsUntil
import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter
import com.normevia.launcher.R
import com.normevia.launcher.cardsflow.LauncherCardsFlowFragment
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsActivity
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsAdapter
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.launcher.FakeLauncherActivity
import com.normevia.withu.launcher.widget.BeneMindView
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationHolder
import com.normevia.withu.notification.service.NLService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lunar.LunarDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** The cards page on the home screen and its settings screen. */
@RunWith(RobolectricTestRunner::class)
class CardsPageTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private fun openCardsPage(): Pair<FakeLauncherActivity, LauncherCardsFlowFragment> {
        val home = Robolectric.buildActivity(FakeLauncherActivity::class.java).setup().get()
        val page = LauncherCardsFlowFragment.FACTORY.create()
        home.supportFragmentManager.beginTransaction().replace(R.id.replace1, page).commitNow()
        return home to page
    }

    @Test
    @Config(qualifiers = "zh")
    fun thePageShowsTodaysDateLineAndTheDefaultCards() {
        val (_, page) = openCardsPage()
        val container = page.containerLayout!!
        idleUntil { SettingData.getCardsFlow()?.size == 9 }
        idleUntil { (0 until container.childCount).any { container.getChildAt(it) is BeneMindView } }
        assertTrue(page.notificationRecyclerView!!.parent === container)

        val today = Calendar.getInstance()
        val month = today.get(Calendar.MONTH) + 1
        val day = today.get(Calendar.DAY_OF_MONTH)
        val lunar = LunarDay.getLunarDay(today.get(Calendar.YEAR), month, day)
        val line = page.requireView().findViewById<TextView>(R.id.tvLine0).text.toString()
        assertTrue(line, line.startsWith("${month}月${day}日"))
        assertTrue(line, line.endsWith(lunar.festivals?.festivals?.firstOrNull() ?: lunar.solarTerm?.trim()?.ifEmpty { null } ?: "${lunar.monthName}月${lunar.dayName}"))
    }

    @Test
    fun aPostedNotificationReachesTheRecentCardATapSendsItAndItLeavesWhenRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val (home, page) = openCardsPage()
        idleUntil { SettingData.getCardsFlow()?.size == 9 }
        idleUntil { page.notificationRecyclerView != null }
        idleUntil { page.notificationRecyclerView?.adapter != null }
        // The user has given the launcher notification access.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app.packageName, NLService::class.java.name).flattenToString())
        val service = Robolectric.setupService(NLService::class.java)
        NotificationListenerManager.service = service
        val open = Intent("com.example.chat.OPEN").setPackage("com.example.chat")
        val message = Notification.Builder(app, "chat").setContentTitle("New message").setContentText("Hi")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentIntent(PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)).build()
        // Posted just now: the recent card keeps the last hour's.
        val posted = StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 0, 0,
            message, Process.myUserHandle(), null, System.currentTimeMillis())
        shadowOf(service).addActiveNotification(posted)
        val list = page.notificationRecyclerView!!
        updateNotificationsUntil { (list.adapter as StatusNotificationAdapter).data.isNotEmpty() }
        assertEquals("New message", (list.adapter as StatusNotificationAdapter).data[0].title)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        assertEquals("com.example.chat.OPEN", shadowOf(home).nextStartedActivity?.action ?: shadowOf(app).nextStartedActivity.action)

        // The system reports the cancelled notification as removed.
        GlobalScope.launch { StatusNotificationHolder.statusNotificationRemoved(posted) }
        idleUntil { (list.adapter as StatusNotificationAdapter).data.isEmpty() }
    }

    @Test
    fun draggingACardInTheSettingsScreenSavesTheNewOrder() {
        val screen = Robolectric.buildActivity(CardsFlowSettingsActivity::class.java).setup().get()
        val list = screen.getView<RecyclerView>(R.id.recyclerView)
        val adapter = (list.adapter as SimpleWrapperAdapter<*>).wrappedAdapter as CardsFlowSettingsAdapter
        idleUntil { adapter.data.size == 9 }

        adapter.onMoveItem(0, 2)

        idleUntil { SettingData.getCardsFlow()?.map { it.type }?.take(3) == listOf("TINY_TOOLS_BRIGHTNESS", "TINY_TOOLS_VOLUME", "TINY_TOOLS_STOCK") }
    }
}
