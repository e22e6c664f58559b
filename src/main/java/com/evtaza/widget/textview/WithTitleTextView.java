/*
 * Shows a title with an optional content text in a layout inflated into this LinearLayout. Colors,
 * sizes, texts and placement come from styled attributes. Both constructors and setStyle pass a
 * TypedArray to applyAttributes. It copies the values into fields, recycles the array and inflates
 * the layout only on the first call. It then places the content either right of the title on the
 * same row or below it, by changing RelativeLayout rules on the children. setContent hides empty
 * content and switches the title's vertical centering to suit the placement.
 */
package com.evtaza.widget.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.normevia.launcher.R;
import app.util.AppConfig;
import app.util.DisplayUtils;
import app.util.StringUtils;

/**
 * 带有标题的文本
 */
public class WithTitleTextView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private String titleText;
    /**
     * A size of -1 means the attribute was absent; the view then keeps the size set in the layout.
     * The same holds for contentSize.
     */
    private float titleSize;
    private int titleColor;
    private String contentText;
    private float contentSize;
    private int contentColor;
    // 1: 内容与标题同行并靠右, 其他: 内容位于标题下方
    private int contentAlign = 0;
    private ImageButton infoButton;

    public WithTitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0);
    }

    public WithTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    private void initFromAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();
        // Values come from the XML attributes first, then from the style named by the defStyleAttr
        // theme attribute; no default style resource is given.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.WithTitleTextView, defStyleAttr, 0);
        applyAttributes(context, typedArray);
    }

    private void applyAttributes(Context context,TypedArray typedArray){
        // Absent colors fall back to the black and gray color resources, so re-running this
        // through setStyle resets colors the new style leaves out.
        titleColor = typedArray.getColor(R.styleable.WithTitleTextView_WithTitleTextView_title_color, getResources().getColor(R.color.black));
        titleSize = typedArray.getDimension(R.styleable.WithTitleTextView_WithTitleTextView_title_size, -1);
        contentColor = typedArray.getColor(R.styleable.WithTitleTextView_WithTitleTextView_content_color, getResources().getColor(R.color.gray));
        contentSize = typedArray.getDimension(R.styleable.WithTitleTextView_WithTitleTextView_content_size, -1);
        titleText = typedArray.getString(R.styleable.WithTitleTextView_WithTitleTextView_title);
        contentAlign = typedArray.getInt(R.styleable.WithTitleTextView_WithTitleTextView_content_align, 0);
        contentText = typedArray.getString(R.styleable.WithTitleTextView_WithTitleTextView_content);

        // Every value is copied into a field above, so the array is not read after it is recycled.
        typedArray.recycle();

        // titleView is null only on the first call; later calls from setStyle reuse the inflated
        // children instead of appending a second copy of the layout.
        if (titleView == null)
            LayoutInflater.from(context).inflate(R.layout.with_title_textview, this);
        titleView = (TextView) findViewById(R.id.tvWithTitleTextViewTitle);
        infoButton = (ImageButton) findViewById(R.id.ibInfo);
        // getDimension returns pixels, while TextView.setTextSize(float) takes scaled units, so
        // the value goes through DisplayUtils.pxToDp first.
        if (titleSize != -1)
            titleView.setTextSize(DisplayUtils.pxToDp(context, titleSize));
        titleView.setTextColor(titleColor);
        if (titleText != null)
            titleView.setText(titleText);

        contentView = (TextView) findViewById(R.id.tvWithTitleTextViewContent);
        // setStyle can re-run this on views that already carry the other placement's rules, so
        // those are removed first; removeRule exists only from API 17, hence the AppConfig check.
        if (contentAlign != 1) {
            if (AppConfig.isJellyBeanMr1OrAbove) {
                ((RelativeLayout.LayoutParams) titleView.getLayoutParams())
                        .removeRule(RelativeLayout.LEFT_OF);
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams())
                        .removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            ((RelativeLayout.LayoutParams) contentView.getLayoutParams())
                    .addRule(RelativeLayout.BELOW, R.id.tvWithTitleTextViewTitle);
        } else {
            if (AppConfig.isJellyBeanMr1OrAbove) {
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams())
                        .removeRule(RelativeLayout.BELOW);
            }
            ((RelativeLayout.LayoutParams) contentView.getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams())
                    .addRule(RelativeLayout.LEFT_OF, R.id.tvWithTitleTextViewContent);
        }
        if (contentSize != -1)
            contentView.setTextSize(DisplayUtils.pxToDp(context, contentSize));
        contentView.setTextColor(contentColor);
        // Empty content leaves the content view as the layout defines it; non-empty text goes
        // through setContent so visibility and title centering are set too.
        if (!StringUtils.isNullString(contentText))
            setContent(contentText);
    }

    public CharSequence getContentText() {
        return contentView.getText();
    }

    /**
     * Returns the same view as getContentTextView.
     */
    public TextView getContentView(){
        return contentView;
    }

    public TextView getContentTextView(){
        return contentView;
    }

    public void setStyle(@StyleRes int styleId){
        // This reads only the given style resource, not XML attributes; applyAttributes recycles
        // the array.
        TypedArray typedArray=getContext().obtainStyledAttributes(styleId,R.styleable.WithTitleTextView);
        applyAttributes(getContext(),typedArray);
    }

    public void setContent(int id) {
        setContent(getResources().getString(id));
    }

    /**
     * Null, or text StringUtils.isNullString rejects, hides the content and vertically centers the
     * title. Content shown below the title also ends with the title centered; content on the same
     * row (contentAlign 1) removes the centering and returns early.
     */
    public void setContent(CharSequence content) {
        if (content == null || StringUtils.isNullString(content.toString())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
            if (contentAlign == 1) {
                if (AppConfig.isJellyBeanMr1OrAbove) {
                    ((RelativeLayout.LayoutParams) titleView.getLayoutParams())
                            .removeRule(RelativeLayout.CENTER_VERTICAL);
                }
                return;
            }
        }
       ((RelativeLayout.LayoutParams) titleView.getLayoutParams())
                    .addRule(RelativeLayout.CENTER_VERTICAL);

    }

    public void setContentColor(int color){
        // The color is kept in the field as well, but a later setStyle overwrites it.
        contentColor=color;
        contentView.setTextColor(color);
    }

    public void setInfoClickListener(View.OnClickListener clickListener){
        // The button becomes visible only once a listener is set.
        infoButton.setVisibility(VISIBLE);
        infoButton.setOnClickListener(clickListener);
    }

    public void setTitle(CharSequence title) {
        // Changes only the displayed text; titleText keeps the attribute value.
        titleView.setText(title);
    }
}
