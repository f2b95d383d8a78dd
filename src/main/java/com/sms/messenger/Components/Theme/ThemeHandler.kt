/*
 * Holds a fixed set of theme colors and one bitmap, each keyed by a string, and pushes them to
 * listeners registered per key. Callers fill the maps with initialize, register callbacks with
 * addListener, then call start to deliver every current value. fireColorChange and fireImageChange
 * resend one key's value to all of that key's listeners. The maps and listener lists are plain
 * HashMaps with no locking.
 */
package com.sms.messenger.Components.Theme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.sms.messenger.R

class ThemeHandler(val context: Context) {

    companion object {
        val PRIMARY_BODY = "PRIMARYBODY"
        val PRIMARY_TEXT = "PRIMARYTEXT"
        val ACCENT_COLOR = "ACCENTCOLOR"
        val ACCENT_COLOR_RIPPLE = "ACCENTCOLORRIPPLE"
        val ACCENT_COLOR_TEXT = "ACCENTCOLORTEXT"
        val INFO_TEXT = "INFOTEXT"
        val DIALOG_TEXT = "DIALOGTEXT"
        val DRAFT = "DRAFTCOLOR"
        val ERROR = "ERROR"
        val KEYBOARD_BODY = "KEYBOARDBODY"
        val TOOLBAR = "TOOLBAR"
        val TOOLBAR_TEXT = "TOOLBARTEXT"
        val STATUSBAR = "STATUSBAR"
        val ICON_OFF = "ICONOFF"
        val ICON_ON = "ICONON"

        val NEW_CONVERSATION_ICON = "NEWCONVERSATIONICON"
    }

    val colors: HashMap<String, Int> = HashMap()
    val images: HashMap<String, Bitmap> = HashMap()

    /**
     * Listeners per key. Each receives the value boxed as Any: an Int for color keys and a Bitmap
     * for image keys, so a callback must cast to the kind its key holds.
     */
    private val handlers: HashMap<String, ArrayList<(Any) -> Unit>> = HashMap()

    /**
     * Each call overwrites the existing entries. TOOLBAR_TEXT is never set here, so getColor
     * returns black for it.
     */
    fun initialize() {
        colors[PRIMARY_BODY] = Color.parseColor("#343436")
        colors[PRIMARY_TEXT] = Color.parseColor("#FFFFFF")
        colors[ACCENT_COLOR] = Color.parseColor("#30E5C5")
        colors[ACCENT_COLOR_RIPPLE] = Color.parseColor("#0263ff")
        colors[ACCENT_COLOR_TEXT] = Color.parseColor("#FFFFFF")
        colors[INFO_TEXT] = Color.parseColor("#8A8A8A")
        colors[DIALOG_TEXT] = Color.parseColor("#999999")

        colors[DRAFT] = Color.parseColor("#13cf13")
        colors[ERROR] = Color.parseColor("#fe0000")

        colors[KEYBOARD_BODY] = Color.parseColor("#131311")

        colors[TOOLBAR] = Color.parseColor("#2B2B2B")

        colors[STATUSBAR] = Color.parseColor("#222224")

        colors[ICON_ON] = Color.parseColor("#30E5C5")
        colors[ICON_OFF] = Color.parseColor("#9D9D9D")

        images[NEW_CONVERSATION_ICON] = BitmapFactory.decodeResource(context.resources, R.drawable.new_chat_ico)
    }

    /**
     * Listeners added before this call receive every value once; keys with no listener are
     * skipped.
     */
    fun start() {
        for (key in colors.keys) {
            fireColorChange(key)
        }
        for (key in images.keys) {
            fireImageChange(key)
        }
    }

    fun fireColorChange(type: String) {
        if (handlers.containsKey(type)) {
            val lst = handlers[type]!!
            for (handler in lst) {
                // The color is read when the event fires, so updating colors[type] and then firing
                // pushes the new value.
                handler(colors[type]!!)
            }
        }
    }

    fun fireImageChange(type: String) {
        if (handlers.containsKey(type)) {
            val lst = handlers[type]!!
            for (handler in lst) {
                handler(images[type]!!)
            }
        }
    }

    fun addListener(type: String, handler: (Any) -> Unit) {
        if (!handlers.containsKey(type)) {
            handlers[type] = ArrayList<(Any) -> Unit>()
        }
        val lst = handlers[type]!!
        lst.add(handler)
    }

    fun remListener(type: String, handler: (Any) -> Unit) {
        if (handlers.containsKey(type)) {
            val lst = handlers[type]!!
            // Removal matches by equals, which for lambdas means the same function object that was
            // passed to addListener.
            if (lst.contains(handler)) {
                handlers[type]!!.remove(handler)
            }
        }
    }

    fun getColor(type: String): Int {
        // An unknown key falls back to black instead of failing.
        return colors[type] ?: Color.BLACK
    }
}
