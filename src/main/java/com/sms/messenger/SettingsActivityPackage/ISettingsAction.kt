/*
 * Declares the callbacks a settings controller receives when a switch changes or the screen
 * resumes.
 */
package com.sms.messenger.SettingsActivityPackage

interface ISettingsAction {
    fun onDefaultAppToggle(value: Boolean)
    fun onChatHeadsToggle(value: Boolean)
    fun onDeliveryReportToggle(value: Boolean)
    fun onNotificationToggle(value: Boolean)
    fun onNoConversationsToggle(value: Boolean)

    fun onResumeHook()
}
