/*
 * Singleton over the "data_cache" preferences file holding an exception log, a motto and a
 * personal logo; getInstance opens the store through AppMasterProxy's context whenever it is not
 * open yet.
 */
package com.normevia.launcher.app.settings;

import app.prefs.PrefsBase;
import app.prefs.SharedPrefs;

import com.evtaza.app.context.AppMasterProxy;

public class DataCache extends PrefsBase {

    private static DataCache instance;
    private SharedPrefs store;

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        if (instance.store == null) {
            instance.initStore();
        }
        return instance;
    }

    public void clearExceptionLog() {
        if (store != null) {
            // Writes an empty string rather than removing the key, so getExceptionLog returns ""
            // either way.
            store.putString("exceptionLog", "");
        }
    }

    public String getExceptionLog() {
        return store.getStringOrDefault("exceptionLog", "");
    }

    public String getMotto() {
        // Null is passed as the default, so an unset motto or logo comes back as null rather than
        // empty.
        return store.getStringOrDefault("motto", null);
    }

    public String getPersonalLogo() {
        return store.getStringOrDefault("personalLogo", null);
    }

    public void initStore() {
        store = new SharedPrefs(AppMasterProxy.getInstance().getContext(),
                "data_cache");
    }

    public void setMotto(String motto) {
        store.putString("motto", motto);
    }

    public void setPersonalLogo(String personalLogo) {
        store.putString("personalLogo", personalLogo);
    }

}
