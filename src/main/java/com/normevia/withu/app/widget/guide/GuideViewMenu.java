/*
 * Guide overlay that loops a pulsing, sliding icon until the user taps it. The icon is tinted with
 * the theme's primary colour and sits on a rounded background tinted lighter by 0.3 in dark themes
 * and darker by 0.3 otherwise. startAnimation builds one AnimatorSet on first use and restarts it
 * on later calls. Its end listener calls startAnimation again while dismissed is false, so that
 * flag drives the loop. Detaching cancels the loop and records this in pausedOnDetach so the next
 * attach resumes it, and the view stays GONE until an animation starts.
 */
package com.normevia.withu.app.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evtaza.app.style.ThemeManager;

import app.res2.DrawableIds;
import com.normevia.launcher.R;
import app.res2.ViewIds;
import app.util.ColorUtils;
import app.util.DisplayUtils;
import app.util.ResourceUtils;

import org.jetbrains.annotations.Nullable;

public final class GuideViewMenu extends RelativeLayout {
    private View imageView;
    /**
     * Stops the loop: read in onAnimationEnd, set by a tap or by detaching, and cleared by
     * startAnimation.
     */
    private boolean dismissed;
    /**
     * True only when detaching cancelled a running loop, so onAttachedToWindow resumes it; a guide
     * dismissed by a tap stays stopped.
     */
    private boolean pausedOnDetach;
    /**
     * Built by the first startAnimation and reused for every later loop.
     */
    @Nullable
    private AnimatorSet animatorSet;

    public GuideViewMenu(@Nullable Context context) {
        super(context);
        initView();
    }

    private final void initView() {
        inflate(getContext(), R.layout.guide_view_show_menu, this);
        imageView = findViewById(ViewIds.imageView);
        imageView.setBackgroundTintList(ColorUtils.toColorStateList(ThemeManager.INSTANCE.getPrimaryColor()));
        FrameLayout frameLayout = findViewById(ViewIds.roundBackground);
        frameLayout.setBackground(ResourceUtils.getDrawable(DrawableIds.bg_round_corner));
        boolean dark = ThemeManager.INSTANCE.isDarkTheme();
        int color = ThemeManager.INSTANCE.getPrimaryColor();
        frameLayout.setBackgroundTintList(ColorUtils.toColorStateList((dark ? ColorUtils.lighten(color, 0.3F) : ColorUtils.darken(color, 0.3F))));

        // A tap hides the overlay at once, but the current loop runs to its end; onAnimationEnd
        // then sees dismissed and does not restart.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissed = true;
                GuideViewMenu.this.setVisibility(View.GONE);
            }
        });

        // Hidden until onAnimationStart of the first loop makes it visible.
        this.setVisibility(View.GONE);
    }

    public final void startAnimation() {
        // Cleared first so the end listener keeps restarting, which means a call after a tap
        // revives the loop.
        this.dismissed = false;
        if (this.animatorSet != null) {
            AnimatorSet currentSet = this.animatorSet;
            currentSet.start();
        } else {
            this.animatorSet = new AnimatorSet();

            // One loop, timed from the set's start: the scale pulses 1 → 1.1 → 1 over 0–1000 ms,
            // and the icon slides 300dp down over 1500–2500 ms. At 2500 ms it then snaps to 300dp
            // above its rest position and returns to 0 within 10 ms, so each loop lasts 2510 ms.
            ObjectAnimator scaleXObj = ObjectAnimator.ofFloat(this.imageView, "scaleX", new float[]{1.0F, 1.1F, 1.0F});
            scaleXObj.setDuration(1000L);

            ObjectAnimator scaleYObj = ObjectAnimator.ofFloat(this.imageView, "scaleY", new float[]{1.0F, 1.1F, 1.0F});
            scaleYObj.setDuration(1000L);

            ObjectAnimator translationYObj = ObjectAnimator.ofFloat(this.imageView, "translationY", new float[]{0.0F, (float) DisplayUtils.dpToPxInt(300)});
            translationYObj.setDuration(1000L);
            translationYObj.setStartDelay(1500L);
            translationYObj.setInterpolator(new AccelerateDecelerateInterpolator());

            // Jumps back above the start so the next loop slides in again
            ObjectAnimator translationYObj1 = ObjectAnimator.ofFloat(this.imageView, "translationY", new float[]{(float) (-DisplayUtils.dpToPxInt(300)), 0.0F});
            translationYObj1.setStartDelay(2500L);
            translationYObj1.setDuration((long) 10);

            AnimatorSet set = this.animatorSet;
            // playTogether starts all four at once, and only their start delays order them. The
            // two translationY animators never overlap, because the second starts at 2500 ms, just
            // as the first ends.
            set.playTogether(new Animator[]{scaleXObj, scaleYObj, translationYObj, translationYObj1});
            set = this.animatorSet;

            set.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(@Nullable Animator animation) {
                }

                public void onAnimationEnd(@Nullable Animator animation) {
                    // Keep looping until the user taps to dismiss
                    if (!GuideViewMenu.this.dismissed) {
                        GuideViewMenu.this.startAnimation();
                    }

                }

                public void onAnimationRepeat(@Nullable Animator animation) {
                }

                public void onAnimationStart(@Nullable Animator animation) {
                    // Visibility is set here so the overlay appears only once a loop actually
                    // starts, including on a resume after reattaching.
                    GuideViewMenu.this.setVisibility(View.VISIBLE);
                    GuideViewMenu.this.imageView.setVisibility(View.VISIBLE);

                }
            });
            set = this.animatorSet;

            set.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a loop that detaching interrupted.
        if (this.pausedOnDetach) {
            this.pausedOnDetach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped when no loop was ever built or a tap already dismissed it, so reattaching leaves
        // a dismissed guide hidden.
        if (this.animatorSet != null && !this.dismissed) {
            // Set before cancelling so that onAnimationEnd does not start another loop.
            this.dismissed = true;
            this.pausedOnDetach = true;
            this.animatorSet.cancel();
        }
    }
}
