/*
 * Finishes one half of a change animation on a RecyclerAdapter. When the animation ends, it resets
 * the view and reports the holder as finished. Mode 0 handles holder.oldHolder and any other mode
 * handles holder.newHolder; both branches otherwise run the same steps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class SwipeAnimatorListener extends AnimatorListenerAdapter
{
    public final byte mode;
    public final RecyclerAdapter adapter;
    public final RecyclerViewHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public SwipeAnimatorListener(final RecyclerAdapter adapter,
            final RecyclerViewHolder holder,
            final ViewPropertyAnimator animation,
            final View view, final byte mode) {
        super();
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (mode) {
        case 0: {
            // Detaching the listener first stops this callback from firing again when the same
            // ViewPropertyAnimator runs a later animation on this view.
            this.animation.setListener(null);
            // Alpha and both translations return to their resting values, so the view draws
            // normally if it is reused.
            this.view.setAlpha(1.0f);
            this.view.setTranslationX(0.0f);
            this.view.setTranslationY(0.0f);
            this.adapter.dispatchAnimationFinished(this.holder.oldHolder);
            // The holder leaves changeAnimations before dispatchFinishedWhenDone runs, so that
            // check no longer counts it as running.
            this.adapter.changeAnimations.remove(this.holder.oldHolder);
            this.adapter.dispatchFinishedWhenDone();
            break;
        }
        default: {
            this.animation.setListener(null);
            this.view.setAlpha(1.0f);
            this.view.setTranslationX(0.0f);
            this.view.setTranslationY(0.0f);
            this.adapter.dispatchAnimationFinished(this.holder.newHolder);
            this.adapter.changeAnimations.remove(this.holder.newHolder);
            this.adapter.dispatchFinishedWhenDone();
            break;
        }
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (mode) {
        case 0: {
            // Only calls getClass on the adapter, which throws NullPointerException if it is null.
            // Neither mode does anything else at start.
            this.adapter.getClass();
            break;
        }
        default: {
            this.adapter.getClass();
            break;
        }
        }
    }
}
