/*
 * Scrolls a ScrollableListView automatically while a touch rests near its top or bottom edge.
 * onTouch turns each position into a signed speed through computeScrollDelta, which combines
 * computeEdgeOffset for both edges with an AccelerateInterpolator and per-axis limits, and stores
 * the vertical result in scrollState.targetDelta. When no scroll is running and canScrollFurther
 * agrees, it starts one reusable AutoScrollRunnable that is given this listener. Per-axis arrays
 * use index 0 for horizontal and 1 for vertical.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

public final class AutoScrollTouchListener implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final ScrollableListView scrollableView;
    public final ScrollableListView listView;
    public final float[] edgeRatio;
    public final float[] maxDistances;
    public final float[] accelerations;
    public final float[] minSpeeds;
    public final float[] maxSpeeds;
    public final int tapTimeout;

    public final AccelerateInterpolator interpolator;
    public final ScrollState scrollState;

    public AutoScrollRunnable scrollRunnable;
    public boolean enabled;
    public boolean scrolling;
    public boolean suspended;
    public boolean touchActive;
    public boolean runnableScheduled;

    public AutoScrollTouchListener(ScrollableListView listView) {
        scrollState = new ScrollState();
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.lastTime = -1L;
        scrollState.deltaTime = 0L;
        interpolator = new AccelerateInterpolator();

        edgeRatio = new float[] { 0f, 0f };
        maxDistances = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
        accelerations = new float[] { 0f, 0f };
        minSpeeds = new float[] { 0f, 0f };
        maxSpeeds = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };

        this.listView = listView;

        final float density = Resources.getSystem().getDisplayMetrics().density;

        // Speeds are pixels per millisecond: 1575 dp/s at density 2 rounds to 3150 px/s, giving
        // 3.15; the 315 dp/s minimum gives 0.63.
        maxSpeeds[0] = (int)(1575.0f * density + 0.5f)/1000f;
        maxSpeeds[1] = (int)(1575.0f * density + 0.5f)/1000f;
        minSpeeds[0] = (int)(315.0f * density + 0.5f)/1000f;
        minSpeeds[1] = (int)(315.0f * density + 0.5f)/1000f;
        maxDistances[0] = Float.MAX_VALUE;
        maxDistances[1] = Float.MAX_VALUE;
        // The active zone at each end spans 20% of the touched view's size, with no pixel cap.
        edgeRatio[0] = 0.2f;
        edgeRatio[1] = 0.2f;
        accelerations[0] = 0.0010f;
        accelerations[1] = 0.0010f;

        tapTimeout = TAP_TIMEOUT;

        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;

        scrollableView = listView;
    }

    public static float clamp(float n, float lower, float upper) {
        return n > upper ? upper : (n < lower ? lower : n);
    }

    /**
     * Example, vertical, density 2: height 1000 gives a 200 px zone; a touch at 50 yields offset
     * 0.75, value -0.75, interpolated -0.5625; a 1000 px list times 0.001 gives 0.5625 px/ms,
     * raised to the 0.63 minimum, so -0.63 is returned.
     */
    public final float computeScrollDelta(float currentPos, float currentSize, float listSize, int index) {
        // Distance to the edge in pixels
        final float distanceBefore = clamp(edgeRatio[index] * currentSize, 0, maxDistances[index]);
        // Percentage of the size we want to scroll for this range on a [0, 1] scale
        final float valueBefore = -computeEdgeOffset(currentPos, distanceBefore);

        final float distanceAfter = clamp(edgeRatio[index] * currentSize, 0, maxDistances[index]);
        final float valueAfter = computeEdgeOffset(currentSize - currentPos, distanceAfter);

        // Combine both scale factors on a [-1, 1] scale
        final float value = valueBefore + valueAfter;

        // The interpolator decides how fast we scroll: value goes from -1 to 1 and the
        // velocity is 0 when value is 0, 1 when value is 1 and -1 when value is -1.
        float velocity = 0;
        if (value < 0) {
            velocity = -interpolator.getInterpolation(-value);
            velocity = clamp(velocity, -1, 1);
        } else if (value > 0) {
            velocity = interpolator.getInterpolation(value);
            velocity = clamp(velocity, -1, 1);
        }

        // Touches outside both zones return exactly 0.
        if (velocity == 0) {
            // If velocity is 0 that means there is no scrolling to do
            return 0;
        }

        final float acceleration = accelerations[index];

        final float minVelocity = minSpeeds[index];
        final float maxVelocity = maxSpeeds[index];

        // The velocity scales with the size of the scrollable view
        final float velocityMax = acceleration * listSize;
        // Any nonzero velocity is clamped by magnitude into [minSpeeds, maxSpeeds], so even a
        // touch at a zone's inner border scrolls at least at the minimum.
        if (velocity > 0) {
            return clamp(velocity * velocityMax, minVelocity, maxVelocity);
        } else {
            return -clamp(-velocity * velocityMax, minVelocity, maxVelocity);
        }
    }

    public final float computeEdgeOffset(float beforeSize, float afterSize) {
        // A zero-size zone, or a position at or past the zone boundary, gives 0; position 950
        // against a 200 px zone is outside it.
        if (afterSize == 0 || !(beforeSize < afterSize)) {
            return 0;
        }

        // A negative position, with the touch beyond the near edge, counts as full strength only
        // once scrolling has started.
        if (beforeSize < 0) {
            return scrolling ? 1 : 0;
        }

        // Return a number between 0 and 1
        return 1 - beforeSize / afterSize;
    }

    public final void updateScrollState() {
        // While suspended, the call only marks scrolling as stopped and leaves scrollState
        // untouched.
        if (suspended) {
            scrolling = false;
            return;
        }

        final long newTime = AnimationUtils.currentAnimationTimeMillis();

        // elapsed is the time since startTime, held between 0 and rampDownDuration (500 ms).
        int elapsed = (int)(newTime - scrollState.startTime);
        if (elapsed > scrollState.rampDownDuration) {
            elapsed = scrollState.rampDownDuration;
        } else if (elapsed < 0) {
            elapsed = 0;
        }
        scrollState.elapsed = elapsed;
        scrollState.currentDelta = scrollState.computeDelta(newTime);
        scrollState.lastTime = newTime;
    }

    public final boolean canScrollFurther() {
        // Sign of targetDelta: -0.63 gives -1 and 0.63 gives 1; a zero target gives 0/0, which is
        // NaN, casts to 0 and returns false.
        final int deltaY = (int)(scrollState.targetDelta / Math.abs(scrollState.targetDelta));

        if (deltaY != 0) {
            final ScrollableListView listView = scrollableView;
            final int itemCount = listView.getCount();
            if (itemCount == 0) {
                return false;
            }

            final int childCount = listView.getChildCount();
            final int firstPosition = listView.getFirstVisiblePosition();
            final int lastPosition = firstPosition + childCount;

            if (deltaY > 0) {
                // Scrolling down stops only when the last item is laid out and its bottom fits
                // within the view height.
                if (lastPosition >= itemCount) {
                    final int last = listView.getChildAt(childCount - 1).getBottom();
                    final int end = listView.getHeight();
                    if (last <= end) {
                        return false;
                    }
                }
            } else if (deltaY < 0) {
                // Scrolling up stops only when the first item is visible and its top is not above
                // the view.
                if (firstPosition <= 0) {
                    final int first = listView.getChildAt(0).getTop();
                    if (first >= 0) {
                        return false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateScrollState();
                break;
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN begins a gesture by marking the touch active and re-arming the
                // tap-timeout delay.
                touchActive = true;
                runnableScheduled = false;
                // Fall through to handle the position like a move
            case MotionEvent.ACTION_MOVE:
                float deltaX =
                    computeScrollDelta(event.getX(), v.getWidth(), listView.getWidth(), 0);
                final float deltaY = computeScrollDelta(
                    event.getY(), v.getHeight(), listView.getHeight(), 1);
                scrollState.targetDelta = deltaY;
                if (!scrolling && canScrollFurther()) {
                    AutoScrollRunnable runnable = scrollRunnable;
                    if (runnable == null) {
                        // Created on first need and reused for every later start.
                        runnable = new AutoScrollRunnable(this, (byte) 3);
                        scrollRunnable = runnable;
                    }

                    scrolling = true;
                    suspended = true;

                    final int tapTimeout = this.tapTimeout;
                    // The first start after ACTION_DOWN is posted after the tap timeout; later
                    // starts in the same gesture, or a non-positive timeout, run at once.
                    if (runnableScheduled || tapTimeout <= 0) {
                        // Doing one pass
                        runnable.run();
                    } else {
                        listView.postOnAnimationDelayed(runnable, tapTimeout);
                    }

                    runnableScheduled = true;
                }
                break;
        }

        // Always false, so the view still receives and handles every touch.
        return false;
    }
}
