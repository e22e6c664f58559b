/*
 * Builds the about screen. initWidget wires each row of activity_about to its action: opening
 * other screens through the intent builder, uninstalling after removing device admin, opening the
 * store or the system app-details page, clearing the cache in a coroutine, sharing, and copying
 * text on a long press. The debug section and the log row are visible only while AppMasterProxy
 * reports enabled, and onResume checks the log row again. Taps on the version-name row raise
 * counter, which onPause resets, and enough taps in one session turn on the lab features.
 */
package com.normevia.withu.activity

import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.receiver.DeviceAdminManagerReceiver
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.evtaza.widget.textview.WithTitleTextView
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.dialog.DialogManager
import app.config.AppConfig
import app.config2.AppHelper
import app.config2.ResourceConfig as LauncherSettings
import app.image.ImageLoader
import app.logging.LogUtils
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import com.normevia.launcher.R.id as ViewIds
import app.share.intent.ShareHelper
import app.util.ClipboardUtils
import app.util.FileUtils2
import app.util.ResourceUtils
import app.util.TimerUtils
import app.util.ToastUtils

class AboutActivity : SimpleActivity() {

    /**
     * Set in initWidget and read in onResume, so it must be assigned before onResume runs.
     */
    lateinit var layoutLog: View
    lateinit var uninstallView: WithTitleTextView
    lateinit var marketView: WithTitleTextView
    lateinit var versionCodeView: WithTitleTextView
    lateinit var versionNameView: WithTitleTextView
    lateinit var titleView: TextView

    override fun initWidget() {
        super.initWidget()

        layoutLog = findViewById(ViewIds.layoutLog)

        val findOutPuzzleView: WithTitleTextView = findViewById(ViewIds.wttvFindOutPuzzle)
        findOutPuzzleView.setOnClickListener {
            val intentBuilder = IntentBuilder.getInstance()
            intentBuilder.setTarget(this, com.normevia.launcher.ui.FindOutPuzzleActivity::class.java)
            intentBuilder.start(this)
        }
        uninstallView = findViewById(ViewIds.wttvUninstall)
        uninstallView.setOnClickListener {
            // The device admin is removed first, because Android blocks uninstalling a package
            // that is an active device administrator. If the service is missing, the safe call
            // skips this step and the uninstall still runs.
            val devicePolicyManager = applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
            devicePolicyManager?.removeActiveAdmin(ComponentName(this, DeviceAdminManagerReceiver::class.java))

            TimerUtils.uninstall(this, packageName)
        }
        marketView = findViewById(ViewIds.wttvMarket)
        marketView.setOnClickListener {
            openMarket()
        }
        val weiboView: WithTitleTextView = findViewById(ViewIds.wttvWeibo)
        versionCodeView = findViewById(ViewIds.wttvVersionCode)

        versionNameView = getView(ViewIds.wttvVersionName) as WithTitleTextView
        versionNameView.setOnClickListener {
            handleVersionClick()
        }
        titleView = findViewById(ViewIds.titleView)

        // These listeners are stateless singleton objects, so they hold no reference to this
        // activity.
        findViewById<View>(ViewIds.wttvFroceClose).setOnClickListener(ForceCloseClickListener)
        findViewById<View>(ViewIds.wttvFroceRestart).setOnClickListener(ForceRestartClickListener)
        findViewById<View>(ViewIds.wttvWhatsNew).setOnClickListener {
            val intentBuilder = IntentBuilder.getInstance()
            intentBuilder.setTarget(this, WhatsNewActivity::class.java)
            intentBuilder.start(this)
        }
        findViewById<View>(ViewIds.wttvClearAllCache).setOnClickListener {
            showClearCacheDialog()
        }
        findViewById<View>(ViewIds.wttvthanksOpenSource).setOnClickListener {
            val intentBuilder = IntentBuilder.getInstance()
            intentBuilder.setTarget(this, ThanksOpenSourceActivity::class.java)
            intentBuilder.start(this)
        }
        findViewById<View>(ViewIds.wttvAppDetail).setOnClickListener {
            openAppDetails()
        }
        findViewById<View>(ViewIds.layoutShare).setOnClickListener(ShareClickListener)
        // copyQqGroup returns true, which consumes the long press so no click follows it.
        findViewById<View>(ViewIds.wttvQQGroup).setOnLongClickListener {
            copyQqGroup()
        }

        findViewById<View>(ViewIds.layoutLog).setOnClickListener {
            openLog()
        }
        val logoHeader = getView<View>(ViewIds.logoHeader)
        // The header uses app_bg0 only when appData's itemId is 0. Any other id, and a null
        // appData, gives app_bg3.
        logoHeader.setBackgroundColor(ResourceUtils.getColor(if (AppHelper.instance.appData?.itemId == 0) ColorRes2.app_bg0 else ColorRes2.app_bg3))

        // The debug row is wired only when it is shown, and even then it opens its target only for
        // one fixed account value.
        if (!AppMasterProxy.getInstance().isEnabled) {
            findViewById<LinearLayout>(ViewIds.layoutDebug).visibility = View.GONE
        } else {
            val layoutDebug = findViewById<LinearLayout>(ViewIds.layoutDebug)
            layoutDebug.visibility = View.VISIBLE

            val wttvDebug = findViewById<WithTitleTextView>(ViewIds.wttvDebug)
            wttvDebug.setOnClickListener {
                if (AppMasterProxy.getInstance().account == "com.example.soapoo") {
                    val intentBuilder = IntentBuilder.getInstance()
                    intentBuilder.setTarget(this, "TARGET_DEBUG")
                    intentBuilder.start(this)
                }
            }
        }

        // Each title formats the app name into a string resource.
        titleView.text = getString(StringIds.about, ResourceUtils.getString(StringIds.app_name))
        uninstallView.setTitle(getString(StringIds.uninstall, ResourceUtils.getString(StringIds.app_name)))
        // The version-name row shows the token, and the version-code row shows the timestamp as
        // text.
        versionNameView.setContent(AppMasterProxy.getInstance().token)
        versionCodeView.setContent(AppMasterProxy.getInstance().timestamp.toString())

        setupVersionViews(getView(ViewIds.wttvVersionCode), getView(ViewIds.wttvWeibo))
    }

