/*
 * Fills a ThemeHandler's colour and image maps with a fixed dark palette and the new-conversation
 * icon, then calls start on the handler.
 */
package com.sms.messenger.Components.Theme

import android.graphics.BitmapFactory
import android.graphics.Color

import com.sms.messenger.R

class ThemeController : IThemeController {
    override fun switchNightMode(theme: ThemeHandler) {
        // parseColor takes #RRGGBB strings, and each assignment overwrites any earlier value under
        // that key.
        theme.colors[ThemeHandler.PRIMARY_BODY] = Color.parseColor("#343436")
        theme.colors[ThemeHandler.PRIMARY_TEXT] = Color.parseColor("#FFFFFF")
        theme.colors[ThemeHandler.ACCENT_COLOR] = Color.parseColor("#30E5C5")
        theme.colors[ThemeHandler.ACCENT_COLOR_TEXT] = Color.parseColor("#FFFFFF")

        theme.colors[ThemeHandler.INFO_TEXT] = Color.parseColor("#8A8A8A")
        theme.colors[ThemeHandler.DIALOG_TEXT] = Color.parseColor("#999999")
        theme.colors[ThemeHandler.DRAFT] = Color.parseColor("#13cf13")
        theme.colors[ThemeHandler.ERROR] = Color.parseColor("#fe0000")
        theme.colors[ThemeHandler.KEYBOARD_BODY] = Color.parseColor("#131311")
        theme.colors[ThemeHandler.TOOLBAR] = Color.parseColor("#2B2B2B")
        theme.colors[ThemeHandler.STATUSBAR] = Color.parseColor("#222224")

        theme.colors[ThemeHandler.ICON_ON] = Color.parseColor("#30E5C5")
        theme.colors[ThemeHandler.ICON_OFF] = Color.parseColor("#9D9D9D")

        // The icon bitmap is decoded from app resources through the handler's own context.
        theme.images[ThemeHandler.NEW_CONVERSATION_ICON] = BitmapFactory.decodeResource(theme.context.resources, R.drawable.new_chat_ico)
        // start runs only after every colour and image has been written.
        theme.start()
    }
}
