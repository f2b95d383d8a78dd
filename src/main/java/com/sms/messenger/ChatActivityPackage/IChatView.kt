/*
 * Declares what a chat screen's view offers its controller. This includes scrolling, long-click
 * and image handlers for messages, image editing, load and not-found signals, and mutable screen
 * state such as the keyboard type, draft, contact details and points.
 */
package com.sms.messenger.ChatActivityPackage

import android.net.Uri

import com.sms.messenger.SMSLibrary.Entity.AbstractMessage

import java.io.File

interface IChatView {

    fun scrollToBottom()
    fun handleImageLongClick(uri: Uri, message: AbstractMessage)
    fun handleTextLongClick(text: String, message:AbstractMessage)
    fun editImage(file: File)
    fun chatIsLoaded()

    fun openImageView(uri: Uri, message: AbstractMessage)
    var currentKeyboardType: String
    var showDefaultAppNotice: Boolean
    fun sendMessage()
    fun setDraftMessage(draft: String)
    var contactName: String
    /**
     * Nullable, unlike contactName, so readers must handle a missing number.
     */
    var contactPhoneNumber: String?
    var points: Long
    fun conversationNotFound()
}
