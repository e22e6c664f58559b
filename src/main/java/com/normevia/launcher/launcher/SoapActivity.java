/*
 * Launcher activity whose content is a HomeDockableFragment placed into the ViewIds.replace1
 * container.
 */
package com.normevia.launcher.launcher;

import androidx.fragment.app.FragmentTransaction;

import com.normevia.withu.group.HomeDockableFragment;

import view.animation.ConstantHolder;
import app.res.ids.ViewIds;

public class SoapActivity extends LauncherActivity {
    private HomeDockableFragment homeFragment;

    @Override
    public void prepareContentViews() {
        // Each call builds a new fragment and replaces whatever the container holds. The field
        // keeps only the latest fragment, and commit schedules the change rather than applying it
        // at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        homeFragment = HomeDockableFragment.Companion.newInstance(ConstantHolder.INSTANCE.getValue());
        transaction.replace(ViewIds.replace1, homeFragment);
        transaction.commit();
    }

}
