/*
 * A smooth scroller whose behaviour depends on a mode byte fixed by the constructor used: the
 * context-only constructor sets mode 1 and the carousel constructor sets mode 0. Mode 0 supplies
 * no scroll vector and zero distances to make a view visible. Mode 1 leaves those to
 * BaseSmoothScroller and instead fixes the speed per pixel from screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends BaseSmoothScroller {
    public final byte mode;

    public CarouselSmoothScroller(Context context) {
        mode = 1;
        super(context);
    }

    public CarouselSmoothScroller(
        CarouselLayoutManager carouselLayoutManager,
        Context context
    ) {
        super(context);
        mode = 0;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        switch (this.mode) {
            default:
                return super.computeScrollVectorForPosition(targetPosition);
            case 0:
                // In mode 0 no direction vector is offered for the target position.
                return null;
        }
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        switch (this.mode) {
            default -> {
                return super.calculateDxToMakeVisible(view, snapPreference);
            }

            case 0 -> {
                return 0;
            }
        }
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        switch (this.mode) {
            default -> {
                return super.calculateDyToMakeVisible(view, snapPreference);
            }

            case 0 -> {
                return 0;
            }
        }
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            default -> {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            case 1 -> {
                // A density of 400 dpi gives 100 / 400 = 0.25; mode 0 reaches the default branch
                // and uses the inherited value.
                float f = 100f / (float) displayMetrics.densityDpi;
                return f;
            }
        }
    }
}
