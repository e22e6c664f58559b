/*
 * Gives fragments a shared base that clears a view cache when the view is destroyed and picks the
 * fragment transition duration. Every lifecycle override only calls super, except onDestroyView,
 * which also clears the cache. getAnimDuration returns 0 when app data exists and its item id is
 * 0. Otherwise it reads "animDurationTransitionFragment" from the private "res_config"
 * preferences, using 400 when no context is attached or the key is absent.
 */
package com.normevia.withu.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.config2.AppHelper;
import app.config2.IconProvider;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public abstract class SimpleFragment extends BasicFragment {

    /**
     * Raw map cleared on view teardown; it may still be null then, hence the check in
     * clearViewCache.
     */
    private HashMap viewCache2;

    @Override
    public void clearViewCache() {
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getAnimDuration() {
        int animDuration = 0;
        IconProvider appData = AppHelper.instance.getAppData();
        // Null app data still consults preferences; only a non-null item with id 0 yields 0,
        // meaning no transition time.
        if (appData == null || appData.getItemId() != 0) {
            android.content.Context context = getContext();
            SharedPreferences appConfig;
            if (context != null) {
                appConfig = context.getSharedPreferences("res_config", Context.MODE_PRIVATE);
            } else {
                appConfig = null;
            }
            if (appConfig != null) {
                animDuration = appConfig.getInt("animDurationTransitionFragment", 400);
            } else {
                animDuration = 400;
            }
        }
        return animDuration;
    }

}
