/*
 * Click handler for the search button that toggles the search layout of the icon-pack fragment
 * given at construction.
 */
package com.normevia.withu.icon.selector;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final AppIconSelectorFromIconPackFragment fragment;

    SearchClickListener(AppIconSelectorFromIconPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppIconSelectorFromIconPackFragment fragment = this.fragment;
        // A null fragment turns the click into a no-op.
        if (fragment != null) {
            fragment.updateSearchLayout();
        }
    }
}
