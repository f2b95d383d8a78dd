package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleClipDrawable extends Drawable {
    public final Path clipPath;
    public final Drawable inner;
    private float offsetX;
    private float offsetY;

    @Override
    public final int getOpacity() {
        return this.inner.getOpacity();
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // Throws NullPointerException on null bounds before anything is updated.
        rect.getClass();
        super.onBoundsChange(rect);
        this.inner.setBounds(rect);
        float exactCenterX = rect.exactCenterX();
        float exactCenterY = rect.exactCenterY();
        // The circle was built around the origin, so offsetting by the centre moves it to the
        // middle; bounds 0,0 to 100,100 give 50,50. The path keeps earlier offsets, so only the
        // move from the last centre is applied.
        this.clipPath.offset(exactCenterX - this.offsetX, exactCenterY - this.offsetY);
        this.offsetX = exactCenterX;
        this.offsetY = exactCenterY;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.inner.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.inner.setColorFilter(colorFilter);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        // Clipping happens before drawing, so the inner drawable is cut to the circle.
        int saveCount = canvas.save();
        canvas.clipPath(this.clipPath);
        this.inner.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public CircleClipDrawable(Drawable delegate, float diameter) {
            this.inner=delegate;
            this.clipPath=new Path();
            // The radius is half the given diameter.
            this.clipPath.addCircle(0.0F, 0.0F, diameter / 2.0F, Path.Direction.CW);
    }
}
