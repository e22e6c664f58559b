/*
 * Captures the generic type List<String> so Gson can deserialize string lists.
 */
package com.normevia.withu.icon.settings

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
