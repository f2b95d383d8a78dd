/*
 * Defines the logic side of the new-chat screen. It covers the lifecycle hooks the activity
 * forwards, recipient management, message sending, switching between keyboard, emoji and camera
 * input, and making the app the default SMS app.
 */
package com.sms.messenger.NewChatPackage

import android.content.Intent
import android.support.v7.app.AppCompatActivity

import com.sms.messenger.NewChatPackage.Recycler.AutoCompleteContactsAdapter
import com.sms.messenger.Utils.AdvancedKeyboardComponent
import com.sms.messenger.Utils.ContactAutocompleteComponent
import com.sms.messenger.Utils.PrefWrapper

interface INewChatAction {

    fun onCreateHook(intent : Intent, activity : AppCompatActivity)
    fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?)
    val autocompleteComponent : ContactAutocompleteComponent
    val recipientNumbers: List<String>
    fun onGalleryClick()
    val prefs: PrefWrapper
    val adapter: AutoCompleteContactsAdapter
    /**
     * These change the recipient list; INewChatView has matching methods with the same names for
     * the display side.
     */
    fun addRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity)
    fun removeRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity)
    fun sendMessage(message: String):String

    fun onKeyboardClicked()
    fun onEmojiClicked()
    fun onCameraClicked()

    fun setAsDefaultApp()
    val keyboardComponent: AdvancedKeyboardComponent

    companion object {
        /**
         * Intent extra key that can carry a number for the new message.
         */
        val CHAT_ACTIVITY_NEW_MESSAGE_TO = "to_number"
    }
}
