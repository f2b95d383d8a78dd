/*
 * Lets the user drag a view sideways to dismiss it. Touches are tracked from the down event with a
 * VelocityTracker. Once horizontal motion passes the touch slop and clearly outweighs vertical
 * motion, the listener takes over the gesture and moves and fades the view with the finger. On
 * release it either animates the view off screen with an AnimatorCallback or springs it back.
 * downX, downY, totalOffset, swiping and velocityTracker hold state for a single gesture and are
 * reset on release or cancel.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    public final AdNavigationHelper dismissCallback;
    public final long animationDuration;
    public final View view;
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Starts at 1 and is re-read from the view on each touch while below 2; once a real width is
     * seen it is kept.
     */
    public int viewWidth;
    public float downX;
    public float downY;
    /**
     * How far the current drag has moved; each incoming event is shifted by it first, and it is
     * zeroed when the gesture ends.
     */
    public float totalOffset;
    public boolean swiping;
    public int slopOffset;
    public VelocityTracker velocityTracker;

    /**
     * Animates a fraction from 0 to 1, and AlphaScaleUpdater applies it using the start position,
     * the distance, the start alpha and the alpha change. From x 30 to 0 the distance is -30. The
     * listener is optional.
     */
    public final void animateTo(float toX, float alpha, AnimatorCallback listener) {
        float fromX = this.getTranslationX();
        float initialAlpha = this.view.getAlpha();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(this.animationDuration);
        animator.addUpdateListener(new AlphaScaleUpdater(this, fromX, toX - fromX, initialAlpha, alpha - initialAlpha));
        if (listener != null) {
            animator.addListener(listener);
        }

        animator.start();
    }

    public float getTranslationX() {
        return this.view.getTranslationX();
    }

    public void setTranslationX(float translationX) {
        this.view.setTranslationX(translationX);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        motionEvent.offsetLocation(this.totalOffset, 0.0F);
        if (this.viewWidth < 2) {
            this.viewWidth = this.view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case 0:
                this.downX = motionEvent.getRawX();
                this.downY = motionEvent.getRawY();
                // A new tracker is obtained for each gesture; returning false leaves the down
                // event to the view's own handling.
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.addMovement(motionEvent);
                return false;
            case 1:
                if (this.velocityTracker != null) {
                    float deltaX = motionEvent.getRawX() - this.downX;
                    this.velocityTracker.addMovement(motionEvent);
                    // A unit of 1000 gives velocities in pixels per second, the scale that the
                    // fling bounds from ViewConfiguration use.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = this.velocityTracker.getXVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // Dragging past half the width dismisses in the drag direction, for example
                    // width 400 and deltaX -250. Otherwise a fling counts only if its horizontal
                    // speed is within the fling bounds, beats the vertical speed and points the
                    // same way as the drag.
                    if (Math.abs(deltaX) > (float) (this.viewWidth / 2) && this.swiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0.0F;
                    } else if ((float) this.minFlingVelocity <= absVelocityX && absVelocityX <= (float) this.maxFlingVelocity && absVelocityY < absVelocityX && absVelocityY < absVelocityX && this.swiping) {
                        dismiss = velocityX < 0.0F == deltaX < 0.0F;
                        dismissRight = this.velocityTracker.getXVelocity() > 0.0F;
                    }

                    // A dismiss slides the view a full width off and fades it to 0. A swipe that
                    // fell short slides back to 0 at full alpha. A tap that never swiped is left
                    // alone.
                    if (dismiss) {
                        this.animateTo(dismissRight ? (float) this.viewWidth : (float) (-this.viewWidth), 0.0F, new AnimatorCallback(this, (byte) 9));
                    } else if (this.swiping) {
                        this.animateTo(0.0F, 1.0F, null);
                    }

                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                    }

                    this.velocityTracker = null;
                    this.totalOffset = 0.0F;
                    this.downX = 0.0F;
                    this.downY = 0.0F;
                    this.swiping = false;
                }
                break;
            case 2:
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(motionEvent);
                    float deltaX = motionEvent.getRawX() - this.downX;
                    float deltaY = motionEvent.getRawY() - this.downY;
                    // Swiping starts once horizontal travel exceeds the slop and vertical travel
                    // stays under half of it: with a slop of 16, deltaX 30 and deltaY 10 qualify,
                    // but deltaY 20 does not.
                    if (Math.abs(deltaX) > (float) this.touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2.0F) {
                        this.swiping = true;
                        // Subtracting the slop in the drag direction keeps the view from jumping
                        // by the slop when the swipe begins.
                        this.slopOffset = deltaX > 0.0F ? this.touchSlop : -this.touchSlop;
                        // The parent is told not to intercept, and the view receives a copy of the
                        // event turned into a cancel, so its own press handling stops while this
                        // listener owns the gesture.
                        this.view.getParent().requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        cancelEvent.setAction(3 | motionEvent.getActionIndex() << 8);
                        this.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    if (this.swiping) {
                        this.totalOffset = deltaX;
                        this.setTranslationX(deltaX - (float) this.slopOffset);
                        // Alpha falls linearly and reaches 0 at half the width: width 400 and
                        // deltaX 100 give 1 - 2*100/400 = 0.5.
                        float alpha = Math.max(0.0F, Math.min(1.0F, 1.0F - 2.0F * Math.abs(deltaX) / (float) this.viewWidth));
                        this.view.setAlpha(alpha);
                        // Move events are consumed while swiping, so the view itself does not see
                        // them.
                        return true;
                    }
                }
                break;
            case 3:
                if (this.velocityTracker != null) {
                    // A cancelled gesture animates back to the start even if no swipe began, and
                    // the per-gesture state is cleared.
                    this.animateTo(0.0F, 1.0F, null);
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.totalOffset = 0.0F;
                    this.downX = 0.0F;
                    this.downY = 0.0F;
                    this.swiping = false;
                }
        }

        return false;
    }

    public SwipeDismissTouchListener(View view, AdNavigationHelper listener) {
        ViewConfiguration conf = ViewConfiguration.get(view.getContext());
        this.viewWidth = 1;
        this.touchSlop = conf.getScaledTouchSlop();
        // The minimum fling speed is 16 times the system value, so only fast flings dismiss
        // without a drag past half the width.
        this.minFlingVelocity = conf.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        Resources resources = view.getContext().getResources();
        // android.R.integer.config_shortAnimTime
        this.animationDuration = resources.getInteger(17694720);
        this.view = view;
        this.dismissCallback = listener;
    }
}
