/*
 * Long-press handler for the QWERTY pad that clears the layout's text and returns true, so the
 * press is consumed.
 */
package com.normevia.withu.search.widget;

import android.view.View;

final class QwertLongClickListener implements View.OnLongClickListener {
    final QWERTLayoutView layoutView;

    QwertLongClickListener(QWERTLayoutView layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.layoutView.clearText();
        return true;
    }
}
