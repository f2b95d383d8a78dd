/*
 * Switches among three input panels for an EmojiEditText: the system soft keyboard, an emoji popup
 * and a gallery popup. Callers name the wanted panel through the open*Keyboard methods, which set
 * nextKeyboard. When KeyboardWatcher reports the keyboard shown, showNextKeyboard opens that panel
 * and records it in currentKeyboardType, which is passed to currentStateListener. When the
 * keyboard closes, the current panel is closed and both the current and the pending type are
 * cleared.
 */
package com.sms.messenger.Utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.azimolabs.keyboardwatcher.KeyboardWatcher
import com.sms.messenger.Utils.GalleryKeyboardComponent.GalleryKeyboardPopup
import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.EmojiPopup

import java.io.File

class AdvancedKeyboardComponent(
        val context: Context,
        rootView: View,
        val editText: EmojiEditText,
        val currentStateListener: (String) -> Unit = {}
) : KeyboardWatcher.OnKeyboardToggleListener {

    var keyboardHeight: Int = 0
        set(value) {
            field = value
            // The gallery popup takes the last reported keyboard size, so it covers the same area;
            // it is 0 until the first onKeyboardShown.
            galleryPopup.height = keyboardHeight
        }

    val emojiPopop = EmojiPopup.Builder.fromRootView(rootView).build(editText)

    // The default handlers only print, so callers are expected to assign their own.
    var onFileSelected: ((File) -> Unit) = {
        println("OVERRIDE THIS(ADVANCED KEYBOARD COMPONENT .onFileSelected");
    }
    var openGalleryAction: (() -> Unit) = {
        println("OVERRIDE THIS(ADVANCED KEYBOARD COMPONENT .openGalleryAction")
    }
    // The wrapping lambdas read onFileSelected and openGalleryAction at call time, so handlers
    // assigned after construction are still used.
    val galleryPopup: GalleryKeyboardPopup = GalleryKeyboardPopup(context, rootView, { onFileSelected(it) }, { openGalleryAction() })

    // Showing the keyboard brings up the pending one, hiding it closes the current one
    var isKeyboardVisible = false
        set(value) {
            // The guard keeps repeated show or close events from reopening or closing the panels
            // again.
            if (field != value) {
                field = value
                if (field) showNextKeyboard() else closeCurrentKeyboard()
            }
        }

    var currentKeyboardType = ""
        set(value) {
            field = value
            currentStateListener(field)
        }

    var nextKeyboard = ""
        set(value) {
            if (value != field) {
                field = value

                // An empty string means nothing is pending, so the reset in onKeyboardClosed does
                // nothing here. While the keyboard is visible, any request closes the current
                // panel and opens the new one. While it is hidden, emoji opens at once and other
                // types raise the soft keyboard and wait. For example, openGalleryKeyboard calls
                // openKeyboard, and the later onKeyboardShown runs showNextKeyboard, which calls
                // galleryPopup.open().
                if (field != "") {
                    if (isKeyboardVisible) {
                        if (field == "emoji"){
                            closeCurrentKeyboard()
                            showNextKeyboard()
                        }
                        else {
                            closeCurrentKeyboard()
                            showNextKeyboard()

                        }
                    } else if (field != "emoji") {
                        openKeyboard()
                    }else {
                        closeCurrentKeyboard()
                        showNextKeyboard()
                    }
                }

            }
        }

    fun closeCurrentKeyboard() {
        when (currentKeyboardType) {
            "emoji" -> if (emojiPopop.isShowing) emojiPopop.toggle()
            "gallery" -> galleryPopup.close()
        }

        currentKeyboardType = ""
    }

    fun showNextKeyboard() {
        // If the current and pending types are both empty, the state becomes "system", because the
        // soft keyboard itself is what is showing.
        if (currentKeyboardType != nextKeyboard) {
            when (nextKeyboard) {
                "system" -> {
                    // Nothing is opened for "system", since the soft keyboard is already up; the
                    // type is only recorded.
                    currentKeyboardType = nextKeyboard
                }
                "gallery" -> {
                    galleryPopup.open()
                    currentKeyboardType = nextKeyboard
                }
                "emoji" -> {
                    currentKeyboardType = nextKeyboard
                    if (!emojiPopop.isShowing) emojiPopop.toggle()
                }
            }
        } else if (currentKeyboardType == "") {
            currentKeyboardType = "system"
        }
    }

    fun openKeyboard() {
        println("OPEN KEYBOARD")
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun closeKeyboard() {
        // The keyboard is hidden only when the watcher has reported it visible.
        if(isKeyboardVisible) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun openSystemKeyboard() {
        nextKeyboard = "system"
    }

    fun openEmojiKeyboard() {
        nextKeyboard = "emoji"
    }

    fun openGalleryKeyboard() {
        nextKeyboard = "gallery"
        editText.clearFocus()
    }

    override fun onKeyboardShown(keyboardSize: Int) {
        println("KEYBOARD SHOWN")
        keyboardHeight = keyboardSize
        isKeyboardVisible = true
    }

    override fun onKeyboardClosed() {
        println("KEYBOARD CLOSED")
        isKeyboardVisible = false
        // Clearing both types means the next onKeyboardShown starts from "system" unless a new
        // panel is requested.
        currentKeyboardType = ""
        nextKeyboard = ""


    }
}
