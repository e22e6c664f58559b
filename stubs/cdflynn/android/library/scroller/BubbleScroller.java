package cdflynn.android.library.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the bubble scroller library (not served): a vertical strip of section titles.
 * Touching or dragging over it picks the section under the finger; the picked section is drawn
 * in a bubble.
 */
public class BubbleScroller extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionScrollAdapter adapter;
    private ScrollerListener listener;
    private int highlighted = -1;

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollerListener(ScrollerListener listener) {
        this.listener = listener;
    }

    public void setSectionScrollAdapter(SectionScrollAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public SectionScrollAdapter getSectionScrollAdapter() {
        return adapter;
    }

    public void notifySectionsChanged() {
        invalidate();
    }

    public void showSectionHighlight(int section) {
        highlighted = section;
        invalidate();
    }

    private int sectionAt(float y) {
        int count = adapter == null ? 0 : adapter.getSectionCount();
        if (count == 0 || getHeight() == 0) return -1;
        return Math.max(0, Math.min(count - 1, (int) (y * count / getHeight())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int section = sectionAt(event.getY());
        if (section < 0 || listener == null) return super.onTouchEvent(event);
        showSectionHighlight(section);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onSectionClicked(section);
            listener.onScrollStopped();
        } else {
            listener.onScrollPositionChanged(Math.max(0f, Math.min(1f, event.getY() / getHeight())), section);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getSectionCount();
        if (count == 0) return;
        float rowHeight = (float) getHeight() / count;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(rowHeight * 0.8f, adapter.getTextSize()));
        for (int i = 0; i < count; i++) {
            float centerY = rowHeight * i + rowHeight / 2;
            if (i == highlighted) {
                paint.setColor(adapter.getBubbleColor());
                canvas.drawCircle(getWidth() / 2f, centerY, rowHeight / 2, paint);
            }
            paint.setColor(adapter.getTextColor());
            canvas.drawText(adapter.getSectionTitle(i), getWidth() / 2f, centerY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
