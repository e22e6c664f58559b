/*
 * Base fragment that closes itself by popping its back stack, either when called directly or when
 * the user taps its layout, which it listens to as a touch listener. The close path runs onTouch,
 * then checkIfPopSelfOnTouchOutSide, then callFinish, then popBackStackIfAlive, and onFirstShow
 * also enters it through callFinish. After the base layout setup, it sets the ball button's image
 * for the current account and theme, and it clears a view cache map when its view is destroyed.
 */
package com.normevia.withu.app.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.evtaza.ui.base.BaseV4Fragment;

import com.normevia.launcher.R;
import app.res.DrawableRes2;
import app.util.ScreenUtils;
import app.drawable.ShapeDrawableBuilder;
import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.app.style.ThemeManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class BasicFragment extends BaseV4Fragment implements View.OnTouchListener
{
    private HashMap viewCache;

    /**
     * Pops only when the activity exists, is neither finishing nor destroyed, and
     * shouldKeepBackStack returns false. A missing fragment manager also makes it a no-op, so the
     * method can be called at any point in the lifecycle.
     */
    public void popBackStackIfAlive()
    {
        if(getActivity() != null) {
            Activity activity = getActivity();
            if(!activity.isFinishing()) {
                activity = getActivity();
                if(!activity.isDestroyed()) {
                    if(!this.shouldKeepBackStack()) {
                        FragmentManager fragmentManager = getFragmentManager();
                        if(fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                }
            }
        }

    }

    /** Closes the fragment; fragments with an exit animation close at its end. */
    public void callFinish() {
        popBackStackIfAlive();
    }

    /** A tap on the fragment's own layout, outside its content, closes it. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the up event acts, so one tap gives one close. Returning true consumes every event,
        // down and move included, so views under this layout receive none.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            checkIfPopSelfOnTouchOutSide();
        }
        return true;
    }

    /**
     * Subclasses can override this to keep the fragment open on outside taps; by default it goes
     * through callFinish.
     */
    public void checkIfPopSelfOnTouchOutSide() {
        callFinish();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    public void setupLayout(@NotNull View layout) {
        super.setupLayout(layout);
        // The ball image is set only after the base class has set up the layout.
        this.setupBall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** Back and Home close the layer through this: by default as its own close does. */
    public void onFirstShow() {
        callFinish();
    }

    public int getAnimDuration() {
        // Default value that subclasses can override.
        return 400;
    }

    /**
     * Larger of the screen width and height, whatever the orientation: 1080 by 2340 gives 2340.0.
     */
    public final float getMaxScreenDimension() {
        int height = ScreenUtils.getScreenHeight(getActivity());
        int width = ScreenUtils.getScreenWidth(getActivity());
        return width > height ? (float)width : (float)height;
    }

    public void setupBall()
    {
        ImageView view = (ImageView) getView(R.id.ball);

        if(view != null)
        {
            // The two listed account strings get a ring drawable, with a white stroke in the dark
            // theme and black otherwise, and the method returns there. A null or unlisted account
            // falls through to the back icon below.
            String account = AppMasterProxy.getInstance().getAccount();
            if(account != null)
            {
                switch (account)
                {
                    case "com.example.popoo":
                    case "com.example.soapoo":
                    {
                        Drawable drawable;
                        if (ThemeManager.INSTANCE.isDarkTheme())
                        {
                            ShapeDrawableBuilder b = ShapeDrawableBuilder.create();
                            b.setShape(1);
                            b.setStrokeWidthRes(R.dimen.float_ball_circle_stoke_width);
                            b.setStrokeColor(-1);
                            drawable = b.build();
                        }
                        else
                        {
                            ShapeDrawableBuilder b = ShapeDrawableBuilder.create();
                            b.setShape(1);
                            b.setStrokeWidthRes(R.dimen.float_ball_circle_stoke_width);
                            b.setStrokeColor(-16777216);
                            drawable = b.build();
                        }
                        view.setImageDrawable(drawable);
                        return;
                    }
                    default:
                        break;
                }
            }
            // The back icon is tinted white in the dark theme and black otherwise; nothing happens
            // when the layout has no ball view.
            view.setImageResource(DrawableRes2.ic_back_no_padding);
            view.setImageTintList(ThemeManager.INSTANCE.isDarkTheme() ? ColorStateList.valueOf(-1) :
                    ColorStateList.valueOf(-16777216));
        }
    }
}
