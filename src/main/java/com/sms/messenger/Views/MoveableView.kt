/*
 * Lets a user drag a view under the finger and still tap it. On touch-down it saves the offset
 * between the view and the pointer. Each move places the view at pointer plus offset and counts
 * the move, and the click listener fires onElementClicked only when few moves occurred.
 */
package com.sms.messenger.Views

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

class MoveableView(val view: View,
                   val parent: View,
                   val params: RelativeLayout.LayoutParams,
                   var onElementClicked: () -> Unit = {}): View.OnTouchListener {

    val startPoint = PointF()
    var moveCount: Long = 0L
    var threshold: Long = 10L

    fun attach() {
        view.setOnTouchListener(this)
        view.setOnClickListener {
            if(threshold > moveCount){
                onElementClicked();
            }
        }
    }

    // Removes only the touch listener; the click listener set in attach stays.
    fun dettach() {
        view.setOnTouchListener(null)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The offset is in raw screen coordinates. With view.x 100 and rawX 250 the offset
                // is -150, so a move to rawX 300 places the view at 150.
                startPoint.x = view.x - event.rawX
                startPoint.y = view.y - event.rawY
                view.bringToFront()
                moveCount = 0L
            }

            MotionEvent.ACTION_MOVE -> {
                view.animate()
                        .x(event.rawX + startPoint.x)
                        .y(event.rawY + startPoint.y)
                        .setDuration(0)
                        .start()
                // A click fires only below threshold, which is 10
                // moves.
                moveCount+=1L
            }
        }
        // Returning false leaves the event to the view's own handling, which raises the click on
        // release.
        return false
    }
}
