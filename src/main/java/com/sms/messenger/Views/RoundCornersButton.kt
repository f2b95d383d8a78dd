/*
 * Text view styled as a button with a rounded, bordered background. Colors and radius live in
 * public fields. createDrawable builds a RoundDrawable from their current values and sets it as
 * the background, wrapped in a ripple on Lollipop and later.
 */
package com.sms.messenger.Views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView

class RoundCornersButton : TextView{

    var bodyColor = Color.parseColor("#4b94fc")
    var borderColor = Color.parseColor("#4b94fc")
    var borderRadius = 5f
    var rippleColor = Color.WHITE

    var buttonType = 0

    constructor(context: Context): super(context) {
        setupFromAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setupFromAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setupFromAttrs(attrs)
    }

    fun setupFromAttrs(attrs: AttributeSet?) {
    }

    var backgroundDrawable: RoundDrawable? = null

    /**
     * The constructors do not call this, so set the fields first and then call it to apply them.
     * Calling it again replaces the background.
     */
    fun createDrawable() {
        backgroundDrawable = RoundDrawable(bodyColor, borderColor, borderRadius)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundDrawable.let {
                // With a null mask the ripple is clipped to the rounded content drawable.
                setBackgroundDrawable(RippleDrawable(ColorStateList.valueOf(rippleColor), it, null))
            }
        } else {
            backgroundDrawable.let {
                setBackgroundDrawable(it)
            }
        }


    }
}
