/*
 * Contract for switching a ThemeHandler over to a night palette.
 */
package com.sms.messenger.Components.Theme

interface IThemeController {
    fun switchNightMode(theme : ThemeHandler)
}
