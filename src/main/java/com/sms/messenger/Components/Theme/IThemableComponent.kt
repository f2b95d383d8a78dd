/*
 * Contract for anything that can reapply the current theme when asked.
 */
package com.sms.messenger.Components.Theme

interface IThemableComponent {
    fun reloadTheme()
}
