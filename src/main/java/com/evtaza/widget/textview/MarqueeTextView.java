package com.evtaza.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Draws marqueeText itself and moves it left by scrollStep on each frame while scrolling. A click
 * toggles scrolling.
 */
public class MarqueeTextView extends TextView implements View.OnClickListener {

    /** Text to scroll. */
    private CharSequence marqueeText;

    /** Offset the scrolling restarts from once the limit is passed. */
    private float initialOffset;

    /** Whether the text is currently scrolling. */
    public boolean scrolling;

    /** Paint used to draw the text. */
    private Paint textPaint;

    /** How far the text may scroll before it restarts. */
    private float scrollLimit;

    /** How much to increment the scroll per pass. */
    private float scrollStep;


    /**
     * Horizontal position the text starts at.
     */
    private float textStartX;

    /**
     * Baseline the text is drawn at.
     */
    private float baselineY;

    /**
     * How far the text has scrolled so far.
     */
    private float scrollOffset;

    public void startScrolling() {
        scrolling = true;
        invalidate();
    }

    public void stopScrolling() {
        scrolling = false;
        invalidate();
    }

    /**
     * Colour requests are ignored. The text is drawn with textPaint.
     */
    @Override
    public void setTextColor(int color) {

    }

    /** Toggles scrolling. */
    @Override
    public void onClick(View v) {
        if (scrolling) {
            stopScrolling();
        } else {
            startScrolling();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The text moves left as the offset grows. For example, a start of 10 and an offset of 25
        // draws at x = −15.
        float xStart = textStartX - scrollOffset;
        float yStart = baselineY;
        canvas.drawText(marqueeText, 0, marqueeText.length(), xStart, yStart, textPaint);

        // When stopped, the text is drawn at its current offset and no further frames are
        // scheduled.
        if (!scrolling) {
            return;
        }

        scrollOffset += scrollStep;

        // Once past scrollLimit the offset restarts at initialOffset. For example, with a step of
        // 2 and a limit of 100, the offset reaches 102 after 51 frames and then resets.
        if (scrollOffset > scrollLimit) {
            scrollOffset = initialOffset;
        }

        // Invalidating from onDraw schedules the next frame, so the scroll advances once per
        // frame.
        invalidate();
    }

    protected MarqueeTextView() {
        super(null);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A Saved State. Used to store basic vals about our scrolling so we can continue where we left off
     * on restart, startup, etc.
     */
    public static class SavedState extends BaseSavedState {

        /** Scroll offset. */
        public float scrollOffset = 0.0f;

        /** Are we currently scrolling? */
        public boolean scrolling = false;

        /**
         * Needed for the platform to rebuild this state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: scrolling as a one-element boolean
            // array, then the offset. Changing one side alone misreads the parcel.
            boolean[] b = new boolean[1];
            in.readBooleanArray(b);
            scrolling = b[0];
            scrollOffset = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[]{scrolling});
            out.writeFloat(scrollOffset);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not produced by this class goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // The superclass gets its wrapped state back before this view's fields are restored.
        super.onRestoreInstanceState(ss.getSuperState());

        scrollOffset = ss.scrollOffset;
        scrolling = ss.scrolling;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.scrollOffset = scrollOffset;
        ss.scrolling = scrolling;
        return ss;
    }

}
