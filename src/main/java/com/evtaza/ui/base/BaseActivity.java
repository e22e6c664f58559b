package com.evtaza.ui.base;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * The screens' base. onCreate applies the night mode, sets the layout that getLayoutId names,
 * colours the bars, sets up the window, reads the intent, then sets up the views and the data.
 */
public abstract class BaseActivity extends LifecycleKotlinCoroutineActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        applyNightMode();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar();
        initWindow();
        readArguments();
        initWidget();
        initData();
    }

    protected void applyNightMode() {
    }

    protected void initStatusBar() {
    }

    protected void initWindow() {
    }

    protected void readArguments() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    public <T extends View> T getView(@IdRes int id) {
        return findViewById(id);
    }

    public TextView getTextView(@IdRes int id) {
        return findViewById(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return findViewById(id);
    }

    /** Neither finishing nor destroyed. */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Whether the theme makes the window translucent. */
    public boolean isTranslucent() {
        TypedArray array = obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }
}
