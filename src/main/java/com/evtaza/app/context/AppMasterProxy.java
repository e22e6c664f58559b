/*
 * Global access point for a MasterDelegate installed at runtime. Each interface call is forwarded
 * to the delegate; when none is set, it returns false, null, 0L or does nothing. The accessors at
 * the end reuse getContext and getAccount.
 */
package com.evtaza.app.context;

import android.content.Context;

/**
 * Singleton that forwards every call to the installed delegate, or returns a default when none is set.
 */
public class AppMasterProxy implements MasterDelegate {
    /**
     * Created lazily by the first getInstance call; the private constructor blocks other
     * instances.
     */
    private static AppMasterProxy instance;
    /**
     * Null until setDelegate is called; every forwarding method checks it first, so a null
     * delegate is allowed.
     */
    private MasterDelegate delegate;

    public static AppMasterProxy getInstance() {
        if (instance == null) {
            instance = new AppMasterProxy();
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        if (delegate == null) {
            return false;
        }
        return delegate.isEnabled();
    }

    @Override
    public void reset() {
        if (delegate == null) {
            return;
        }
        delegate.reset();
    }

    @Override
    public String getToken() {
        if (delegate == null) {
            return null;
        }
        return delegate.getToken();
    }

    @Override
    public String getApiKey() {
        if (delegate == null) {
            return null;
        }
        return delegate.getApiKey();
    }

    public MasterDelegate getDelegate() {
        return delegate;
    }

    @Override
    public String getAccount() {
        if (delegate == null) {
            return null;
        }
        return delegate.getAccount();
    }

    @Override
    public long getTimestamp() {
        // With no delegate the timestamp is 0L rather than a time value.
        if (delegate == null) {
            return 0L;
        }
        return delegate.getTimestamp();
    }

    /**
     * Replaces the delegate for all later calls; passing null restores the default results.
     */
    public void setDelegate(MasterDelegate delegate) {
        this.delegate = delegate;
    }

    private AppMasterProxy() {}

    @Override public Context getContext() {
        if (delegate == null) return null;
        return delegate.getContext();
    }

    public Context getAppContext() {
        return getContext();
    }

    /**
     * Returns the delegate's account string, not the Context package name; null when no delegate
     * is set.
     */
    public String getPackageName() {
        return getAccount();
    }

    /**
     * Same value as getPackageName, the delegate's getAccount result.
     */
    public String getApplicationId() {
        return getAccount();
    }
}
