package com.evtaza.utils.intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed to a screen in memory, by key; objects are passed as they are, not copied.
 */
public class IntentParams {

    private final Map<String, Object> values = new HashMap<>();

    public IntentParams putValue(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
