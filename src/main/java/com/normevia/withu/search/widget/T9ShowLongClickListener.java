/*
 * Long-press handler that clears the T9 layout's text first and then calls onCallPressed on the
 * listener, if one is set; it returns true to consume the press.
 */
package com.normevia.withu.search.widget;

import android.view.View;

final class T9ShowLongClickListener implements View.OnLongClickListener {
    T9ShowLongClickListener(T9LayoutView layoutView) {
        this.layoutView = layoutView;
    }
    final T9LayoutView layoutView;

    @Override
    public final boolean onLongClick(View view) {
        this.layoutView.clearText();
        OnKeyInputListener listener = this.layoutView.getListener();
        if (listener != null) {
            listener.onCallPressed();
        }
        return true;
    }
}
