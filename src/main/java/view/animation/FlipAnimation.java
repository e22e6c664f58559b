/*
 * Slides a view by its own width or height using Transform3DAnimation's matrix. create picks a
 * vertical slide for directions 1 and 2 and a horizontal slide for every other value. Each frame,
 * a subclass sets one translation from the time and the view size, lets the base class update
 * alpha, then builds the matrix.
 */
package view.animation;

import android.view.animation.Transformation;

import androidx.annotation.NonNull;

public class FlipAnimation extends Transform3DAnimation {
  @NonNull
  public static FlipAnimation create(int direction, boolean reverse, long duration) {
    return direction == 1 || direction == 2 ?
      (FlipAnimation)(new FlipYAnimation(direction, reverse, duration)) :
      (FlipAnimation)(new FlipAnimation.FlipXAnimation(direction, reverse, duration));
  }

  protected final int direction;
  protected final boolean reverse;

  private FlipAnimation(int direction, boolean reverse, long duration) {
    super();
    this.direction = direction;
    this.reverse = reverse;
    this.setDuration(duration);
  }

  private static final class FlipXAnimation extends FlipAnimation {
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation tran) {
      // With reverse false and direction 3, a width of 100 at time 0.25 gives translateX -25, so
      // the view slides left from 0 to -100. With reverse, time runs from -1 to 0 and the view
      // slides from 100 back to 0; direction 4 flips the sign.
      float val = reverse ? interpolatedTime - 1.0F : interpolatedTime;
      val = this.direction == 4 ? val * -1.0F : val;
      this.translateX = -val * (float)this.width;
      super.applyTransformation(interpolatedTime, tran);
      applyMatrix(tran);
    }

    private FlipXAnimation(int direction, boolean reverse, long duration) {
      super(direction, reverse, duration);
    }
  }

  private static final class FlipYAnimation extends FlipAnimation {
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation tran) {
      float val = reverse ? interpolatedTime - 1.0F : interpolatedTime;
      val = this.direction == 2 ? val * -1.0F : val;
      this.translateY = -val * (float)this.height;
      super.applyTransformation(interpolatedTime, tran);
      applyMatrix(tran);
    }

    private FlipYAnimation(int direction, boolean reverse, long duration) {
      super(direction, reverse, duration);
    }
  }
}
