/*
 * Handles a pin-item request passed in the launching intent. Requests for shortcuts on Android O
 * and later are installed on a coroutine, a success toast is shown, and the activity finishes on
 * the main thread. Other requests go through onCreateWithRequest, while a widget id is carried
 * across state saves and updated from the result of request code 1.
 */
package com.normevia.withu.shortcuts

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.LauncherApps.PinItemRequest
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.util.AppConfig
import app.util.ToastUtils
import com.evtaza.ui.base.BaseActivity
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.normevia.withu.compat.LauncherAppsCompatVO

class AddItemActivity : BaseActivity(), View.OnTouchListener {
    private val touchPoint = PointF()
    private var widgetId : Int = AppWidgetManager.INVALID_APPWIDGET_ID
    private var finishOnPause = false

    override fun getLayoutId(): Int {
        return LayoutRes2.layout_add_item
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Kotlin's indexed-set operator calls PointF.set(x, y). Returning false leaves the touch
        // event unconsumed, so normal view handling continues.
        touchPoint[motionEvent.x] = motionEvent.y
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pinRequest = LauncherAppsCompatVO.getPinItemRequest(this.intent)
        // Without a pin request there is nothing to add, so the activity closes at once.
        if (pinRequest == null) {
            finish()
            return
        }
        if (AppConfig.isAtLeastO && (pinRequest.requestType == PinItemRequest.REQUEST_TYPE_SHORTCUT)) {
            // finish runs in every case once installation completes; the toast appears only when
            // installShortcut4Intent reports success.
            launch {
                val installed = ShortcutInstaller.installShortcut4Intent(intent)
                withMain {
                    if(installed) {
                        ToastUtils.showResToast(StringIds.create_shortcut_success)
                    }
                    finish()
                }
            }
            return
        }

        // When the request cannot be handled, the activity finishes instead of staying open.
        if (!onCreateWithRequest(pinRequest)) {
            finish()
        }
    }

    private fun onCreateWithRequest(pinRequest: PinItemRequest): Boolean {
        if (AppConfig.isAtLeastO) {
            pinRequest.getAppWidgetProviderInfo(this)
        }
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved value is used only when present; otherwise the current widgetId is kept.
        this.widgetId = savedInstanceState.getInt("state.widget.id", this.widgetId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("state.widget.id", this.widgetId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        if (this.finishOnPause) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 1, an appWidgetId extra in the result overrides the stored id; a non-OK
        // result sets the stored id to -1.
        if (requestCode == 1) {
            var _id = this.widgetId
            if (data != null) {
                _id = data.getIntExtra("appWidgetId", _id)
            }
            if (resultCode == Activity.RESULT_OK) {
                onWidgetBound(_id)
            } else {
                this.widgetId = -1
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onWidgetBound(i: Int) {
    }
}
