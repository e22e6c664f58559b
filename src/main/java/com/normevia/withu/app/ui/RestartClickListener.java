/*
 * Click listener whose single shared instance resets the app through AppMasterProxy; the
 * settings-changed snackbar in SimpleActivity uses it as its restart action.
 */
package com.normevia.withu.app.ui;

import android.view.View;

import com.evtaza.app.context.AppMasterProxy;

final class RestartClickListener implements View.OnClickListener {
    public static final RestartClickListener INSTANCE = new RestartClickListener();

    @Override
    public final void onClick(View it) {
        AppMasterProxy.getInstance().reset();
    }

    RestartClickListener() {
    }
}
