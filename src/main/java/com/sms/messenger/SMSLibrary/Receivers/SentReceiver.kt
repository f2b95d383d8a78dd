package com.sms.messenger.SMSLibrary.Receivers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import android.widget.Toast

/**
 * Receives the outcome of an SMS send attempt. resultCode picks whether the message is marked sent
 * or failed, and the "message_uri" extra says which message.
 */
class SentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val messageUri: Uri?

        messageUri = try {
            // A missing extra makes parse throw. Any failure here leaves messageUri null, so the
            // first outbox message is updated instead.
            Uri.parse(intent?.getStringExtra("message_uri")).let {
                if (it.toString().equals("")) null else it
            }
        } catch (e: Exception) { null }

        // Every code other than RESULT_OK counts as a failure, and that code is stored on the
        // message.
        when (resultCode) {
            Activity.RESULT_OK -> markMessageAsSent(context!!, messageUri)
            else -> markMessageAsFailed(context!!, messageUri, intent)
        }
    }

    /**
     * Update the message in the database to show that it has been sent
     *
     * @param context the context we need in order to access the database
     * @param messageUri the uri of the sent message, or null to update the first message in the outbox
     */
    private fun markMessageAsSent(context: Context, messageUri: Uri?) {

        if (messageUri != null) {
            try {

                val values = ContentValues()
                values.put(Telephony.TextBasedSmsColumns.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT)
                values.put(Telephony.TextBasedSmsColumns.READ, true)
                context.contentResolver.update(messageUri, values, null, null)

            } catch (e: Exception) {
                // If the update by URI throws, the first outbox message is marked instead.
                markFirstAsSent(context)
            }
        } else {
            markFirstAsSent(context)
        }

        // When messageUri is null, the extra holds the string "null".
        context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_SMS_SENT).putExtra("message_uri", messageUri.toString()))

        Toast.makeText(context, "Message sent!", Toast.LENGTH_LONG).show()
    }

    private fun markFirstAsSent(context: Context) {
        val id = getFirstMessageId(context)
        if (id != null) {
            val values = ContentValues()
            values.put(Telephony.TextBasedSmsColumns.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT)
            values.put(Telephony.TextBasedSmsColumns.READ, true)
            // The _id filter limits the update to that one outbox row. Nothing changes when the
            // outbox is empty.
            context.contentResolver.update(Uri.parse("content://sms/outbox"),
                    values, "_id=$id", null)
        }
    }

    /**
     * Update the message in the database to show that it has failed to be sent
     *
     * @param context the context we need in order to access the database
     * @param messageUri the uri of the message, or null to update the first message in the outbox
     * @param sentMessageIntent the intent broadcasted after the sending attempt
     */
    private fun markMessageAsFailed(context: Context, messageUri: Uri?, sentMessageIntent: Intent? = null) {

        if (messageUri != null) {
            val values = ContentValues()
            values.put(Telephony.TextBasedSmsColumns.TYPE, Telephony.Sms.MESSAGE_TYPE_FAILED)
            values.put(Telephony.TextBasedSmsColumns.READ, true)
            // Stores the raw result code that came with this broadcast.
            values.put(Telephony.TextBasedSmsColumns.ERROR_CODE, resultCode)
            context.contentResolver.update(messageUri, values, null, null)
        } else {
            val id = getFirstMessageId(context)
            if (id != null) {
                val values = ContentValues()
                values.put(Telephony.TextBasedSmsColumns.TYPE, Telephony.Sms.MESSAGE_TYPE_FAILED)
                values.put(Telephony.TextBasedSmsColumns.READ, true)
                values.put(Telephony.TextBasedSmsColumns.ERROR_CODE, resultCode)
                context.contentResolver.update(Uri.parse("content://sms/outbox"),
                        values, "_id=$id", null)
            }
        }

        context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_SMS_FAILURE).putExtra("message_uri", messageUri.toString()))

        Toast.makeText(context, "Message NOT sent!", Toast.LENGTH_LONG).show()
    }

    /**
     * Get the id of the first message in the outbox
     *
     * @param context the context we need to actually do the query
     * @return the unique id of the message
     */
    protected fun getFirstMessageId(context: Context): String? {
        // Returns null when the query gives no cursor or the outbox is empty. "First" follows the
        // provider's default sort order.
        val cursor: Cursor? = context.contentResolver.query(Uri.parse("content://sms/outbox"),
                null, null, null, null)
        return cursor?.let {
            val id: String?
            id = if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex("_id"))
            } else {
                null
            }
            // The cursor is closed before the id is returned from inside let.
            cursor.close()
            return id
        }
    }

}
