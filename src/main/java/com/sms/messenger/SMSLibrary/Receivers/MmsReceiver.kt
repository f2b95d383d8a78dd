/*
 * Lets PushReceiver handle the incoming MMS push first, then logs the same "message_receiver"
 * event MessageReceiver uses for SMS, with TYPE set to MMS. Logging is skipped when context is
 * null.
 */
package com.sms.messenger.SMSLibrary.Receivers

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.android.mms.transaction.PushReceiver
import com.google.firebase.analytics.FirebaseAnalytics
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked

class MmsReceiver : PushReceiver(), PermissionChecker by SimplePermissionChecked {

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        val params = Bundle()
        params.putString("TYPE", "MMS")
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("message_receiver", params)
        }
    }


}
