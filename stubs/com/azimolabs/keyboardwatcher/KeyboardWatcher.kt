// Stand-in for com.azimolabs.keyboardwatcher.KeyboardWatcher (keyboardwatcher library, served by no registry):
// watches the layout of the activity's content view and tells when the soft keyboard opens (with its height
// in pixels) or closes; destroy() stops watching.
package com.azimolabs.keyboardwatcher

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardWatcher(activity: Activity) {

    interface OnKeyboardToggleListener {
        fun onKeyboardShown(keyboardSize: Int)
        fun onKeyboardClosed()
    }

    private val rootView: View = activity.findViewById(android.R.id.content)
    private var listener: OnKeyboardToggleListener? = null
    private var shownSize = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = rootView.rootView.height
        val hidden = screenHeight - visible.bottom
        // Less than a sixth of the screen hidden is system bars, not a keyboard.
        if (hidden > screenHeight / 6) {
            if (hidden != shownSize) {
                shownSize = hidden
                listener?.onKeyboardShown(hidden)
            }
        } else if (shownSize != 0) {
            shownSize = 0
            listener?.onKeyboardClosed()
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun setListener(listener: OnKeyboardToggleListener) {
        this.listener = listener
    }

    fun destroy() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }
}
