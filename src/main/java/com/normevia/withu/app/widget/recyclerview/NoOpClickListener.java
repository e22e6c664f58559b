/*
 * Click listener whose onClick ignores every click; INSTANCE gives callers one shared object
 * instead of allocating their own.
 */
package com.normevia.withu.app.widget.recyclerview;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final View view) {

    }
}
