/*
 * Accepts a Boolean result and does nothing with it.
 */
package com.normevia.withu.backupandtheme

internal object ResultCallback : (Boolean) -> Unit {

    override fun invoke(result: Boolean) = onResult(result)

    fun onResult(result: Boolean) {}

}
