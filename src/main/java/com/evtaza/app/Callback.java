package com.evtaza.app;

import androidx.annotation.Nullable;

/**
 * Receives one result value; implementations must accept null data.
 */
public interface Callback<T> {
    /**
     * @param data the result; may be null.
     */
    void onResult(@Nullable T data);
}
