/*
 * Builds the log line for a removed package, embedding its name in fixed text.
 */
package com.normevia.withu.packagechanged

import app.util.TextBuilder

internal class RemovedMessage(private val packageName: String) : TextBuilder.Buildable {
    override fun build(): String {
        return "卸载了:" + packageName + "包名的程序"
    }
}
