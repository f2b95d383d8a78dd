/*
 * Scales a side sheet and counter-scales its direct children as a back gesture progresses, so the
 * sheet stays pinned to its screen edge while its content keeps its proportions. The constructor
 * reads three pixel distances from resources once, and applyBackProgress turns each progress value
 * into scale factors by dividing those distances by the view's current size.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.giphy.sdk.ui.R;

/** Animates scaling of a side sheet motioned by swipe back gesture. */
public final class BackProgressSideAnimator extends BackAnimationBase {

  public final float shrinkDistanceX;
  public final float distanceY;
  public final float growDistanceX;

  public BackProgressSideAnimator(View view) {
    super(view);

    Resources resources = view.getResources();

    shrinkDistanceX =
        resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
    growDistanceX =
        resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
    distanceY =
        resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
  }

  /**
   * Example: width 400, growDistanceX 20 and interpolated progress 1 give scaleXDiffGrow 0.05,
   * scaleXDelta 0.05 and scaleX 1.05; when shrinking with shrinkDistanceX 20, scaleX becomes 0.95.
   */
  public final void applyBackProgress(int sheetEdge, float progress, boolean isPrimaryBackView) {
    progress = interpolator.getInterpolation(progress);

    // Start and end gravity are resolved against the layout direction first, and then only the
    // LEFT bits are kept, so the test below is a plain left-or-not check.
    final int absoluteGravity =
        Gravity.getAbsoluteGravity(sheetEdge, view.getLayoutDirection()) & Gravity.LEFT;
    final boolean isAlignedToLeft = absoluteGravity == Gravity.LEFT;
    // The sheet grows when it is the primary back view on the left, or a non-primary view on the
    // right; the other two cases shrink.
    final boolean shouldGrow = isPrimaryBackView == isAlignedToLeft;
    final int width = view.getWidth();
    final int height = view.getHeight();
    // Before layout the size is zero, and the divisions below would give infinity or NaN.
    if (width <= 0 || height <= 0) {
      return;
    }

    final float scaleXDiffShrink = shrinkDistanceX / width;
    final float scaleXDiffGrow = growDistanceX / width;
    final float scaleYDiff = distanceY / height;

    // Scale the view.
    view.setPivotX(isAlignedToLeft ? 0 : width);
    final float scaleXDelta =
        AnimationUtil.lerp(0, shouldGrow ? scaleXDiffGrow : -scaleXDiffShrink, progress);
    final float scaleX = 1 + scaleXDelta;
    final float scaleY = 1 - AnimationUtil.lerp(0, scaleYDiff, progress);

    if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
      return;
    }
    view.setScaleX(scaleX);
    view.setScaleY(scaleY);

    // Scale child views.
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup child = (ViewGroup) view;
    for (int index = 0; index < child.getChildCount(); index++) {
      final View childView = child.getChildAt(index);
      final float pivotX;
      if (isAlignedToLeft) {
        // Child pivots are in child coordinates, and this expression equals width - left, which is
        // the parent's right edge. The else branch maps to the parent's left edge, so children
        // scale from the edge opposite the parent's pivot.
        pivotX = (width - childView.getRight()) + childView.getWidth();
      } else {
        pivotX = -childView.getLeft();
      }
      childView.setPivotX(pivotX);
      childView.setPivotY(-childView.getTop());

      // When growing, 1 - delta nearly undoes the parent's 1 + delta (1.05 × 0.95 ≈ 0.9975). When
      // shrinking, the child's horizontal scale stays at 1.
      float childScaleX = shouldGrow ? (1 - scaleXDelta) : 1;
      // Multiplying by scaleX / scaleY makes the child's total vertical scale (scaleY ×
      // childScaleY) equal its total horizontal scale (scaleX × childScaleX). A zero scaleY falls
      // back to 1.
      float childScaleY = scaleY != 0 ? (scaleX / scaleY) * childScaleX : 1;

      if (Float.isNaN(childScaleX) || Float.isNaN(childScaleY)) {
        continue;
      }

      childView.setScaleX(childScaleX);
      childView.setScaleY(childScaleY);
    }
  }
}
