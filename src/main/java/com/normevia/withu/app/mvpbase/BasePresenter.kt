/*
 * Base for presenters that hold their view only through a weak reference set by attachView, then
 * derive the typed view, a lifecycle coroutine scope and the host Activity from it; attachView
 * must run before any of these getters, since viewRef is lateinit.
 */
package com.normevia.withu.app.mvpbase

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import java.lang.ref.WeakReference

abstract class BasePresenter<V> {

    // 使用弱引用 防止内存泄漏
    lateinit var viewRef: WeakReference<MvpView>

    /**
     * Null once the view is collected, but a live view that is not a LifecycleOwner makes this
     * cast throw.
     */
    val scope: LifecycleCoroutineScope? get() = (attachedView as LifecycleOwner?)?.lifecycle?.coroutineScope

    open fun attachView(view: MvpView) {
        this.viewRef = WeakReference(view)
    }

    open fun detachView() {

    }

    open val attachedView: MvpView?
        get() = viewRef.get()

    /** The attached view as the presenter's view type, or null once it is gone. */
    @Suppress("UNCHECKED_CAST")
    val view: V?
        get() = attachedView as V?

    val activity: Activity?
        get() {
            if (attachedView is Activity) {
                return attachedView as Activity
            }
            if (attachedView is Fragment) {
                return (attachedView as Fragment).activity
            }
            return null
        }
}
