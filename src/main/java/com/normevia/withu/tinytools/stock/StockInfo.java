/*
 * Holds one quote: Gson-mapped title, url, field names and open flag, plus a values map that
 * StockDataParser fills.
 */
package com.normevia.withu.tinytools.stock;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 股数对象
 */
public class StockInfo {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    /// 数据字段
    @SerializedName("fields")
    public String[] fields;
    ///正在开市
    @SerializedName("isOpen")
    public boolean isOpen;

    public Map<String, String> values;
}
