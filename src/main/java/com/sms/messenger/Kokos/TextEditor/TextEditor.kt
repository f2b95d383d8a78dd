/*
 * Shows and hides the given container by switching its visibility between VISIBLE and GONE, so a
 * hidden editor takes up no layout space.
 */
package com.sms.messenger.Kokos.TextEditor

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class TextEditor(val context: Context, val mainContainer: FrameLayout) {

    var onItemClicked: (position: Int) -> Unit = {}

    fun show(){
        mainContainer.visibility = View.VISIBLE
    }

    fun hide(){
        mainContainer.visibility = View.GONE
    }



}
