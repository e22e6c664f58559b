/*
 * Builds ActivityOptions for launching an activity from a tapped view, choosing the animation by
 * platform level. On API 23 and up it is a clip reveal from the view's padded area, or from its
 * ImageView drawable. On API 21 and 22 it is a scale-up from the whole view, and on lower levels
 * it uses the two given animation resources. makeDefaultOptions passes the task-open enter
 * animation and the no-op exit animation to makeOptions.
 */
package app.location2;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.normevia.launcher.R;

import app.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class TransitionOptions {
  @Nullable
  public static final ActivityOptions makeOptions(@Nullable Context ctx, @Nullable View clickView, int resId, int resId2) {
    ActivityOptions activityOptions = null;
    if (Build.VERSION.SDK_INT >= 23) {
      int w = DisplayUtils.dpToPxInt(100);
      int h2 = DisplayUtils.dpToPxInt(100);
      // Without a view, the clip covers a 100 by 100 dp area at the origin. A view measured 200 by
      // 150, with left padding 10 and top padding 20, gives a clip that starts at (10, 20) and is
      // 190 by 130.
      int top = 0;
      int left = 0;
      if (clickView != null) {
        top = clickView.getPaddingTop();
        left = clickView.getPaddingLeft();
        w = clickView.getMeasuredWidth() - left;
        h2 = clickView.getMeasuredHeight() - top;
      }

      ImageView icon = (ImageView)(clickView instanceof ImageView ? (ImageView)clickView : null);
      if (icon != null) {
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
          int w2 = drawable.getBounds().width();
          // This uses w before it is overwritten below, so the drawable is centred in the padded
          // width. A width of 110, a drawable 60 wide and left padding 10 give left 35.
          left = left + (w - w2) / 2;
          top = clickView.getPaddingTop();
          w = drawable.getBounds().width();
          h2 = drawable.getBounds().height();
        }
      }

      activityOptions = ActivityOptions.makeClipRevealAnimation(clickView, left, top, w, h2);
    } else if (Build.VERSION.SDK_INT >= 21) {
      // On API 21 and 22 a null view throws NullPointerException instead of falling back to the
      // custom animation.
      if (clickView == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      activityOptions = ActivityOptions.makeScaleUpAnimation(clickView, 0, 0, clickView.getMeasuredWidth(), clickView.getMeasuredHeight());
    } else if (Build.VERSION.SDK_INT >= 16) {
      activityOptions = ActivityOptions.makeCustomAnimation(ctx, resId, resId2);
    }

    // Below API 16 no branch builds anything, so the method returns null.
    if (activityOptions == null && Build.VERSION.SDK_INT >= 16) {
      activityOptions = ActivityOptions.makeCustomAnimation(ctx, resId, resId2);
    }

    return activityOptions;
  }

  @Nullable
  public static final ActivityOptions makeDefaultOptions(@Nullable Context ctx, @Nullable View clickView) {
    return (ActivityOptions)(clickView == null ? ActivityOptions.makeCustomAnimation(ctx, R.anim.task_open_enter, R.anim.no_anim) : TransitionOptions.makeOptions(ctx, clickView, R.anim.task_open_enter, R.anim.no_anim));
  }
}
