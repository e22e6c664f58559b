/*
 * Settings screen for one launcher widget, which shows the widget's label and lets the user delete
 * it. readArguments takes the widget id from the intent data and closes the screen when the id is
 * not positive. initWidget then looks up the stored widget in a coroutine and puts its label in
 * the title on the main thread. The delete button asks for confirmation, then clears the widget's
 * stored record, host id and cards-flow setting before finishing.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import app.launchable.DBLauncherAppWidgetManager
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.util.ResourceUtils
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.dialog.DialogManager
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost as LauncherWidgetHost
import kotlin.properties.Delegates

class CardsFlowSettingsLauncherAppWidgetActivity : SimpleActivity() {

    /**
     * Stays null until the lookup in initWidget completes, and also when no stored record matches
     * the id.
     */
    private var widgetInfo: AppWidgetProviderInfoWrapper? = null
    /**
     * Read from the intent before the views are set up, whose work reads it.
     */
    private var appWidgetId: Int by Delegates.notNull()

    override fun readArguments() {
        super.readArguments()
        appWidgetId = ClearTextLongClickListener2.getInstance().getData(intent).getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
        // An id of 0 or below has no widget to edit; finish() only schedules the close, so the
        // method still returns normally.
        if (appWidgetId <= 0) {
            finish()
        }
    }

    override fun getLayoutId() = LayoutRes2.settings_activity_launcher_app_widget

    override fun initWidget() {
        super.initWidget()

        launch {
            widgetInfo = DBLauncherAppWidgetManager.findByAppWidgetId(appWidgetId)
            val apm = LauncherAppWidgetManager(this@CardsFlowSettingsLauncherAppWidgetActivity)
            withMain {
                // A missing record or null label falls back to the generic widget string.
                getView<TextView>(ViewIds.titleView).text =
                    widgetInfo?.loadLabel(apm) ?: ResourceUtils.getString(StringIds.launcher_widget)
            }
        }

        getView<View>(ViewIds.wttvDelete).setOnClickListener {
            DialogManager.showConfirmCancelDialog(this, StringIds.tips, StringIds.delete_confirm) {
                // Remove the stored widget, release its id from the host, then close the screen
                launch {
                    // All three removals use the same id, and the screen closes only after they
                    // return.
                    DBLauncherAppWidgetManager.removeByAppWidgetId(appWidgetId)
                    LauncherWidgetHost.getInstance().deleteAppWidgetId(appWidgetId)
                    SettingData.removeCardsFlow(appWidgetId)
                    withMain {
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
