/*
 * Single binding call the chat adapter can make on any message row, with avatarStr defaulting to
 * null.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders

import android.net.Uri
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage

interface IChatViewHolder {
    fun populate(message: AbstractMessage, avatarStr: Uri? = null)
}
