/*
 * A RecyclerView that turns a mostly horizontal drag into a shared offset, pushed to the adapter
 * and to every attached row holder, and snaps it back to zero on release or cancel.
 * onInterceptTouchEvent records the down point and claims the gesture once a swipe is detected.
 * onTouchEvent then computes the offset and resets the state. The adapter and all child holders
 * must be the nested abstract types, or the casts fail.
 */
package com.soltetix.messenger.utils

import a6.ItemViewHolder

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import m6.ChatCursorHolder

import kotlin.math.abs

class LeftSwipeRecyclerView : RecyclerView {
    /**
     * This is read lazily on the first intercept; 0 means not yet read.
     */
    private var touchSlop: Int = 0

    /**
     * -1 marks no recorded down point, which blocks swipe detection.
     */
    private var downX = -1f
    private var downY = -1f
    private var swiping = false
    private var swipeOffset = 0f

    /**
     * Each row applies the offset it receives to itself.
     */
    abstract class ViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)
        abstract fun setSwipeOffset(swipeOffset: Float)
    }

    /**
     * The adapter keeps the current offset alongside the visible rows.
     */
    abstract class Adapter(context: Context) : ChatCursorHolder<ItemViewHolder>(context, null) {
        var swipeOffset = 0f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!swiping) {
                    // Only mostly horizontal movement past the slop counts, so a vertical drag
                    // does not start a swipe and is left to the list's own scrolling.
                    swiping = downX != -1f && abs(downX - event.x) >= touchSlop && abs(downX - event.x) > abs(downY - event.y)
                }
                // Returning true takes the rest of the gesture away from the children, so
                // onTouchEvent receives the moves.
                return swiping || super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // While rows are offset, the release is intercepted, so lifting a finger after a
                // swipe is not delivered to a child.
                if (swipeOffset != 0f) {
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!swiping) {
                    // This is the same detection rule as in onInterceptTouchEvent.
                    swiping = downX != -1f && abs(downX - e.x) >= touchSlop && abs(downX - e.x) > abs(downY - e.y)
                }
                if (swiping) {
                    // The offset is signed. A down at x=300 and a current x of 180 give -120, a
                    // leftward swipe.
                    swipeOffset = e.x - downX
                    (adapter as Adapter).swipeOffset = swipeOffset
                    // Only attached children are updated.
                    for (i in 0 until childCount) {
                        (getChildViewHolder(getChildAt(i))
                                as ViewHolder).setSwipeOffset(swipeOffset)
                    }
                }

                return super.onTouchEvent(e)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release without a swipe is treated as a click on the list.
                if (e.actionMasked == MotionEvent.ACTION_UP && !swiping) {
                    performClick()
                }
                downX = -1f
                downY = -1f
                swiping = false
                // The offset returns to 0 for the adapter and every attached row.
                if (swipeOffset != 0f) {
                    swipeOffset = 0f
                    (adapter as Adapter).swipeOffset = swipeOffset
                    for (i in 0 until childCount) {
                        (getChildViewHolder(getChildAt(i))
                                as ViewHolder).setSwipeOffset(swipeOffset)
                    }
                }

                return super.onTouchEvent(e)
            }
        }

        return super.onTouchEvent(e)
    }
}
