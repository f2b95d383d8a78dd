/*
 * Names the string keys for theme values used by ThemeRepository. Each string equals the matching
 * key in ThemeHandler's companion, so values stored under either name share the same entries.
 */
package com.sms.messenger.Components.Theme

object ThemeOptions {
    val PRIMARY_BODY = "PRIMARYBODY"
    val PRIMARY_TEXT = "PRIMARYTEXT"
    val ACCENT_COLOR = "ACCENTCOLOR"
    val ACCENT_COLOR_TEXT = "ACCENTCOLORTEXT"
    val ACCENT_COLOR_RIPPLE = "ACCENTCOLORRIPPLE"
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
