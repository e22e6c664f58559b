package com.normevia.withu.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * A device user (profile), compared by the user it wraps.
 */
public final class CompatUserHandle {

    private final UserHandle user;

    private CompatUserHandle(UserHandle user) {
        this.user = user;
    }

    public static CompatUserHandle of(UserHandle user) {
        return user == null ? null : new CompatUserHandle(user);
    }

    /** The user this app runs as. */
    public static CompatUserHandle myUserHandle() {
        return new CompatUserHandle(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return user;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompatUserHandle && user.equals(((CompatUserHandle) other).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }
}
