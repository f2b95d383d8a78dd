/*
 * Draws a rounded rectangle with a filled body and a 2px border, both inset from the bounds by the
 * stroke width. draw recomputes the rect from the current bounds, then paints the fill with the
 * border on top.
 */
package com.sms.messenger.Views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundDrawable(backColor: Int, borderColor: Int, val radius: Float): Drawable(){
    val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mPaintBack = Paint(Paint.ANTI_ALIAS_FLAG)
    var mRect = RectF()
    init {
        mPaint.color = borderColor

        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 2f

        mPaintBack.color = backColor

        // Stroking the fill as well spreads it 1px past the rect, under the border.
        mPaintBack.style = Paint.Style.FILL_AND_STROKE
        mPaintBack.strokeWidth = 2f

        recalculateSize()
    }

    /**
     * Insets each side by 2, so bounds of 100x40 give a rect from 2,2 to 98,38. Before bounds are
     * set the width is 0, so the call in init yields an inverted rect, which draw replaces.
     */
    fun recalculateSize() {
        mRect = RectF(0f + mPaint.strokeWidth,
                        0f + mPaint.strokeWidth,
                        bounds.width() - mPaint.strokeWidth,
                        bounds.height() - mPaint.strokeWidth)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
        mPaintBack.alpha = alpha
    }

    override fun draw(canvas: Canvas?) {
        recalculateSize()
        if (canvas != null) {
            canvas.drawRoundRect(mRect, radius, radius, mPaintBack)
        }
        if (canvas != null) {
            canvas.drawRoundRect(mRect, radius, radius, mPaint)
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
