/*
 * Builds the log line for a replaced package, embedding its name in fixed text.
 */
package com.normevia.withu.packagechanged

import app.util.TextBuilder

internal class ReplacedMessage(private val packageName: String) : TextBuilder.Buildable {
    override fun build(): String {
        return "替换了:" + packageName + "包名的程序"
    }
}
