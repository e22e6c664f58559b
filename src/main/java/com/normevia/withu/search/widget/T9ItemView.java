/*
 * One key cell of the T9 pad: a ConstraintLayout that inflates its own two-line layout and fills
 * its parent. The first line shows the key character and the second a caption. Both are found
 * through a lazily built map from id to view, so repeated relabeling skips findViewById. showKey
 * picks the caption from a fixed table for the keys 0 to 9, * and #, while setKeyLabels writes any
 * pair of strings; both set line0 before line1.
 */
package com.normevia.withu.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normevia.launcher.R;
import app.res2.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class T9ItemView extends ConstraintLayout {

    /**
     * The layout is inflated with this view as root, so its children exist before any labeling
     * call.
     */
    public T9ItemView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_item_t9, this);
        // -1 is MATCH_PARENT for both width and height, so the cell fills its parent; this
        // replaces any layout params set from the attributes.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
        setLayoutParams(layoutParams);
    }

    /**
     * Raw map from boxed view id to View, null until the first findCachedView call and never
     * cleared, so it holds its views for the life of this cell.
     */
    private HashMap viewCache;

    /**
     * Looks a child up once and then serves it from the map; for example, the first call for line0
     * runs findViewById and stores the result, and the second call returns the stored view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // An id with no matching view stores null, so that id is searched again on every call
        // rather than being remembered as absent.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Labels this cell for one key character; num must be non-null, and any value other than 0 to
     * 9, * or # leaves both lines unchanged.
     */
    public void showKey(@NotNull String num) {
        Intrinsics.checkNotNullParameter(num, "num");
        TextView textView;
        // For a one-character string, hashCode equals the character code, so # gives 35, * gives
        // 42 and 0 to 9 give 48 to 57; for example, "5" hashes to 53 and lands in the JKL case.
        switch(num.hashCode()) {
            // Keys #, *, 0 and 1 get a short Chinese word as their caption rather than letters.
            case 35:
                // The equals check is still needed because other strings can share a hash; on a
                // mismatch control reaches break and nothing changes.
                if (num.equals("#")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("#");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("启动");
                }
                break;
            case 42:
                if (num.equals("*")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("*");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("回退");
                }
                break;
            case 48:
                if (num.equals("0")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("0");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("全键");
                }
                break;
            case 49:
                if (num.equals("1")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("1");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("清空");
                }
                break;
            // Keys 2 to 9 follow the phone keypad letter groups, with 7 and 9 holding four letters
            // each.
            case 50:
                if (num.equals("2")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("2");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("ABC");
                }
                break;
            case 51:
                if (num.equals("3")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("3");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("DEF");
                }
                break;
            case 52:
                if (num.equals("4")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("4");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("GHI");
                }
                break;
            case 53:
                if (num.equals("5")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("5");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("JKL");
                }
                break;
            case 54:
                if (num.equals("6")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("6");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("MNO");
                }
                break;
            case 55:
                if (num.equals("7")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("7");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("PQRS");
                }
                break;
            case 56:
                if (num.equals("8")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("8");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("TUV");
                }
                break;
            // This last case has no break; control simply leaves the switch.
            case 57:
                if (num.equals("9")) {
                    textView = (TextView)this.findCachedView(ViewIds.line0);
                    Intrinsics.checkNotNullExpressionValue(textView, "line0");
                    textView.setText("9");
                    textView = (TextView)this.findCachedView(ViewIds.line1);
                    Intrinsics.checkNotNullExpressionValue(textView, "line1");
                    textView.setText("WXYZ");
                }
        }

    }

    /**
     * Writes num to line0 and desc to line1 with no mapping or check, for labels outside the
     * showKey table; both strings must be non-null.
     */
    public void setKeyLabels(@NotNull String num, @NotNull String desc) {
        Intrinsics.checkNotNullParameter(num, "num");
        Intrinsics.checkNotNullParameter(desc, "desc");
        TextView textView = (TextView)this.findCachedView(ViewIds.line0);
        Intrinsics.checkNotNullExpressionValue(textView, "line0");
        textView.setText(num);
        textView = (TextView)this.findCachedView(ViewIds.line1);
        Intrinsics.checkNotNullExpressionValue(textView, "line1");
        textView.setText(desc);
    }

}
