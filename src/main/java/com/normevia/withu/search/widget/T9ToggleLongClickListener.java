/*
 * Long-press handler that only clears the T9 layout's text and returns true to consume the press.
 */
package com.normevia.withu.search.widget;

import android.view.View;

final class T9ToggleLongClickListener implements View.OnLongClickListener {
    T9ToggleLongClickListener(T9LayoutView layoutView) {
        this.layoutView = layoutView;
    }
    final T9LayoutView layoutView;

    @Override
    public final boolean onLongClick(View view) {
        this.layoutView.clearText();
        return true;
    }

}
