package ui.livedata

import androidx.lifecycle.MutableLiveData

/** Lets Kotlin callers write liveData.forceNotify(); the work is in LiveDataKt. */
fun <T> MutableLiveData<T>.forceNotify() = LiveDataKt.forceNotify(this)
