/*
 * Shared click listener that does nothing; it is created once in the static initializer and reused
 * through instance.
 */
package com.normevia.withu.search.widget;

import android.view.View;

final class T9NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
    public static final T9NoOpClickListener instance;

    static {
        T9NoOpClickListener listener = new T9NoOpClickListener();
        instance = listener;
    }
}
