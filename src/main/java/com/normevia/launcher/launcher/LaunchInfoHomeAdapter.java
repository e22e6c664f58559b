package com.normevia.launcher.launcher;

import com.normevia.withu.launcher.LaunchInfoAdapter;

/**
 * Home-screen variant that passes the grid's column count straight to LaunchInfoAdapter.
 */
public class LaunchInfoHomeAdapter extends LaunchInfoAdapter {
    public LaunchInfoHomeAdapter(int columnCount) {
        super(columnCount);
    }
}
