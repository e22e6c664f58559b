/*
 * Adapts a Kotlin Function0 to a Runnable, so each run() calls the wrapped function's invoke() and
 * discards its result.
 */
package com.normevia.withu.tinytools.stock;

import kotlin.jvm.functions.Function0;

/**
 * 可执行函数
 */
final class InvokeRunnable implements Runnable {

    private final Function0 action;

    InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
