/*
 * Fills a StockInfo's values map from a raw text response. parseResponse cuts out the
 * comma-separated payload and, by field count, passes it to one of two parsers; both write into
 * the StockInfo given and return that same object. Records with more than 20 fields map onto the
 * fixed KEYS and gain change fields, shorter ones onto the names already in the object's fields.
 */
package com.normevia.withu.tinytools.stock;

import app.util.DecimalUtils;
import app.util.ValueConverter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 数据解析器
 */
public final class StockDataParser {
    public static final StockDataParser INSTANCE = new StockDataParser();

    private StockDataParser() {}

    /**
     * 解析股票信息
     */
    @NotNull
    public final StockInfo parseResponse(@NotNull StockInfo stockIndex, @NotNull String res) {
        if (res.length() > 5) {
            // Keeps the text from two characters past the first '=' up to the last three
            // characters; with no '=' it starts at index 1. The -1 limit keeps trailing empty
            // fields so positions stay aligned.
            List<String> split = Arrays.asList(res.substring(res.indexOf("=") + 2, res.length() - 3).split(",", -1));
            //股票数据
            if (split.size() > 20) {
                parseFullRecord(stockIndex, split);
            } else {
                parseCompactRecord(stockIndex, split);
            }
        }
        return stockIndex;
    }

    /**
     * 解析 20 条以内的数据
     */
    private StockInfo parseCompactRecord(StockInfo stockIndex, List<String> split) {
        if (split.size() <= 20) {
            String[] keys = stockIndex.fields;
            if (keys == null) {
                keys = new String[0];
            }
            Map<String, String> parsedMap = new LinkedHashMap<>();
            for (int index = 0; index < keys.length; index++) {
                String value = keys[index];
                // Key i reads split[i + 1], so the first element is skipped; with fields {"a","b"}
                // and split ["x","1"], only a="1" is stored. Null fields gives an empty map.
                if (index >= split.size() - 1) continue;
                parsedMap.put(value, ValueConverter.toText(split.get(index + 1)));
            }
            stockIndex.values = parsedMap;
        }
        return stockIndex;
    }

    /// 股票所有字段
    @NotNull
    private static final String[] KEYS = {
        "title", "today_open_value", "yesterday_close_value", "stock_index",
        "highest_value", "lowest_value", "buy1", "sell1", "turnover_times", "turnover_num",
        "buy1_times", "buy1_num", "buy2_times", "buy2_num", "buy3_times", "buy3_num",
        "buy4_times", "buy4_num", "buy5_times", "buy5_num", "sell1_times", "sell1_num",
        "sell2_times", "sell2_num", "sell3_times", "sell3_num", "sell4_times", "sell4_num",
        "sell5_times", "sell5_num", "time_day", "time_hour", "time_1", "time_2"
    };

    /**
     * 解析股票数据
     */
    private StockInfo parseFullRecord(StockInfo stockIndex, List<String> split) {
        if (split.size() > 20) {
            Map<String, String> parsedMap = new LinkedHashMap<>();

            for (int index = 0; index < KEYS.length; index++) {
                String value = KEYS[index];
                if (index >= split.size()) continue;
                parsedMap.put(value, ValueConverter.toText(split.get(index)));
            }
            // Storing KEYS in fields means a later compact parse of this same object maps by these
            // names.
            stockIndex.fields = KEYS;
            stockIndex.title = parsedMap.get("title");
            float f = ValueConverter.toFloat(parsedMap.get("stock_index"), 0.0F);
            Float closeF = ValueConverter.toFloat(parsedMap.get("yesterday_close_value"), 0.0F);
            // Unparsable or missing values fall back to 0.0F; e.g. stock_index 10.5 and yesterday
            // close 10.0 give up_down_value 0.5, and up_down_percent is divide3 of that over the
            // close.
            float upDownValue = f - closeF;
            parsedMap.put("up_down_value", ValueConverter.toText(upDownValue));
            parsedMap.put("up_down_percent", ValueConverter.toText(
                DecimalUtils.divide3(ValueConverter.toDouble(upDownValue), ValueConverter.toDouble(parsedMap.get("yesterday_close_value")))));
            stockIndex.values = parsedMap;
        }
        return stockIndex;
    }
}
