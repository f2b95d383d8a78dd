/*
 * Rounded image view whose constructors and onMeasure pass straight through to RoundedImageView,
 * so it measures and draws just as its parent does.
 */
package com.sms.messenger.Views

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import com.makeramen.roundedimageview.RoundedImageView

class PercentageRoundedImageView: RoundedImageView {
    val displayMetrics = DisplayMetrics()
    constructor(context: Context): super(context) {

    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
