/*
 * Shows a piece of text as a white, shadowed TextView inside the parent RelativeLayout and hands
 * it to a MoveableView, which gets the same layout params and a callback that reports this wrapper
 * through onTextClicked. create must run first, since it adds the view, builds the MoveableView
 * and registers a one-shot layout listener. On the first layout pass, that listener animates the
 * text to the parent's center over 300 ms and then removes itself.
 */
package com.sms.messenger.ImageEditorPackage

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.sms.messenger.Views.MoveableView

class TextWrapper(val context: Context,
                  val parent: RelativeLayout, val onTextClicked: (TextWrapper) -> Unit = {}) : IElementWrapper {

    // The same LayoutParams object is passed to parent.addView and to MoveableView, so both work
    // on one instance.
    val                params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    lateinit var       textView: TextView
    lateinit var       moveableView: MoveableView
    // Only the first onGlobalLayout callback centers the text; the flag is cleared right after it.
    var                firstTime = true

    // Must run before getView(), because textView and moveableView are lateinit.
    fun create(text: String) {
        textView = createView(text)

        parent.addView(textView, params)

        with(textView) {
            // Inside with(textView), a bare parent would resolve to the TextView's own parent, so
            // this@TextWrapper selects the wrapper's RelativeLayout.
            moveableView = MoveableView(this, this@TextWrapper.parent, params, { onTextClicked(this@TextWrapper) })
            moveableView.attach()
            // Center the text in the parent once, on its first layout
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (firstTime) {
                        // Example: a parent 1080 px wide and text 400 px wide gives posX = 540 -
                        // 200 = 340, so the text's left edge sits 340 px in.
                        val posX = this@TextWrapper.parent.width / 2 - textView.width / 2
                        val posY = this@TextWrapper.parent.height / 2 - textView.height / 2
                        textView.animate().x(posX.toFloat()).y(posY.toFloat()).setDuration(300).start()
                    }
                    firstTime = false
                    // Removing the listener keeps later layouts, such as text edits or moves, from
                    // firing this callback again.
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    // White text with a dark shadow stays readable on light and dark photos.
    private fun createView(text: String) = TextView(context).apply {
        isClickable = true
        this.text = text
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        setShadowLayer(6f, 0f, 0f, Color.BLACK)
    }

    override fun getView(): View = textView
}
