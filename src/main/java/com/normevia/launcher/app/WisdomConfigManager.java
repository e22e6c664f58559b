/*
 * Holds the wisdom feature's settings in the "tiny_tools_config" preferences file: a config object
 * stored as JSON and a personal-motto flag, each read once and then kept in memory. init must run
 * before any getter or setter, since the store is created only there.
 */
package com.normevia.launcher.app;

import android.app.Application;

import app.wisdom.model.WisdomResponse;
import app.prefs.SharedPrefs;
import app.util.JsonHelper2;
import app.util.StringUtils;

public class WisdomConfigManager {
    WisdomResponse config;
    Boolean usePersonalMotto;

    private static WisdomConfigManager instance;
    SharedPrefs store;

    public static WisdomConfigManager getInstance() {
        if (instance == null) {
            instance = new WisdomConfigManager();
        }
        return instance;
    }

    public WisdomResponse getConfig() {
        // When nothing is held yet, the JSON is parsed from the store; a missing or empty entry,
        // or a parse giving null, leaves a new WisdomResponse instead. The same object is returned
        // on every call, so callers edit it and then call saveConfig to persist it.
        if (config == null) {
            String cache = store.getString("wisdomConfig");
            if (!StringUtils.isNullString(cache)) {
                config = JsonHelper2.fromJson(cache, WisdomResponse.class);
            }
        }
        if (config == null) {
            config = new WisdomResponse();
        }
        return config;
    }

    public void init(Application app) {
        this.store = new SharedPrefs(app, "tiny_tools_config");
    }

    public boolean isUsePersonalMotto() {
        if(usePersonalMotto == null){
            usePersonalMotto = store.getBoolean("isWisdomUsePersonalMotto", false);
        }
        return usePersonalMotto;
    }

    public void saveConfig() {
        store.putString("wisdomConfig", JsonHelper2.toJson(config));
    }

    public void setUsePersonalMotto(boolean usePersonalMotto) {
        this.usePersonalMotto = usePersonalMotto;
        store.putBoolean("isWisdomUsePersonalMotto", usePersonalMotto);
    }

}
