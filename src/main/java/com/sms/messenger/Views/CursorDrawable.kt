/*
 * Draws a thin cursor line down the left edge of the canvas in the given color. Alpha and color
 * filter go to its single paint.
 */
package com.sms.messenger.Views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CursorDrawable(var color: Int): Drawable() {
    /**
     * The color is copied to the paint only here, so assigning color later does not recolor the
     * line.
     */
    val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mPaint.color = color
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null) {
            canvas.drawLine(0f, 0f, 1f, canvas.getHeight().toFloat(), mPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        mPaint.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.setColorFilter(colorFilter)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
