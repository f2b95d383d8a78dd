/*
 * Animates between two Matrix values by interpolating each of their nine entries, and records the
 * current fraction on the host's outPutStartX. The arrays and result Matrix are reused, so every
 * call overwrites and returns the same Matrix instance.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
  public final FabAnimator host;
  public final float[] startValues;
  public final float[] endValues;
  public final Matrix result;

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    Matrix startMatrix = (Matrix) startValue;
    Matrix endMatrix = (Matrix) endValue;
    this.host.outPutStartX = fraction;
    startMatrix.getValues(this.startValues);
    endMatrix.getValues(this.endValues);

    // Interpolated values are written back into endValues, which is then loaded into result.
    for(int index = 0; index < 9; ++index) {
      float[] end = this.endValues;
      float endItem = end[index];
      float[] start = this.startValues;
      end[index] = HttpMethodUtil.interpolate(endItem, start[index], fraction, start[index]);
    }

    this.result.setValues(this.endValues);
    return this.result;
  }

  public MatrixEvaluator(FabAnimator host) {
    this.host = host;
    this.startValues = new float[9];
    this.endValues = new float[9];
    this.result = new Matrix();
  }

}
