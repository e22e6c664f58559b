/*
 * Gson TypeToken capturing the MutableList<StockInfo> type for parsing the default index list.
 */
package com.normevia.withu.tinytools.stock

import com.google.gson.reflect.TypeToken

class StockIndexDefaultListTypeToken internal constructor() : TypeToken<MutableList<StockInfo>>() {}
