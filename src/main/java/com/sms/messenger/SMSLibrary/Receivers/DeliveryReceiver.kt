/*
 * Handles SMS delivery reports. onReceive reads the "message_uri" extra, then uses the receiver's
 * result code to mark that message as delivered or failed in the SMS provider. It then broadcasts
 * NOTIFY_SMS_DELIVERED with a "delivered" flag. When no usable URI arrives, both paths fall back
 * to the first outbox row found by getFirstMessageId and address it by "_id".
 */
package com.sms.messenger.SMSLibrary.Receivers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.widget.Toast

import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked

import java.util.Calendar

class DeliveryReceiver : BroadcastReceiver(), PermissionChecker by SimplePermissionChecked {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any exception while parsing, including one from a missing extra, gives null. A URI equal
        // to the parsed empty string also counts as absent, and null sends the mark methods to the
        // outbox fallback.
        val messageUri = try {
            Uri.parse(intent?.getStringExtra("message_uri")).let {
                if (it == Uri.parse("")) {
                    null
                } else {
                    it
                }
            }
        } catch (e: Exception) {
            null
        }

        // resultCode is the result set on this broadcast. Codes other than RESULT_OK and
        // RESULT_CANCELED change nothing and show no toast.
        when (resultCode) {
            Activity.RESULT_OK -> markMessageAsDelivered(context!!, messageUri)
            Activity.RESULT_CANCELED -> markMessageAsFailed(context!!, messageUri)
        }
    }

    /**
     * Sets status, sent time and the read flag, then notifies listeners. The key is "message_uri"
     * or "message_id", depending on how the row was found.
     */
    private fun markMessageAsDelivered(context: Context, messageUri: Uri?) {
        if (messageUri != null) {
            val contentValues = ContentValues().apply {
                put("status", "0")
                put("date_sent", Calendar.getInstance().getTimeInMillis())
                put("read", true)
            }

            context.contentResolver.update(messageUri, contentValues, null, null)

            context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_SMS_DELIVERED)
                    .putExtra("message_uri", messageUri.toString())
                    .putExtra("delivered", true))
        } else {
            // Without a URI, the first outbox row is taken as the reported message. If the outbox
            // is empty, nothing is updated or broadcast.
            val messageId = getFirstMessageId(context)
            if (messageId != null) {
                val contentValues = ContentValues().apply {
                    put("status", 0)
                    put("date_sent", Calendar.getInstance().getTimeInMillis())
                    put("read", true)
                }
                context.contentResolver.update(Uri.parse("content://sms/outbox"), contentValues, "_id="
                        + messageId, null)

                context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_SMS_DELIVERED)
                        .putExtra("message_id", messageId)
                        .putExtra("delivered", true))
            }
        }
        // Shown on both paths, even when no row was found to update.
        Toast.makeText(context, "Message Delivered!", Toast.LENGTH_LONG).show()
    }

    /**
     * Mirrors markMessageAsDelivered, but stores STATUS_FAILED and the current result code as
     * error_code.
     */
    private fun markMessageAsFailed(context: Context, messageUri: Uri?) {
        if (messageUri != null) {
            val contentValues = ContentValues().apply {
                put("status", Telephony.Sms.STATUS_FAILED)
                put("date_sent", Calendar.getInstance().getTimeInMillis())
                put("read", true)
                // onReceive calls this method only for RESULT_CANCELED, so error_code always holds
                // that code here.
                put("error_code", resultCode)
            }
            context.contentResolver.update(messageUri, contentValues, null, null)

            context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_SMS_DELIVERED)
                    .putExtra("message_uri", messageUri.toString())
                    .putExtra("delivered", false))
        } else {
            val messageId = getFirstMessageId(context)
            if (messageId != null) {
                val contentValues = ContentValues().apply {
                    put("status", Telephony.Sms.STATUS_FAILED)
                    put("read", true)
                    put("error_code", resultCode)
                }
                context.contentResolver.update(Uri.parse("content://sms/outbox"), contentValues, "_id="
                        + messageId, null)

                context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_SMS_DELIVERED)
                        .putExtra("message_id", messageId)
                        .putExtra("delivered", false))
            }
        }
    }

    /**
     * Queries the outbox in the provider's default order and returns the "_id" of the first row as
     * a string. It returns null when there is no cursor or no rows, and it closes any cursor it
     * gets.
     */
    protected fun getFirstMessageId(context: Context): String? {
        val cursor = context.contentResolver.query(Uri.parse("content://sms/outbox"), null, null, null, null)

        var returnValue: String? = null

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                returnValue = cursor.getString(cursor.getColumnIndex("_id"))
            }
            cursor.close()
        }
        return returnValue
    }
}
