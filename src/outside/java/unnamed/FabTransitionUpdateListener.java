/*
 * Drives one floating action button transition frame by frame. Each update reads the animator's
 * Float progress and interpolates alpha, both scale axes and an image-matrix scale between the
 * stored start and end values. It writes the results to the host's button. The Matrix passed in is
 * reused on every frame: the host refills it, then it is set on the button.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FabAnimator host;
    public final float alphaFrom;
    public final float alphaTo;
    public final float scaleXFrom;
    public final float scaleYFrom;
    public final float scaleTo;
    public final float progressFrom;
    public final float progressTo;
    public final Matrix matrix;

    /**
     * The parameter order is scaleXFrom, scaleTo, scaleYFrom, which differs from the field order,
     * so callers must pass the shared end scale second of the three.
     */
    public FabTransitionUpdateListener(FabAnimator host, float alphaFrom, float alphaTo, float scaleXFrom, float scaleTo, float scaleYFrom, float progressFrom, float progressTo, Matrix matrix) {
        this.host = host;
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
        this.scaleXFrom = scaleXFrom;
        this.scaleTo = scaleTo;
        this.scaleYFrom = scaleYFrom;
        this.progressFrom = progressFrom;
        this.progressTo = progressTo;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // Alpha gets only the 0.0 to 0.2 window of progress through lerpWithinFraction, while
        // scale and matrix follow the whole run.
        this.host.fab.setAlpha(AnimationUtil.lerpWithinFraction(this.alphaFrom, this.alphaTo, 0.0f, 0.2f, floatValue));
        this.host.fab.setScaleX(AnimationUtil.lerp(this.scaleXFrom, this.scaleTo, floatValue));
        this.host.fab.setScaleY(AnimationUtil.lerp(this.scaleYFrom, this.scaleTo, floatValue));
        this.host.imageMatrixScale = AnimationUtil.lerp(this.progressFrom, this.progressTo, floatValue);
        FloatingActionButton fab = this.host.fab;
        float scale = AnimationUtil.lerp(this.progressFrom, this.progressTo, floatValue);
        Matrix matrix2 = this.matrix;
        this.host.calculateImageMatrix(scale, matrix2);
        fab.setImageMatrix(matrix2);
    }
}
