/*
 * Callbacks a key pad sends: the call key, clearing, and each typed key value.
 */
package com.normevia.withu.search.widget;

import org.jetbrains.annotations.NotNull;

public interface OnKeyInputListener {
    void onCallPressed();
    void onClearAll();
    void onInputCleared();
    void onKeyInput(@NotNull String keyValue);
}
