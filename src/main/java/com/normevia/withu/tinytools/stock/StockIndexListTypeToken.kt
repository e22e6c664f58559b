/*
 * Gson TypeToken capturing the MutableList<StockInfo> type for reading saved indexes.
 */
package com.normevia.withu.tinytools.stock

import com.google.gson.reflect.TypeToken

class StockIndexListTypeToken internal constructor() : TypeToken<MutableList<StockInfo>>() {}
