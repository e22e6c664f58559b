/*
 * Builds a labelled row with a title, optional content text, an info button and a SwitchCompat,
 * configured from XML attributes. The constructor first copies every styled attribute into fields
 * and recycles the TypedArray. It then inflates the row layout straight into this LinearLayout and
 * applies the stored values to the children found by id. The background is applied only when
 * AppConfig.backgroundEnabled is set, and text sizes go through DisplayUtils.pxToDp before
 * setTextSize.
 */
package com.evtaza.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.normevia.launcher.R;
import app.util.AppConfig;
import app.util.DisplayUtils;
import app.util.StringUtils;

/**
 * a textview with a hint & a switch button.
 */
public class WithSwitchButtonTextView extends LinearLayout {

    private RelativeLayout container;
    private TextView titleView;
    private ImageButton infoButton;
    private TextView contentView;
    /**
     * Public, so callers can use the switch directly as well as through the setters below.
     */
    public SwitchCompat switchButton;

    private Drawable background;
    private String title;
    private String content;
    private boolean contentTextLeft;
    private int titleColor;
    private int contentColor;
    private int titleSize;
    private int contentSize;
    private int margin;
    private int marginLeft;
    private int marginRight;

    public WithSwitchButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WithSwitchButtonTextView);

        // Black is the fallback colour for both title and content.
        titleColor = arr.getColor(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_title_color, getResources().getColor(R.color.black));
        contentColor = arr.getColor(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_content_color, getResources().getColor(R.color.black));
        background = arr.getDrawable(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_background);
        title = arr.getString(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_title);
        content = arr.getString(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_content);
        contentTextLeft = arr.getBoolean(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_is_content_text_left, true);

        // -1 marks a size that was not given; getDimension returns pixels.
        titleSize = (int) arr.getDimension(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_title_size, -1);
        contentSize = (int) arr.getDimension(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_content_size, -1);

        margin = (int) arr.getDimension(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_margin, -1);
        marginLeft = (int) arr.getDimension(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_margin_left, 0);
        marginRight = (int) arr.getDimension(R.styleable.WithSwitchButtonTextView_WithSwitchButtonTextView_margin_right, 0);

        // Recycling this early works because every attribute has already been copied into fields
        // above.
        arr.recycle();

        // Passing this as root attaches the layout's children to this view, so the findViewById
        // calls below search them directly.
        LayoutInflater.from(context).inflate(R.layout.with_switchbutton_textview, this);

        container = (RelativeLayout) findViewById(R.id.llWithSwitchButtonTextView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        infoButton = (ImageButton) findViewById(R.id.ibInfo);
        contentView = (TextView) findViewById(R.id.tvContent);
        RelativeLayout rlEditText = (RelativeLayout)findViewById(R.id.rlEditText);
        switchButton = (SwitchCompat)findViewById(R.id.switchButton);

        if (background != null) {
            // The background needs both the attribute and AppConfig.backgroundEnabled to be
            // applied.
            if(AppConfig.backgroundEnabled) {
                container.setBackground(background);
            }
        }
        if (title != null) {
            titleView.setText(title);
        }
        if (!StringUtils.isNullString(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setText("");
            contentView.setVisibility(View.GONE);
        }

        titleView.setTextColor(titleColor);
        contentView.setTextColor(contentColor);

        if(contentTextLeft) {
            contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        LayoutParams llParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if(titleSize != -1) {
            // setTextSize(float) reads its argument in sp, so the pixel size goes through
            // DisplayUtils.pxToDp first.
            titleView.setTextSize(DisplayUtils.pxToDp(context, titleSize));
        }
        if(contentSize != -1) {
            contentView.setTextSize(DisplayUtils.pxToDp(context, contentSize));
        }
        // margin, when given, sets both sides and overrides margin_left and margin_right; e.g.
        // margin 12 gives 12, 0, 12, 0.
        if(margin != -1) {
            llParams.setMargins(margin, 0, margin, 0);
        } else {
            llParams.setMargins(marginLeft, 0, marginRight, 0);
        }
        container.setLayoutParams(llParams);
    }

    public void setSwitchChecked(boolean checked) {
        // Calling this after setSwitchCheckedChangeListener fires that listener whenever the
        // checked state actually changes.
        switchButton.setChecked(checked);
    }

    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        switchButton.setOnCheckedChangeListener(l);
    }

    public void setInfoClickListener(View.OnClickListener infoClickListener) {
        // Unlike the spinner row, this leaves the button's visibility as the layout sets it.
        infoButton.setOnClickListener(infoClickListener);
    }

}
