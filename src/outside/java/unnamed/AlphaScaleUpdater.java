/*
 * Animates a swipe listener's view in a straight line. On each frame the translation is startX
 * plus deltaX times the animator's fraction, and the view's alpha is startAlpha plus deltaAlpha
 * times the same fraction, so the delta fields hold changes rather than end values.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float deltaAlpha;
    public final float deltaX;
    public final SwipeDismissTouchListener target;
    public final float startAlpha;
    public final float startX;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // With startX 0, deltaX 200 and fraction 0.25, the translation is 50.
        float f = this.startX + (this.deltaX * animatedFraction);
        float animatedFraction2 = valueAnimator.getAnimatedFraction();
        float alpha = this.startAlpha + (this.deltaAlpha * animatedFraction2);
        SwipeDismissTouchListener swipeDismissTouchListener = this.target;
        swipeDismissTouchListener.setTranslationX(f);
        swipeDismissTouchListener.view.setAlpha(alpha);
    }

    public AlphaScaleUpdater(SwipeDismissTouchListener target, float startX, float deltaX, float startAlpha, float deltaAlpha) {
            this.target=target;
            this.startX=startX;
            this.deltaX=deltaX;
            this.startAlpha=startAlpha;
            this.deltaAlpha=deltaAlpha;
    }
}
