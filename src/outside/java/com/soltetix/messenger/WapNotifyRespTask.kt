/*
 * Sends an MMS NotifyResp.ind PDU built around the given pdu bytes. doInBackground composes the
 * PDU, writes it to a uniquely named file under filesDir/images, exposes that file as a
 * FileProvider content URI and hands it to SmsManager. NotifyRespSentReceiver is fired by the
 * send's PendingIntent and deletes the file afterwards.
 */
package com.soltetix.messenger

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.telephony.SmsManager
import android.util.Log
import androidx.core.content.FileProvider
import com.google.android.mms.MmsException
import com.google.android.mms.pdu_alt.NotifyRespInd
import com.google.android.mms.pdu_alt.PduComposer
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class WapNotifyRespTask(private val context: Context, private val pdu: ByteArray?) : AsyncTask<Unit, Unit, Unit>() {
    override fun doInBackground(vararg params: Unit) {
        try {
            // MMS version 1.2, status "retrieved"
            val notifyRespInd = NotifyRespInd(18, pdu, 129)
            val file = File(context.filesDir, "images")
            if (!file.exists()) {
                file.mkdirs()
            }

            var name = ".dat"
            if (!name.startsWith(".")) {
                name = ".$name"
            }

            // A random UUID file name keeps concurrent responses from overwriting each other's
            // file before the send callback deletes it.
            val path = UUID.randomUUID().toString() + name
            val item = File(file, path)
            val pduComp = PduComposer(context, notifyRespInd)
            val bytes = pduComp.make()
            BufferedOutputStream(FileOutputStream(item)).use {
                it.write(bytes)
                it.flush()
            }

            val uri: Uri = FileProvider.getUriForFile(context, "com.sms.messenger.fileprovider", item)

            // The file name's hash as request code gives each send its own PendingIntent, so one
            // send's file_path extra is not replaced by another's. FLAG_CANCEL_CURRENT drops any
            // earlier intent with the same code.
            val sentIntent = PendingIntent.getBroadcast(context, path.hashCode(),
                    Intent(context, NotifyRespSentReceiver::class.java).putExtra("file_path", item.path),
                    App.pendingFlags or PendingIntent.FLAG_CANCEL_CURRENT)
            SmsManager.getDefault().sendMultimediaMessage(context, uri, null, null, sentIntent)
        } catch (e1: MmsException) {
            App.logError("WapNotifyRespTask.doInBackground", e1)
        } catch (e2: IOException) {
            App.logError("WapNotifyRespTask.doInBackground", e2)
        }
    }

    class NotifyRespSentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A non-OK result is only logged, and the file is deleted either way.
            if (resultCode != Activity.RESULT_OK) {
                Log.e(NotifyRespSentReceiver::class.java.name, "MMS NotifyResp.ind send failed: " + resultCode)
            }

            val filePath = intent.getStringExtra("file_path")
            // If the extra is missing there is no path, so nothing is deleted.
            if (filePath != null) {
                File(filePath).delete()
            }
        }
    }
}
