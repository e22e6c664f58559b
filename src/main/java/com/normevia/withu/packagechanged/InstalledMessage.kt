/*
 * Builds the log line for an installed package, embedding its name in fixed text.
 */
package com.normevia.withu.packagechanged

import app.util.TextBuilder

internal class InstalledMessage(private val packageName: String) : TextBuilder.Buildable {
    override fun build(): String {
        return "安装了:" + packageName + "包名的程序"
    }
}
