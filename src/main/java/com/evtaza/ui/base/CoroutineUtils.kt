package com.evtaza.ui.base

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.thread.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's coroutine helpers: background work tied to a lifecycle, and the switches between the
 * main thread and the IO pool that such work makes.
 */
object CoroutineUtils {

    /** Runs the block at once; the base screens wrap their onCreate in it. */
    @JvmStatic
    fun execute(savedInstanceState: Bundle?, block: () -> Unit) = block()

    /** Starts background (IO) work, cancelled with the owner's lifecycle, or app-wide without one. */
    @JvmStatic
    @JvmOverloads
    fun launch(owner: LifecycleOwner? = null, block: suspend CoroutineScope.() -> Unit): Job =
        scope(owner).launch(Dispatchers.IO, block = block)

    /** Starts work on the main thread, cancelled with the owner's lifecycle. */
    @JvmStatic
    fun launchMain(owner: LifecycleOwner?, block: suspend CoroutineScope.() -> Unit): Job =
        scope(owner).launch(Dispatchers.Main, block = block)

    suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

    suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

    /** Runs the block on the main thread: at once when called there, else posted to it. */
    @JvmStatic
    fun runOnUi(block: () -> Unit) = ThreadUtils.runOnUiThread(block)

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun scope(owner: LifecycleOwner?): CoroutineScope = owner?.lifecycleScope ?: GlobalScope
}

fun LifecycleOwner.launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineUtils.launch(this, block)

fun LifecycleOwner.launchMain(block: suspend CoroutineScope.() -> Unit): Job = CoroutineUtils.launchMain(this, block)

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = CoroutineUtils.withMain(block)

suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = CoroutineUtils.withIO(block)

fun runOnUi(block: () -> Unit) = CoroutineUtils.runOnUi(block)
