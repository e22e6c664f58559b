package com.normevia.withu.compat;

import android.content.Context;
import android.os.UserManager;

import app.util.ResourceUtils;

/**
 * The device's users by their serial numbers, which stay the same across restarts.
 */
public final class CompatProfileManager {

    private static CompatProfileManager instance;

    private CompatProfileManager() {
    }

    public static synchronized CompatProfileManager getInstance() {
        if (instance == null) {
            instance = new CompatProfileManager();
        }
        return instance;
    }

    private UserManager userManager() {
        return (UserManager) ResourceUtils.getContext().getSystemService(Context.USER_SERVICE);
    }

    public long getSerialNumberForUser(CompatUserHandle user) {
        return userManager().getSerialNumberForUser(user.getUser());
    }

    /** The user with that serial number, or null when there is none. */
    public CompatUserHandle getUserForSerialNumber(long serialNumber) {
        return CompatUserHandle.of(userManager().getUserForSerialNumber(serialNumber));
    }
}
