package com.normevia.launcher.launcher;

import com.normevia.withu.launcher.LaunchInfoAdapter;

/**
 * Home-screen variant that passes the row layout straight to LaunchInfoAdapter.
 */
public class LaunchInfoHomeAdapter extends LaunchInfoAdapter {
    public LaunchInfoHomeAdapter(int layoutResId) {
        super(layoutResId);
    }
}
