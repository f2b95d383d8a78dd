/*
 * Keeps the settings screen and the stored preferences in step. onResumeHook copies each
 * preference into the view, and each toggle handler writes the new value to PrefWrapper and then
 * echoes it back to the view. The permission checks come from delegating to
 * SimplePermissionChecked, and the chat-heads switch is shown off whenever the alert-window
 * permission is missing.
 */
package com.sms.messenger.SettingsActivityPackage

import android.content.Context

import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked

class SettingsController(val context: Context, val view: ISettingsView) : ISettingsAction, PermissionChecker by SimplePermissionChecked{
    val prefs: PrefWrapper = PrefWrapper(context)
    override fun onResumeHook() {
        view.setDefaultApp(prefs.isDefaultSmsApp())
        view.setDeliveryReport(prefs.useDeliveryReport())
        view.setNoConversations(prefs.overrideConversations())
        view.setNotifications(prefs.useNotifications())

        // Chat heads show as on only when both the preference and the permission hold, so a stored
        // true without permission is displayed as false.
        if(hasAlertWindowPermission(context))
            view.setUseChatHeads(prefs.useChatHeads())
        else
            view.setUseChatHeads(false)
    }

    override fun onDefaultAppToggle(b: Boolean) {
        // Only a request to turn the option on, on KitKat or later, reaches
        // prefs.setAsDefaultSmsApp(); any other request snaps the switch back to on.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && b)
            prefs.setAsDefaultSmsApp()
        else
            view.setDefaultApp(true)
    }

    override fun onChatHeadsToggle(b: Boolean) {
        if(b && !hasAlertWindowPermission(context)) {
            // The true value is stored even before permission is granted, so the switch stays off
            // now and reads back as on at the next onResumeHook if permission was given.
            prefs.setUseChatHeads(b)
            view.setUseChatHeads(false)
            view.requestAlertWindowPermission()
        }
        else {
            prefs.setUseChatHeads(b)
            view.setUseChatHeads(b)
        }
    }

    override fun onDeliveryReportToggle(b: Boolean) {
        prefs.setUseDeliveryReport(b)
        view.setDeliveryReport(b)
    }

    override fun onNoConversationsToggle(b: Boolean) {
        prefs.setOverrideConversations(b)
        view.setNoConversations(b)
    }

    override fun onNotificationToggle(b: Boolean) {
        prefs.setUseNotifications(b)
        view.setNotifications(b)
    }

}
