/*
 * Keeps an EditText at two or three visible lines as its text changes, and tells a callback after
 * each change whether the field is empty.
 */
package com.sms.messenger.Utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class KeyboardTextSizeListener(val view: EditText, val isEmpty: (Boolean) -> Unit = {}) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        trigger()
    }

    fun trigger() {
        // The field is capped at three lines, so five wrapped lines still show three.
        view.setLines(if (view.lineCount > 2) 3 else 2)
        isEmpty.invoke(view.text.isEmpty())
    }

}