    /** The version-code and weibo rows copy their content on a long press, as the group row does. */
    private fun setupVersionViews(vararg rows: WithTitleTextView) {
        // Each listener captures its own row, so a long press copies that row's content as it is
        // at that moment and returns true to consume the press.
        for (row in rows) {
            row.setOnLongClickListener {
                ClipboardUtils.copy(row.contentText.toString())
                ToastUtils.showResToast(StringIds.copy_ok)
                true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen drops the tap count, so the taps that unlock lab features must fall
        // within one visible session.
        counter = 0
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the log row follows the current enabled state when the user
        // returns.
        layoutLog.visibility = if (AppMasterProxy.getInstance().isEnabled) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.activity_about
    }

    private fun openMarket() {
        try {
            // The store link uses the account value as the package id. If no app can handle it,
            // the ActivityNotFoundException is only logged.
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppMasterProxy.getInstance().account))
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.error("Couldn't launch the market !")
        }

    }

    private fun openLog() {
        val intentBuilder = IntentBuilder.getInstance()
        intentBuilder.setTarget(this, LogActivity::class.java)
        intentBuilder.start(this)
    }

    private fun openAppDetails() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The settings page opens for the package named by the account value, in a new task or
            // in a reset existing one.
            data = Uri.parse("package:${AppMasterProxy.getInstance().account}")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }
        startActivity(intent)
    }

    private fun showClearCacheDialog() {
        // The work runs only when the user confirms. It clears the app-name cache inside a
        // coroutine tied to this activity and then cancels the image loader's pending work.
        DialogManager.showConfirmCancelDialog(this, StringIds.clear_all_cache, StringIds.clear_all_cache_desc) { _ ->
            CoroutineUtils.launch(this@AboutActivity) {
                FileUtils2.clearAppCache(AppConfig.getConfig().getAppName())
                ImageLoader.create().cancel()
            }
        }
    }

    private object ForceRestartClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            AppMasterProxy.getInstance().reset()
        }
    }

    private object ForceCloseClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            TimerUtils.forceClose()
        }
    }

    /**
     * Counts taps on the version-name row since the last pause or unlock.
     */
    private var counter = 0
    private fun handleVersionClick() {
        counter++
        if (LauncherSettings.getInstance().isLabFeatureEnabled) {
            ToastUtils.showResToast(StringIds.lab_feature_welcome1)
            return
        }

        // Tap 3 shows the first toast, taps 4 to 6 show nothing, and tap 7 (counter 7 > 6) turns
        // on lab features and resets the count to 0.
        if (counter == 3) {
            ToastUtils.showResToast(StringIds.lab_feature_welcome)
        }

        if (counter > 6) {
            ToastUtils.showResToast(StringIds.lab_feature_welcome1)
            LauncherSettings.getInstance().isLabFeatureEnabled = true
            counter = 0
        }
    }

    private object ShareClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            // The message is the share string followed by the app name, and the content and URL
            // are passed separately.
            val msg = ResourceUtils.getString(StringIds.share) + ResourceUtils.getString(StringIds.app_name)
            ShareHelper.shareText(msg,
                    ResourceUtils.getString(StringIds.shareContent),
                    ResourceUtils.getString(StringIds.shareUrl))
        }
    }

    private fun copyQqGroup(): Boolean {
        // Copies the group value from the string resources and confirms with a toast.
        ResourceUtils.getString(StringIds.qq_group_value_4_bene).let {
            ClipboardUtils.copy(it)
            ToastUtils.showResToast(StringIds.copy_ok)
        }
        return true
    }
}
