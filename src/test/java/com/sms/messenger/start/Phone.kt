// Test and start support: puts the stand-in phone providers (stubs/com/android/providers/) under the phone's
// authorities sms, mms, mms-sms and com.android.contacts, and fills them, the default SMS app and the app's
// permissions from a text file of lines (blank lines and lines starting with # are skipped):
//   default-sms yes|no               whether this app is the phone's default SMS app
//   grant READ_SMS READ_CONTACTS ... permissions the app holds (android.permission. may be left off)
//   contact NAME | NUMBER, NUMBER | EMAIL, EMAIL
//   sms BOX yyyy-MM-dd HH:mm read|unread ADDRESS | BODY      BOX: inbox, sent, draft, outbox, failed or queued
//   receive ADDRESS | BODY           an SMS that arrives now: the radio hands it to the app's receivers
package com.sms.messenger.start

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneKind
import android.provider.Telephony
import android.support.v4.content.FileProvider
import com.android.internal.telephony.ISms
import com.android.providers.contacts.ContactsProvider
import com.android.providers.telephony.TelephonyProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.text.SimpleDateFormat

object Phone {

    fun load(file: File) = load(file.readLines())

    fun load(lines: List<String>) {
        Robolectric.setupContentProvider(TelephonyProvider::class.java, "sms;mms;mms-sms")
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        // The phone's SMS service, which SmsManager asks before it splits a text (ShadowSmsManager keeps what is
        // sent); like a phone it has a carrier config (the MMS library reads it), its other calls answer 0, false or null.
        val sms = object { val binder = Binder(); fun asBinder() = binder; fun getCarrierConfigValuesForSubscriber(subId: Int) = Bundle() }
        ShadowServiceManager.addBinderService("isms", ISms::class.java, ReflectionHelpers.createDelegatingProxy(ISms::class.java, sms))
        // The support FileProvider keeps each authority's folders for the process; each test has an app folder of its own
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val app = RuntimeEnvironment.getApplication()
        val resolver = app.contentResolver
        val dates = SimpleDateFormat("yyyy-MM-dd HH:mm")
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val word = line.substringBefore(" ")
            val rest = line.substringAfter(" ", "").trim()
            val fields = rest.split("|").map { it.trim() }
            when (word) {
                "default-sms" -> ShadowTelephony.ShadowSms.setDefaultSmsPackage(if (rest == "yes") app.packageName else null)
                "grant" -> shadowOf(app).grantPermissions(
                    *rest.split(" ").filter { it.isNotEmpty() }.map { if ('.' in it) it else "android.permission.$it" }.toTypedArray())
                "contact" -> {
                    val id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI,
                        ContentValues().apply { put(ContactsContract.Contacts.DISPLAY_NAME, fields[0]) })!!)
                    fun data(kind: String, type: Int, values: String?) = values.orEmpty().split(",").map { it.trim() }
                        .filter { it.isNotEmpty() }.forEach {
                            resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                                put(ContactsContract.Data.RAW_CONTACT_ID, id)
                                put(ContactsContract.Data.MIMETYPE, kind)
                                put(ContactsContract.Data.DATA1, it)
                                put(ContactsContract.Data.DATA2, type)
                            })
                        }
                    data(PhoneKind.CONTENT_ITEM_TYPE, PhoneKind.TYPE_MOBILE, fields.getOrNull(1))
                    data(Email.CONTENT_ITEM_TYPE, Email.TYPE_HOME, fields.getOrNull(2))
                }
                "sms" -> {
                    val (box, day, time, read, address) = fields[0].split(Regex("\\s+"))
                    resolver.insert(Uri.parse("content://sms/$box"), ContentValues().apply {
                        put("address", address)
                        put("body", rest.substringAfter("|").trim())
                        put("date", dates.parse("$day $time")!!.time)
                        put("read", if (read == "read") 1 else 0)
                    })
                }
                "receive" -> receive(fields[0], fields[1])
                else -> throw IllegalArgumentException("Unknown line in the phone file: $line")
            }
        }
    }
}

/** The radio's SMS_DELIVER broadcast (or another action) for one SMS from this sender, one PDU (UCS-2 text) a part. */
fun receive(from: String, vararg parts: String, action: String = Telephony.Sms.Intents.SMS_DELIVER_ACTION) {
    val digits = from.removePrefix("+")
    val address = (digits + if (digits.length % 2 == 1) "F" else "").chunked(2).map { ("" + it[1] + it[0]).toInt(16) }
    val pdus = parts.map { part ->
        val text = part.toByteArray(Charsets.UTF_16BE)
        intArrayOf(0, 4, digits.length, if (from.startsWith("+")) 0x91 else 0x81, *address.toIntArray(), 0, 8,
            0x42, 0x50, 0x30, 0x01, 0, 0, 0, text.size).map { it.toByte() }.toByteArray() + text
    }
    RuntimeEnvironment.getApplication().sendOrderedBroadcast(Intent(action).putExtra("pdus", pdus.toTypedArray<Any>()).putExtra("format", "3gpp"), null)
    shadowOf(Looper.getMainLooper()).idle()
}
