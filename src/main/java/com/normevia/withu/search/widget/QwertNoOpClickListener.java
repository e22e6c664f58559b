/*
 * Shared click listener that does nothing; it is created once in the static initializer and reused
 * through instance.
 */
package com.normevia.withu.search.widget;

import android.view.View;

final class QwertNoOpClickListener implements View.OnClickListener {
    public static final QwertNoOpClickListener instance;

    @Override
    public final void onClick(View it) {
    }

    static {
        QwertNoOpClickListener listener = new QwertNoOpClickListener();
        instance = listener;
    }
}
