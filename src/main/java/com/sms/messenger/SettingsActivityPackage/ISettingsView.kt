/*
 * Exposes the settings screen's stored switch values and their setters to a controller, plus a way
 * to ask the user for overlay-window permission.
 */
package com.sms.messenger.SettingsActivityPackage

interface ISettingsView {
    fun isDefaultApp (): Boolean
    fun getUseChatHeads(): Boolean
    fun getDeliveryReport(): Boolean
    fun getNotifications(): Boolean
    fun getNoConversations(): Boolean

    fun setUseChatHeads(value: Boolean)
    fun setDeliveryReport(value: Boolean)
    fun setNotifications(value: Boolean)
    fun setDefaultApp (value: Boolean)
    fun setNoConversations (value: Boolean)

    fun requestAlertWindowPermission()
}
