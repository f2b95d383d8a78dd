/*
 * Draws a rounded horizontal bar along the bottom edge of its bounds. Each draw paints a
 * full-width track in backgroundColor and then, over it, a portion in progressColor whose width
 * follows the drawable level on a 0 to 10000 scale. onLevelChange stores the level and
 * invalidates, which triggers the next draw. The same Paint, Path and RectF are reused for both
 * passes, so each pass resets them before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class LevelBarDrawable extends Drawable
{
    public final Paint paint;

    public final Path path;

    public final RectF bounds;

    public final int backgroundColor;

    /**
     * Drawable level, where 10000 means full width; it changes only through onLevelChange.
     */
    public int level;

    public int progressColor;

    /**
     * Gap in pixels left at the left, right and bottom edges; getPadding reports the same value on
     * every side.
     */
    public byte inset;

    public final byte barHeight;

    public LevelBarDrawable()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        backgroundColor = Integer.MIN_VALUE;
        progressColor = -2147450625;
        inset = 10;
        barHeight = 20;
    }

    public final void drawBar(Canvas canvas, int level, int color)
    {
        final Rect bounds = this.getBounds();

        // Width left after removing the inset from both sides, since inset << 1 doubles it: 220 px
        // bounds with inset 10 give 200.
        final int width = bounds.width() - (inset << 1);

        // Multiplying before dividing keeps integer precision: on a 200 px width, level 5000 gives
        // 200 * 5000 / 10000 = 100.
        final int barWidth = width * level / 10000;
        final int left = bounds.left + inset;
        // The bar's bottom sits inset pixels above the bounds' bottom edge, and its top is
        // barHeight above that.
        final int top = bounds.bottom - inset - barHeight;

        final RectF barBounds = this.bounds;

        barBounds.set(left, top, left + barWidth, top + barHeight);

        final Paint paint = this.paint;

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        final Path path = this.path;
        // Without reset, the previous pass's rectangle would stay in the path, and EVEN_ODD would
        // then cut the overlap out as a hole.
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);

        // Integer division gives 10 for a height of 20, so each end is a full half circle.
        float radius = barHeight / 2;

        path.addRoundRect(barBounds, Math.max(0.0F, radius), Math.max(0.0F, radius), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // The track is painted first so the progress bar lands on top of it; level 10000 makes the
        // track full width.
        drawBar(canvas, 10000, backgroundColor);
        drawBar(canvas, level, progressColor);
    }

    @Override
    public final boolean getPadding(Rect rect) {
        rect.set(inset, inset, inset, inset);
        // Returning true only for a nonzero inset tells the caller the padding values mean
        // something.
        return inset != 0;
    }

    @Override
    public final boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        return true;
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter)
    {
        final Paint paint = this.paint;
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity()
    {
        // The result follows the alpha of the colour last set on the paint.
        final int alpha = paint.getColor() >>> 24;

        // Alpha 0 gives TRANSPARENT, 255 gives OPAQUE, and any value in between gives TRANSLUCENT.
        if (alpha != 0)
        {
            if (alpha != 255)
            {
                return PixelFormat.TRANSLUCENT;
            }
            return PixelFormat.OPAQUE;
        }
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final void setAlpha(int factor) {
        paint.setAlpha(factor);
    }

}
