/*
 * Create, resume, pause and settings-click callbacks; the create hook receives the launching
 * intent.
 */
package com.sms.messenger.ConversationsActivityPackage

import android.content.Intent

interface IConversationsActions {
    fun onCreateHook(intent: Intent)
    fun onSettingsClicked()
    fun onResumeHook()
    fun onPauseHook()
}
