/*
 * Supplies theme color strings by key. Two built-in themes are filled in code, and any other key
 * or theme falls back to a stored setting. The theme name comes from the stored setting, and
 * assigning a new name rebuilds the value map at once.
 */
package com.sms.messenger.Components.Theme

import com.sms.messenger.Utils.PrefWrapper

class ThemeRepository(val prefs: PrefWrapper) {

    private val hardcodedThemes = arrayOf("DEFAULT", "DEFAULT-DARK")

    /**
     * The initializer writes the backing field without going through the setter, so themeValues
     * stays empty until initializeValues is called or themeName is assigned. The cast throws if
     * the stored setting is not a String.
     */
    var themeName = prefs.getSetting(PrefWrapper.THEME_NAME) as String
        set(value) {
            field = value
            initializeValues()
        }

    var themeValues: HashMap<String, String> = HashMap()

    fun initializeValues() {
        // Clearing also drops setting values cached by getValue, so they are read again after a
        // theme switch. A name other than the two built-ins leaves the map empty.
        themeValues.clear()
        if (themeName == "DEFAULT") {
            themeValues[ThemeOptions.PRIMARY_BODY] = "#ffffff"
            themeValues[ThemeOptions.PRIMARY_TEXT] = "#000000"
            themeValues[ThemeOptions.ACCENT_COLOR] = "#4b94fc"
            themeValues[ThemeOptions.ACCENT_COLOR_RIPPLE] = "#004dbc"
            themeValues[ThemeOptions.ACCENT_COLOR_TEXT] = "#FFFFFF"
            themeValues[ThemeOptions.INFO_TEXT] = "#999999"
            themeValues[ThemeOptions.DIALOG_TEXT] = "#999999"
            themeValues[ThemeOptions.DRAFT] = "#13cf13"
            themeValues[ThemeOptions.ERROR] = "#fe0000"
            themeValues[ThemeOptions.KEYBOARD_BODY] = "#FFFFFF"
            themeValues[ThemeOptions.TOOLBAR] = "#4b94fc"
            themeValues[ThemeOptions.TOOLBAR_TEXT] = "#FFFFFF"
            themeValues[ThemeOptions.STATUSBAR] = "#3C76CA"
            themeValues[ThemeOptions.ICON_ON] = "#4b94fc"
            themeValues[ThemeOptions.ICON_OFF] = "#9D9D9D"
        } else if (themeName == "DEFAULT-DARK") {
            themeValues[ThemeOptions.PRIMARY_BODY] = "#343436"
            themeValues[ThemeOptions.PRIMARY_TEXT] = "#FFFFFF"
            themeValues[ThemeOptions.ACCENT_COLOR] = "#30E5C5"
            themeValues[ThemeOptions.ACCENT_COLOR_RIPPLE] = "#00a084"
            themeValues[ThemeOptions.ACCENT_COLOR_TEXT] = "#FFFFFF"
            themeValues[ThemeOptions.INFO_TEXT] = "#8A8A8A"
            themeValues[ThemeOptions.DIALOG_TEXT] = "#999999"
            themeValues[ThemeOptions.DRAFT] = "#13cf13"
            themeValues[ThemeOptions.ERROR] = "#fe0000"
            themeValues[ThemeOptions.KEYBOARD_BODY] = "#131311"
            themeValues[ThemeOptions.TOOLBAR] = "#2B2B2B"
            themeValues[ThemeOptions.TOOLBAR_TEXT] = "#FFFFFF"
            themeValues[ThemeOptions.STATUSBAR] = "#222224"
            themeValues[ThemeOptions.ICON_ON] = "#30E5C5"
            themeValues[ThemeOptions.ICON_OFF] = "#9D9D9D"
        }
    }

    fun getValue(key: String): String {
        if (themeValues.containsKey(key)) {
            return if (themeValues.containsKey(key)) {
                themeValues[key]!!
            } else {
                ""
            }
        } else {
            // Not a built-in theme value: fall back to the stored setting and cache it
            if (!themeValues.containsKey(key)) {
                // A missing setting is cached as the empty string, so later calls return it
                // without reading the settings again. For example, an unknown key yields an empty
                // string on both the first and the second call.
                themeValues[key] = (prefs.getSetting(key) ?: "") as String
            }
            return themeValues[key] ?: ""
        }
    }
}
