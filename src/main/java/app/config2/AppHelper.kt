/*
 * Reads the delegate held by the AppMaster singleton and exposes it only when it is an
 * IconProvider. getFixedOrientation turns that provider's itemType into an activity's requested
 * orientation, with SCREEN_ORIENTATION_UNSPECIFIED as the fallback.
 */
package app.config2

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.BaseActivity as BaseAppCompatActivity

object AppHelper {

    /** The callers' name for this object. */
    @JvmField
    val instance: AppHelper = this

    /**
     * Null whenever the delegate is not an IconProvider, including when it is null, because an
     * is-check fails on null.
     */
    val appData: IconProvider?
        get() {
            val delegate = AppMaster.getInstance().delegate
            return if (delegate is IconProvider) {
                AppMaster.getInstance().delegate as IconProvider
            } else null
        }

    fun getFixedOrientation(activity: Activity): Int {
        // True only for a BaseActivity whose isTranslucent() returns true.
        val isFixed =
            activity is BaseAppCompatActivity && activity.isTranslucent()
        // On API 26 these activities get no requested orientation
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isFixed) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            val delegate = AppMaster.getInstance().delegate
            val c1: IconProvider? = if (delegate is IconProvider) {
                AppMaster.getInstance().delegate as IconProvider
            } else null
            // A missing provider also gives SCREEN_ORIENTATION_UNSPECIFIED, so callers always
            // receive an orientation constant.
            c1?.itemType ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

}
