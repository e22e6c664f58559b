/*
 * Builds a labelled row holding a title, optional content text, an info button and a
 * BetterSpinner, configured from XML attributes. The constructor reads colours, background, texts,
 * alignment, text sizes and margins from the styled attributes. It then inflates the row layout,
 * applies those values to the child views and adds the inflated view as a child of this
 * LinearLayout. Content text is shown only when non-empty, and sizes and margins use -1 for an
 * attribute that was not given. The public methods forward adapter, hint and item listener to the
 * spinner and reveal the info button once a click listener is set.
 */
package com.evtaza.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaza.widget.spinner.BetterSpinner;

import com.normevia.launcher.R;
import app.util.DisplayUtils;
import app.util.StringUtils;

/**
 * a textview with txt, a hint, spinner.
 */
public class WithSpinnerTextView extends LinearLayout {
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

    private RelativeLayout container;
    private TextView titleView;
    private ImageButton infoButton;
    private TextView contentView;
    private BetterSpinner spinner;

    /**
     * Suppresses the API-level lint check for calls below such as setBackground.
     */
    @SuppressLint("NewApi")
    public WithSpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WithSpinnerTextView);

        // Both colours fall back to the black colour resource when their attribute is absent.
        titleColor = ta.getColor(R.styleable.WithSpinnerTextView_WithSpinnerTextView_title_color, getResources().getColor(R.color.black));
        contentColor = ta.getColor(R.styleable.WithSpinnerTextView_WithSpinnerTextView_content_color, getResources().getColor(R.color.black));

        background = ta.getDrawable(R.styleable.WithSpinnerTextView_WithSpinnerTextView_background);
        title = ta.getString(R.styleable.WithSpinnerTextView_WithSpinnerTextView_title);
        content = ta.getString(R.styleable.WithSpinnerTextView_WithSpinnerTextView_content);
        // Defaults to true, so content is left-aligned unless the attribute says otherwise.
        contentTextLeft = ta.getBoolean(R.styleable.WithSpinnerTextView_WithSpinnerTextView_is_content_text_left, true);

        // Inflated with no parent, so the layout's root is not attached until addView at the end
        // of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.with_spinner_textview, null);

        container = (RelativeLayout) view.findViewById(R.id.ll);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        infoButton = (ImageButton) view.findViewById(R.id.ibInfo);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        spinner = (BetterSpinner)view.findViewById(R.id.spinner);


        if (background != null) {
            container.setBackground(background);
        }
        if (title != null) {
            titleView.setText(title);
        }
        // Content counts as absent when StringUtils.isNullString is true; the view is then emptied
        // and set GONE so it takes no space.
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

        // −1 marks a size attribute that was not given. getDimension returns pixels, so the
        // value is set with the pixel unit.
        titleSize = (int) ta.getDimension(R.styleable.WithSpinnerTextView_WithSpinnerTextView_title_size, -1);
        contentSize = (int) ta.getDimension(R.styleable.WithSpinnerTextView_WithSpinnerTextView_content_size, -1);

        // A given margin wins over margin_left and margin_right: margin 16 gives 16, 0, 16, 0;
        // without it, margin_left 8 and no margin_right give 8, 0, 0, 0.
        margin = (int) ta.getDimension(R.styleable.WithSpinnerTextView_WithSpinnerTextView_margin, -1);
        marginLeft = (int) ta.getDimension(R.styleable.WithSpinnerTextView_WithSpinnerTextView_margin_left, 0);
        marginRight = (int) ta.getDimension(R.styleable.WithSpinnerTextView_WithSpinnerTextView_margin_right, 0);

        // These are LinearLayout.LayoutParams filling the parent in both directions; only the
        // horizontal margins are set below.
        LayoutParams llParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if(titleSize != -1) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if(contentSize != -1) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        }
        if(margin != -1) {
            llParams.setMargins(margin, 0, margin, 0);
        } else {
            llParams.setMargins(marginLeft, 0, marginRight, 0);
        }
        container.setLayoutParams(llParams);

        // Recycled only after the last attribute read above; the TypedArray must not be used
        // afterwards.
        ta.recycle();
        addView(view);
    }

    public BetterSpinner getSpinner() {
        return spinner;
    }

    /**
     * The type bound matches AutoCompleteTextView.setAdapter, which needs an adapter that is both
     * a ListAdapter and Filterable.
     */
    public <T extends ListAdapter & Filterable>  void setSpinnerAdapter(T adpater) {
        spinner.setAdapter(adpater);
    }

    public void setInfoClickListener(View.OnClickListener infoClickListener) {
        // The info button is made visible here, so it only appears once a listener has been
        // supplied.
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(infoClickListener);
    }

    public void setSpinnerItemClickListener (AdapterView.OnItemClickListener listener) {
        // Replaces BetterSpinner's own item listener, which is the one that resets its
        // dropDownOpen flag on selection.
        spinner.setOnItemClickListener(listener);
    }

    public void setSpinnerHint (CharSequence hintTxt) {
        spinner.setHint(hintTxt);
    }
}
