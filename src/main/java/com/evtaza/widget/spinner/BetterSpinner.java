/*
 * Turns an autocomplete text field into a tap-to-toggle dropdown picker. A quick tap, with finger
 * down to up under 200 ms, opens the list when dropDownOpen is false and closes it when true.
 * Because enoughToFilter returns true, the list can show with no typed text. Every dismissal runs
 * clearAndDismiss, which resets the filter to an empty constraint, hides the soft keyboard and
 * removes the key listener. dropDownOpen is also cleared on item click, focus loss and touch
 * cancel, and the right compound drawable is swapped for a faded arrow.
 */
package com.evtaza.widget.spinner;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.normevia.launcher.R;
import app.util.AppConfig;
import app.util.ResourceUtils;

import java.util.Calendar;

public class BetterSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener{

    /**
     * True while this view believes its list is showing; it decides whether the next quick tap
     * opens or closes the list.
     */
    private boolean dropDownOpen;
    private long lastTouchTime;

    // constructors
    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    // private methods
    private void clearAndDismiss() {
        try {
            // An empty constraint resets the adapter filter so the full list shows on the next
            // open; any exception thrown here is ignored so the rest of the dismissal still runs.
            performFiltering("", 0);
        } catch (Exception e) {
        }
        InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        // With no key listener the field does not take typed input, so its text changes through
        // list selection.
        setKeyListener(null);
        // Calls the superclass directly because this class's own dismissDropDown calls back into
        // this method.
        super.dismissDropDown();
        dropDownOpen = false;
    }

    private void setupView() {
        setLines(1);
        // Registering itself here is what lets onItemClick reset dropDownOpen after a selection.
        setOnItemClickListener(this);
    }

    // overridden methods
    @Override
    public void dismissDropDown() {
        clearAndDismiss();
        dropDownOpen = false;
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            dismissDropDown();
        } else {
            dropDownOpen = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dropDownOpen = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                final long now = Calendar.getInstance().getTimeInMillis();
                // Example: down at 1000 ms and up at 1150 ms gives 150, a tap that toggles the
                // list; up at 1250 ms gives 250, and nothing toggles.
                if ((now - lastTouchTime) < 200) {
                    if (dropDownOpen) dismissDropDown();
                    else {
                        // Focus is requested before the list is shown because gaining focus runs
                        // onFocusChanged, which dismisses the list; the reverse order would close
                        // it straight away.
                        requestFocus();
                        showDropDown();
                        dropDownOpen = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dropDownOpen = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // the right drawable is replaced by a half-transparent dropdown arrow when it can be loaded
        Drawable arrow = getContext().getResources().getDrawable(R.drawable.ic_arrow_down);
        if (arrow != null) {
            if (AppConfig.atLeastLollipop) {
                // setTint exists only from API 21, so older devices get the arrow untinted; mutate
                // keeps the tint and alpha from changing other users of the same drawable
                // resource.
                arrow.mutate().setTint(ResourceUtils.getColor(R.color.text_color2));
            }
            arrow.mutate().setAlpha(128);
            right = arrow;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

}
