package com.normevia.withu.tinytools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar whose touches can be banned: while banned it ignores the finger, and only the
 * program moves it.
 */
public class BanSeekBar extends SeekBar {

    private boolean ban;

    public BanSeekBar(Context context) {
        super(context);
    }

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !ban && super.onTouchEvent(event);
    }

    public void setOnBanSeekBarChangeListener(OnBanSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    /** The seek bar's change listener. */
    public interface OnBanSeekBarChangeListener extends OnSeekBarChangeListener {
    }
}
