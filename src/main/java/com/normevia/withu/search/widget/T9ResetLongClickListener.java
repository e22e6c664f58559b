/*
 * Long-press handler for the T9 pad with the same steps as the clear handler. It notifies the
 * listener, if one is set, that input was cleared, then empties the text view and calls appendText
 * with an empty string. It returns true to consume the press.
 */
package com.normevia.withu.search.widget;

import android.view.View;
import android.widget.TextView;

import app.res2.ViewIds;

import kotlin.jvm.internal.Intrinsics;

final class T9ResetLongClickListener implements View.OnLongClickListener {
    final T9LayoutView layoutView;

    T9ResetLongClickListener(T9LayoutView layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public final boolean onLongClick(View view) {
        OnKeyInputListener listener = this.layoutView.getListener();
        TextView button;
        if (listener != null) {
            listener.onInputCleared();
        }

        button = (TextView)this.layoutView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(button, "textView");
        button.setText("");
        this.layoutView.appendText("");
        return true;
    }

}
