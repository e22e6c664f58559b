package com.evtaza.utils.intent;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Arguments for fragments that are objects rather than bundle values: putParam collects them,
 * stashParams leaves them for a fragment, and the fragment reads them with getCache. The store is
 * held as long as the fragment is.
 */
public final class FragmentIntentManager {

    private static final Map<Fragment, IntentParams> STASH = new WeakHashMap<>();

    private final IntentParams params = new IntentParams();

    private FragmentIntentManager() {
    }

    public static FragmentIntentManager getInstance() {
        return new FragmentIntentManager();
    }

    public FragmentIntentManager putParam(String key, Object value) {
        params.putValue(key, value);
        return this;
    }

    public void stashParams(Fragment fragment) {
        synchronized (STASH) {
            STASH.put(fragment, params);
        }
    }

    /** The values left for the fragment, or null when none were. */
    public IntentParams getCache(Fragment fragment) {
        synchronized (STASH) {
            return STASH.get(fragment);
        }
    }
}
