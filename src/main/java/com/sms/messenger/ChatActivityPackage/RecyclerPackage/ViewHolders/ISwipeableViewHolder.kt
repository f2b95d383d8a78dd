/*
 * Rows that follow a horizontal drag to x and later return to a resting padding.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders

interface ISwipeableViewHolder {
    fun dragToPosition(x: Float)

    fun restorePosition(padding: Float)
}
