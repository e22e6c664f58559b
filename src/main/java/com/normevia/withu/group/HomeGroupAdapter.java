/*
 * Folder adapter for the home screen that uses the group_home_item layout and turns on stable ids
 * after the base drag setup.
 */
package com.normevia.withu.group;

import com.normevia.launcher.R;

/**
 * 文件夹适配器
 *
 */
public final class HomeGroupAdapter extends GroupAdapter {
    public HomeGroupAdapter() {
        super(R.layout.group_home_item);
    }

    @Override
    public void initDragSupport() {
        super.initDragSupport();
        setHasStableIds(true);
    }
}
