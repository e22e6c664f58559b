package app

import android.app.Activity
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.launchable.ShortcutInfoWrapperDao
import androidx.viewpager.widget.ViewPager
import app.testing.Launcher
import app.testing.Launcher.install
import app.testing.Launcher.opened
import app.testing.Launcher.openedController
import app.testing.Launcher.startHome
import app.testing.TestSettings.Companion.idleUntil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.evtaza.widget.textview.WithSpinnerTextView
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.launcher.R
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsLauncherAppWidgetActivity
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import com.normevia.withu.shortcuts.ApplicationShortcutView
import com.normevia.withu.shortcuts.edit.ShortcutEditFragment
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.tinytools.stock.StockIndexLayout
import com.normevia.withu.tinytools.volume.VolumeView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import kotlinx.coroutines.job
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The cards page's jobs from the start: its cards switched on and off, its widget and shortcut cards, the stock card's codes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class CardsPageJobsTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    /** The home started and swiped to the cards page. */
    private fun cardsPage(): Activity {
        val (screen, _) = startHome()
        Launcher.swipe(screen, 100f, 1000f)
        idleUntil { screen.findViewById<ViewPager>(R.id.viewPager).currentItem == 0 && SettingData.getCardsFlow() != null }
        return screen
    }

    /** The Card flow settings screen that cardSettings opened last, paused while the card's screen shows. */
    private lateinit var list: ActivityController<Activity>

    /** Taps the row of Card flow settings with this title, and gives the screen it opens. */
    private fun cardSettings(screen: Activity, title: String): Activity {
        screen.findViewById<View>(R.id.btnCardsFlowSettings).performClick()
        list = openedController()
        val settings = list.get()
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { rows.adapter!!.itemCount > 0 }
        Launcher.frames(settings)
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvWithTitleTextViewTitle) }
        // Each row's subtitle is drawn below its title.
        for (it in titles) assertTrue(((it.parent as View).findViewById<View>(R.id.tvWithTitleTextViewContent)).top >= it.bottom)
        rows.scrollToPosition(SettingData.getCardsFlow()!!.indexOfFirst { it.title == title })
        Launcher.frames(settings)
        row(rows, title).performClick()
        list.pause()
        // The screen's loads show the stored settings before a tap.
        return opened().also { idleUntil { (it as LifecycleOwner).lifecycleScope.coroutineContext.job.children.none() } }
    }

    private fun row(rows: RecyclerView, title: String) =
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvWithTitleTextViewTitle).text == title }

    private fun container(screen: Activity) = screen.findViewById<ViewGroup>(R.id.viewContainer)

    @Test
    fun aCardSwitchedOnShowsOnTheOpenPageAndFollowsItsControl() {
        val screen = cardsPage()
        // Each button shows its whole text.
        for (id in listOf(R.id.btnSettings, R.id.btnCardsFlowSettings, R.id.btnAddWidget)) screen.findViewById<Button>(id)
            .let { assertTrue("${it.text}", it.width - it.totalPaddingLeft - it.totalPaddingRight >= it.paint.measureText(it.text.toString())) }
        val volume = cardSettings(screen, "Volume")
        val control = volume.findViewById<WithSpinnerTextView>(R.id.wstvBrightnessSeekBarControl).spinner
        idleUntil { control.onItemClickListener != null }
        // A tap opens the control's list and a second tap closes it.
        for (open in listOf(true, false)) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) control.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(control.isPopupShowing == open)
        }
        control.onItemClickListener.onItemClick(null, control, 0, 0)
        volume.findViewById<WithSwitchButtonTextView>(R.id.wsbtvSwitchVolume).switchButton.performClick()
        idleUntil { SettingData.getObject("volumeSeekBarControl", Int::class.java) == 0 && "${SettingData.getCardsFlow()?.first { it.type == "TINY_TOOLS_VOLUME" }}".contains("isOpen=true") }
        volume.finish()
        // Back in the list, a long-press drag takes Volume to the top (frames at the clock's pace while the drag scrolls on each one).
        list.resume()
        ShadowChoreographer.setPaused(true)
        val rows = list.get().findViewById<RecyclerView>(R.id.recyclerView)
        Launcher.frames(list.get())
        val from = row(rows, "Volume").let { it.top + it.height / 2f }
        val down = SystemClock.uptimeMillis()
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100f, from, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (step in 1..10) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100f, from * (10 - step) / 10, 0))
            Launcher.frames(list.get())
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100f, 0f, 0))
        idleUntil { SettingData.getCardsFlow()?.get(0)?.type == "TINY_TOOLS_VOLUME" }
        ShadowChoreographer.setPaused(false)
        list.get().onBackPressed()
        Launcher.home.pause().resume()

        fun card() = (0 until container(screen).childCount).map { container(screen).getChildAt(it) }.filterIsInstance<VolumeView>().firstOrNull()
        idleUntil { card() != null }
        // Under the "Slide" control the card's bars take no touch.
        val bar = card()!!.findViewById<View>(R.id.seekBar)
        assertFalse(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))

        // Switched off later, the card leaves the page.
        val again = cardSettings(screen, "Volume")
        again.findViewById<WithSwitchButtonTextView>(R.id.wsbtvSwitchVolume).switchButton.performClick()
        idleUntil { "${SettingData.getCardsFlow()?.get(0)}".contains("isOpen=false") }
        again.finish()
        Launcher.home.pause().resume()
        idleUntil { card() == null }
    }

    @Test
    fun aWrongStockCodeIsRefusedAndAMarketCodeAdded() {
        val screen = cardsPage()
        val stock = cardSettings(screen, "Stock indexes")
        idleUntil { stock.findViewById<StockIndexLayout>(R.id.stockIndexLayout).indexList?.size == 3 }
        Launcher.frames(stock)
        val userDefine = stock.findViewById<View>(R.id.stockUserDefine)
        // The row below the indexes is on the screen, to be tapped.
        assertTrue(userDefine.height > 0 && userDefine.bottom <= (userDefine.parent as View).height)
        fun add(code: String) {
            userDefine.performClick()
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            dialog.getInputField().setText(code)
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            idleUntil { !dialog.isShowing }
        }
        add("notacode")
        add("sh600000")
        idleUntil { SettingData.getObject("stock_user_define", Any::class.java) != null }
        val saved = SettingData.getObject("stock_user_define", Any::class.java).toString()
        assertTrue(saved, saved.contains("sh600000") && !saved.contains("notacode"))
    }

    @Test
    fun aWidgetAddedFromThePageShowsAsACardAndIsListedInTheSettings() {
        install("mail")
        val provider = AppWidgetProviderInfo().apply {
            this.provider = ComponentName("com.example.mail", "com.example.mail.Inbox")
            providerInfo = ActivityInfo().apply {
                packageName = "com.example.mail"; name = "com.example.mail.Inbox"; nonLocalizedLabel = "Inbox"
                applicationInfo = Launcher.app.packageManager.getApplicationInfo("com.example.mail", 0)
            }
        }
        val widgets = AppWidgetManager.getInstance(Launcher.app)
        shadowOf(widgets).apply { addInstalledProvider(provider); addInstalledProvidersForProfile(Process.myUserHandle(), provider) }
        val screen = cardsPage()
        shadowOf(LauncherAppWidgetHost.getInstance()).setAppWidgetIdToAllocate(9)
        screen.findViewById<View>(R.id.btnAddWidget).performClick()
        idleUntil { screen.findViewById<RecyclerView>(R.id.rvAppWidgets)?.adapter?.itemCount == 1 }
        val picker = screen.findViewById<RecyclerView>(R.id.rvAppWidgets)
        Launcher.frames(screen)
        picker.getChildAt(0).performClick()
        // The system's bind screen: the user allows it, and the system binds the id.
        lateinit var bind: ShadowActivity.IntentForResult
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult()?.also { bind = it } != null }
        shadowOf(widgets).setAllowedToBindAppWidgets(true)
        widgets.bindAppWidgetIdIfAllowed(9, provider.provider)
        shadowOf(screen).receiveResult(bind.intent, Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9))

        idleUntil { hasHostView(container(screen)) }
        assertTrue(cardSettings(screen, "Inbox") is CardsFlowSettingsLauncherAppWidgetActivity)
    }

    @Test
    fun theShortcutsRowSwitchesTheShortcutCardOnAndItsEditorPinsAShortcut() {
        install("mail")
        val newMail = ComponentName("com.example.mail", "com.example.mail.NewMail")
        shadowOf(Launcher.app.packageManager).apply {
            addOrUpdateActivity(ActivityInfo().apply {
                packageName = newMail.packageName; name = newMail.className; nonLocalizedLabel = "New mail"
                applicationInfo = Launcher.app.packageManager.getApplicationInfo(newMail.packageName, 0)
            })
            addIntentFilterForActivity(newMail, IntentFilter(Intent.ACTION_CREATE_SHORTCUT))
        }
        val screen = cardsPage()
        val settings = cardSettings(screen, "Shortcuts")
        settings.findViewById<WithSwitchButtonTextView>(R.id.wsbtvSwitchApplicationShortcut).switchButton.performClick()
        idleUntil { "${SettingData.getCardsFlow()?.first { it.type == "APPLICATION_SHORTCUT" }}".contains("isOpen=true") }
        settings.finish()
        Launcher.home.pause().resume()

        idleUntil { (0 until container(screen).childCount).any { container(screen).getChildAt(it) is ApplicationShortcutView } }
        Launcher.frames(screen)
        // The empty card's text opens the editor.
        val card = (0 until container(screen).childCount).map { container(screen).getChildAt(it) }.filterIsInstance<ApplicationShortcutView>()[0]
        val empty = ArrayList<View>()
        idleUntil { card.findViewsWithText(empty, Launcher.app.getString(R.string.emtpyview_shortcut_empty), View.FIND_VIEWS_WITH_TEXT); empty.isNotEmpty() }
        empty[0].performClick()
        Launcher.frames(screen)
        val editor = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.placeFragmentTop) as ShortcutEditFragment
        idleUntil { editor.bottomAdapter?.data?.any { it.shortLabel == "New mail" } == true }
        val bottom = editor.getView<RecyclerView>(R.id.bottomRecyclerView)
        Launcher.frames(screen)
        bottom.getChildAt(editor.bottomAdapter!!.data.indexOfFirst { it.shortLabel == "New mail" }).performClick()
        idleUntil { ShortcutInfoWrapperDao.getVisibleShortcuts().any { it.shortLabel == "New mail" } }
    }

    private fun hasHostView(view: View): Boolean = view is AppWidgetHostView || (view is ViewGroup && (0 until view.childCount).any { hasHostView(view.getChildAt(it)) })
}
