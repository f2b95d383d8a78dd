/*
 * Draws a filled rounded bubble behind emoji-capable text. onSizeChanged sets the bubble rect and
 * corner radius, onDraw paints the bubble before the text, and setmColor repaints it in a new
 * color.
 */
package com.sms.messenger.Views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.sms.messenger.R
import com.vanniktech.emoji.EmojiTextView

open class ChatMessageTextView: EmojiTextView {
    /**
     * Fill paint for the bubble; its color follows mColor.
     */
    private val mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mCornerSize:Float = 0F
    var mColor:Int = Color.WHITE
    private var mRectangle: RectF = RectF()

    constructor(context: Context): super(context) {
        mBackgroundPaint.setColor(mColor)
        mBackgroundPaint.setStyle(Paint.Style.FILL)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ChatMessageTextView, 0, 0)
        try {
            // Clears the view's own background so only the drawn bubble shows behind the text.
            this.setBackgroundColor(Color.TRANSPARENT)

            // Uses black when bubbleColor is unset; the one-argument constructor keeps white.
            mColor = a.getColor(R.styleable.ChatMessageTextView_bubbleColor, Color.BLACK)

            mBackgroundPaint.setColor(mColor)
            mBackgroundPaint.setStyle(Paint.Style.FILL)
        } finally {
            a.recycle()
        }
    }

    fun setmColor(color: Int) {
        this.mColor = color
        mBackgroundPaint.setColor(color)
        mBackgroundPaint.setStyle(Paint.Style.FILL)

        // postInvalidate queues a redraw and may be called off the UI thread.
        this.postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The bubble covers the whole view, so a 200x60 view gets a bubble from 0,0 to 200,60.
        mRectangle = RectF(0F, 0F, w.toFloat(), h.toFloat())
        // The radius is the text size at the last resize, so a 42px text size gives 42px corners.
        // Later text size changes apply only after the next resize.
        mCornerSize = textSize
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            canvas.drawRoundRect(mRectangle, mCornerSize, mCornerSize, mBackgroundPaint)
        }
        // Calling super last draws the text over the bubble.
        super.onDraw(canvas)
    }

}
