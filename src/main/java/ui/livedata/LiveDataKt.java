/*
 * Stores a MutableLiveData's current value again so its active observers are notified although
 * nothing changed. On the main thread setValue dispatches at once; on other threads postValue
 * schedules the dispatch on the main thread.
 */
package ui.livedata;

import androidx.lifecycle.MutableLiveData;

import app.thread.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LiveDataKt {
  public static final <T> void forceNotify(@NotNull MutableLiveData<T> $this$notifyObserver) {
    Intrinsics.checkNotNullParameter($this$notifyObserver,"$this$notifyObserver");
    if (ThreadUtils.isMainThread()) {
      $this$notifyObserver.setValue($this$notifyObserver.getValue());
    } else {
      $this$notifyObserver.postValue($this$notifyObserver.getValue());
    }
  }
}
