/*
 * Builds the log line for a changed package, embedding its name in fixed text.
 */
package com.normevia.withu.packagechanged

import app.util.TextBuilder

internal class ChangedMessage(private val packageName: String) : TextBuilder.Buildable {
    override fun build(): String {
        return "改变了:" + packageName + "包名的程序"
    }
}
