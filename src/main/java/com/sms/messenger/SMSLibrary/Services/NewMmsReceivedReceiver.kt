/*
 * Extends the library's MmsReceivedReceiver with empty callbacks, so received messages and errors
 * get no further handling here.
 */
package com.sms.messenger.SMSLibrary.Services

import android.content.Context
import android.net.Uri

import com.klinker.android.send_message.MmsReceivedReceiver

class NewMmsReceivedReceiver: MmsReceivedReceiver() {
    override fun onMessageReceived(context: Context?, messageUri: Uri?) {
    }

    override fun onError(context: Context?, error: String?) {
    }
}
