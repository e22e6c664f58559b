/*
 * Base for view animations that subclasses drive by setting the protected fields each frame and
 * then calling applyMatrix. applyMatrix turns those fields into the frame's Transformation: camera
 * rotation about the pivot, then scaling about the pivot, then translation and alpha. initialize
 * records the view's size, which the scale step and the subclasses use.
 */
package view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Transform3DAnimation extends Animation {
  private final Camera camera = new Camera();
  protected int width;
  protected int height;
  protected float alpha;
  protected float pivotX;
  protected float pivotY;
  protected float scaleX;
  protected float scaleY;
  protected float rotateX;
  protected float rotateY;
  protected float rotateZ;
  protected float translateX;
  protected float translateY;
  protected float depth;
  protected float cameraX;
  protected float cameraY;
  protected float cameraZ;
  private float fromAlpha;
  private float toAlpha;

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation tran) {
    super.applyTransformation(interpolatedTime, tran);
    // The alpha endpoints start at -1, so alpha is interpolated only once both are non-negative;
    // otherwise the field keeps whatever value a subclass set.
    if (fromAlpha >= 0.0F && toAlpha >= 0.0F) {
      alpha = this.fromAlpha + (this.toAlpha - this.fromAlpha) * interpolatedTime;
    }

  }

  protected void applyMatrix(Transformation tran) {
    Matrix matrix = tran.getMatrix();
    float w = (float) this.width;
    float h = (float) this.height;
    float pvx = this.pivotX;
    float pvy = this.pivotY;
    float rx = this.rotateX;
    float ry = this.rotateY;
    float rz = this.rotateZ;
    // getMatrix overwrites the transformation's matrix, so the camera runs only when some angle is
    // non-zero. The pre and post translations make the rotation turn about the pivot instead of
    // the top-left corner.
    if (rx != 0.0F || ry != 0.0F || rz != 0.0F) {
      Camera c = camera;
      c.save();
      if (Build.VERSION.SDK_INT >= 12) {
        c.setLocation(this.cameraX, this.cameraY, this.cameraZ);
      }

      if (this.depth != 0.0F) {
        c.translate(0.0F, 0.0F, this.depth);
      }

      c.rotateX(rx);
      c.rotateY(ry);
      c.rotateZ(-rz);
      c.getMatrix(matrix);
      c.restore();
      matrix.preTranslate(-pvx, -pvy);
      matrix.postTranslate(pvx, pvy);
    }

    float sx = this.scaleX;
    float sy = this.scaleY;
    if (sx != 1.0F || sy != 1.0F) {
      matrix.postScale(sx, sy);
      // Moves the scaled view so the pivot stays in place. With width 100, pivotX 50 and scaleX 2
      // the shift is -50, so x 50 is scaled to 100 and lands back on 50.
      matrix.postTranslate(-pvx / w * (sx * w - w), -pvy / h * (sy * h - h));
    }

    // Translation is applied last, in unscaled pixels, so scale and rotation do not change its
    // distance.
    matrix.postTranslate(this.translateX, this.translateY);
    tran.setAlpha(this.alpha);
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    this.width = width;
    this.height = height;
  }

  public Transform3DAnimation() {
    super();
    this.alpha = 1.0F;
    this.pivotX = (float)0.0;
    this.pivotY = (float)0.0;
    this.scaleX = (float)1.0;
    this.scaleY = (float)1.0;
    this.rotateX = (float)0.0;
    this.rotateY = (float)0.0;
    this.rotateZ = (float)0.0;
    this.translateX = (float)0.0;
    this.translateY = (float)0.0;
    this.depth = (float)0.0;
    this.cameraX = 0.0F;
    this.cameraY = 0.0F;
    this.cameraZ = -8.0F;
    this.fromAlpha = -1.0F;
    this.toAlpha = -1.0F;
  }
}
