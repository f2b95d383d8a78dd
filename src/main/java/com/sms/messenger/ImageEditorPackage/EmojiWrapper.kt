/*
 * Adds an emoji ImageView to a RelativeLayout and passes the view to MoveableView, along with the
 * shared layout params and a callback that hands this wrapper to onEmojiCLicked. After the first
 * layout pass, it animates the emoji to the centre of the parent. create must run before getView,
 * because imageView and moveableView are lateinit and are only set there.
 */
package com.sms.messenger.ImageEditorPackage

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sms.messenger.Views.MoveableView

class EmojiWrapper(val context: Context,
                   val parent: RelativeLayout, val onEmojiCLicked: (EmojiWrapper) -> Unit = {}) : IElementWrapper {

    // The same params object is given to addView and to MoveableView. WRAP_CONTENT sizes the view
    // to its drawable.
    val                params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    lateinit var       imageView: ImageView
    lateinit var       moveableView: MoveableView
    var                firstTime = true
    // Stays 0 until create stores the drawable id.
    var                imageResource: Int = 0

    fun create(imageId: Int, scaleFactor: Float = 1F) {
        imageResource = imageId
        imageView = createView(imageId)

        // Scaling changes only how the view is drawn, not its layout width or height.
        with(imageView){
            scaleX = scaleFactor
            scaleY = scaleFactor
        }


        parent.addView(imageView, params)

        with(imageView) {
            moveableView = MoveableView(this, this@EmojiWrapper.parent, params, { onEmojiCLicked(this@EmojiWrapper) })
            moveableView.attach()
            // Center the emoji in the parent once, on its first layout
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (firstTime) {
                        // The view's unscaled layout size is used for centring. For example, a
                        // 1000x800 parent and a 100x60 image give a position of 450 by 370.
                        val posX = this@EmojiWrapper.parent.width / 2 - imageView.width / 2
                        val posY = this@EmojiWrapper.parent.height / 2 - imageView.height / 2
                        with(imageView) {
                            // Slides the emoji to the centre over 300 ms instead of jumping there.
                            this.animate().x(posX.toFloat()).y(posY.toFloat()).setDuration(300).start()
                        }
                    }
                    // The listener is removed after its first pass. This flag
                    // keeps later passes from recentring an emoji the user has moved.
                    firstTime = false
                    imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    private fun createView(imageId: Int) = ImageView(context).apply {
        isClickable = true

        setImageResource(imageId)
    }

    // Throws UninitializedPropertyAccessException if create has not run.
    override fun getView(): View = imageView
}
