/*
 * Process-wide holder of the ObjectBox BoxStore used by the database helpers. Until initialize
 * runs, getStore returns BoxStore.getDefault(). initialize creates the holder once, using
 * double-checked locking on a volatile field, and every later call replaces the store it holds.
 */
package app.launchable;

import io.objectbox.BoxStore;

public class BoxStoreHolder {
    private volatile static BoxStoreHolder instance;

    private BoxStore store;

    private BoxStoreHolder() { }

    // Falls back to the default store until initialize() has been called.
    public static BoxStore getStore() {
        if (instance == null) {
            return BoxStore.getDefault();
        }
        return instance.store;
    }

    public static BoxStoreHolder initialize(BoxStore store) {
        if (instance == null) {
            synchronized (BoxStoreHolder.class) {
                if (instance == null) {
                    BoxStoreHolder holder = new BoxStoreHolder();
                    holder.store = store;
                    instance = holder;
                }
            }
        }
        // Reassigned outside the lock on every call, so a second initialize swaps the store for
        // all callers.
        instance.store = store;
        return instance;
    }
}
