/*
 * Long-press handler for the T9 pad that first tells the listener, if one is set, that input was
 * cleared. It then empties the layout's text view, calls appendText with an empty string, and
 * returns true to consume the press.
 */
package com.normevia.withu.search.widget;

import android.view.View;
import android.widget.TextView;

import app.res2.ViewIds;

import kotlin.jvm.internal.Intrinsics;

final class T9ClearLongClickListener implements View.OnLongClickListener {
    final T9LayoutView layoutView;

    T9ClearLongClickListener(T9LayoutView layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public final boolean onLongClick(View view) {
        OnKeyInputListener listener = this.layoutView.getListener();
        if (listener != null) {
            listener.onInputCleared();
        }

        TextView text = (TextView)this.layoutView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(text, "textView");
        text.setText("");
        this.layoutView.appendText("");
        return true;
    }

}
