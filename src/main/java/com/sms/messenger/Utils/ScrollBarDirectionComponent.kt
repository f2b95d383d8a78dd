/*
 * Reports the scroll direction of a RecyclerView by comparing its first visible item position with
 * the position seen at the previous onScrolled call. It invokes onScrollUp or onScrollDown based
 * on that comparison.
 */
package com.sms.messenger.Utils

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class ScrollBarDirectionComponent(var recyclerView: RecyclerView, var onScrollUp: () -> (Unit) = {}, var onScrollDown: () -> (Unit) = {}) {

    var firstItemVisible: Int = 0

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val liManager = recyclerView!!.layoutManager as LinearLayoutManager

            val firstItem = liManager.findFirstVisibleItemPosition()

            // For example, going from 3 to 5 calls onScrollUp, and going from 5 to 3 or reaching 0
            // calls onScrollDown. An unchanged nonzero position calls neither.
            if (firstItemVisible <= firstItem && firstItem != 0) {
                if (firstItemVisible < firstItem) {
                    onScrollUp()
                }
            } else {
                onScrollDown()
            }
            firstItemVisible = firstItem
        }
    }

    init {
        recyclerView.addOnScrollListener(onScrollListener)
    }

}
