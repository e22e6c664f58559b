/*
 * Gson type token that lets JSON decode into a list of strings.
 */
package com.normevia.withu.launcher

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
