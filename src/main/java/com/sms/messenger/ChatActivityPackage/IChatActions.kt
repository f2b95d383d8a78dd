/*
 * Declares the actions a chat screen hands off to a separate object. These cover the activity
 * lifecycle, permission and activity-result hooks, sending a message, default-app setup and the
 * input bar's keyboard, emoji, contact, camera and gallery buttons.
 */
package com.sms.messenger.ChatActivityPackage

import android.content.Intent
import android.support.v7.app.AppCompatActivity

import com.azimolabs.keyboardwatcher.KeyboardWatcher

interface IChatActions {
    fun setAsDefaultApp()
    fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    fun sendMessage(message: String): String
    fun onCreateHook(intent: Intent, activity: AppCompatActivity)
    fun onPauseHook()
    fun onResumeHook()
    fun onStopHook()
    fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * Declared as a property rather than a method, so each implementer exposes one listener object
     * that can be handed to a KeyboardWatcher.
     */
    val keyboardComponent: KeyboardWatcher.OnKeyboardToggleListener
    fun onKeyboardClicked()
    fun onEmojiClicked()
    fun onContactClicked()
    fun onCameraClicked()
    fun onGalleryClick()

    companion object {
        val CHAT_ACTIVITY_CONVERSATION_ID = "CONV_ID"
    }
}
