/*
 * Source of enablement state, credentials, account, timestamp and Context for AppMasterProxy.
 */
package com.evtaza.app.context;

import android.content.Context;

public interface MasterDelegate {
    boolean isEnabled();

    void reset();

    String getToken();

    String getApiKey();

    String getAccount();

    long getTimestamp();

    Context getContext();
}
