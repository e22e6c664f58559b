/*
 * Captures the List<String> generic type so that Gson can deserialize string lists.
 */
package com.normevia.withu.backupandtheme

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
