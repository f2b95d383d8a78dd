/*
 * Maps conversation thread IDs to a contact (number, display name, photo URI), held in memory and
 * saved as JSON in the app cache directory. When the object is built, the map is read from that
 * file; if parsing fails, the reload time is reset and the map starts empty. getContact answers
 * from memory. On a miss it calls loadContact, which finds the thread's address through
 * findNumberForThread, looks up the name and photo in the contacts provider, and then has
 * ContactSaveTask write a snapshot to disk. ContactLoadTask refreshes many threads in the
 * background on a copy of the map, swaps the result into the shared map on the main thread, and
 * broadcasts ACTION_FINISHED. isCacheStale reports whether more than an hour has passed since the
 * stored reload time.
 */
package com.soltetix.messenger.utils

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.provider.ContactsContract
import android.provider.Telephony

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.soltetix.messenger.App
import com.soltetix.messenger.db.Provider

import b6.ThreadCursorRow
import m6.AddressFormatter
import x5.AppSettings
import y5.PhoneNumber

import java.io.File
import java.io.InputStreamReader
import java.util.HashMap

class ConversationContactCache(
        val context: Context,
        val settings: AppSettings
) {
    /**
     * This named subclass keeps the generic map type at runtime, so Gson can deserialize Long keys
     * and Contact values.
     */
    class ContactMapTypeToken : TypeToken<MutableMap<Long, Contact>>()

    /**
     * The short serialized names are the JSON keys in the cache file; renaming them changes which
     * keys are read from existing files.
     */
    data class Contact (
            @SerializedName("num") var number: String = "",
            @SerializedName("nm") var name: String = "",
            @SerializedName("ph") var photoUri: String? = null
    )

    /**
     * The file name includes CACHE_KEY, so changing that constant means an older file is not found
     * and the map starts empty.
     */
    val contacts: MutableMap<Long, Contact> = (File(context.cacheDir,
            "conversationContactCache$CACHE_KEY.json").let {
        if (it.exists()) {
            it.inputStream().use {
                try {
                    Gson().fromJson<MutableMap<Long, Contact>>(InputStreamReader(it), ContactMapTypeToken().type)
                } catch (e: Exception) {
                    // Cache is damaged somehow, we need to reset it
                    settings.saveContactCacheReloadTime(0)
                    // A null here falls through to the elvis below, so a damaged file gives an
                    // empty map instead of failing construction.
                    null
                }
            }
        } else {
            null
        }
    } ?: mutableMapOf())

    fun getContact(threadId: Long): Contact? {
        if (threadId == 0L) {
            return null
        }
        var contact = contacts[threadId]
        if (contact == null) {
            // loadContact fills the shared map directly. Only when it reports a change is a toMap
            // copy handed to the save task, so the background write never reads the live map while
            // it changes.
            if (loadContact(threadId, contacts)) {
                ContactSaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contacts.toMap())

                contact = contacts[threadId]
            }
        }

        if (contact != null) {
            // A name equal to the formatted number means no contact name was resolved, so an
            // app-wide reload is requested; the contact is still returned unchanged.
            if (AddressFormatter.formatNumber(context, contact.number) == contact.name) {
                App.get(context).reloadConversationContacts()
            }
        } else {
            // No cached conversation to get recipient, we need to retrieve it
            App.get(context).reloadConversationContacts()
        }

        return contact
    }

    /**
     * Works on a HashMap copy of the shared map, so main-thread readers never see it half updated.
     * Results reach the shared map only through the main-thread callbacks.
     */
    class ContactLoadTask(val cache: ConversationContactCache) : AsyncTask<Long, Map<Long, Contact>, Map<Long, Contact>?>() {
        /**
         * Set once a partial result has been broadcast, so onPostExecute does not send
         * ACTION_FINISHED a second time.
         */
        private var progressPublished = false

        override fun doInBackground(vararg params: Long?): Map<Long, Contact>? {
            val map = HashMap<Long, Contact>(cache.contacts)
            var updatesCount = 0

            params.forEachIndexed { index, it ->
                if (it != null && cache.loadContact(it, map)) {
                    updatesCount++
                }

                // This fires after the 20th ID (index 19), publishing a separate copy so later
                // edits to map do not leak into it. With fewer IDs, no partial result is
                // published.
                if (index + 1 == PARTIAL_CACHE_INTERVAL) {
                    publishProgress(HashMap(map))
                }
            }

            // The reload time is recorded even when no entry changed.
            cache.settings.saveContactCacheReloadTime(System.currentTimeMillis())

            // The task is already on a background thread, so the save runs synchronously by
            // calling doInBackground directly. Returning null tells onPostExecute to keep the
            // current map.
            return if (updatesCount > 0) {
                // Save the cache to storage
                ContactSaveTask(cache).doInBackground(map)

                map
            } else {
                null
            }
        }

        /**
         * The map is cleared and refilled in place because contacts is a val that callers hold a
         * reference to.
         */
        override fun onPostExecute(result: Map<Long, Contact>?) {
            result?.let {
                cache.contacts.clear()
                cache.contacts += it
            }

            if (!progressPublished) {
                LocalBroadcastManager
                        .getInstance(cache.context)
                        .sendBroadcast(Intent(ACTION_FINISHED))
            }
        }

        /**
         * values[0] is the copy passed to publishProgress; it replaces the shared map at once and
         * the finished broadcast is sent early.
         */
        override fun onProgressUpdate(vararg values: Map<Long, Contact>?) {
            val map = if (values.isNotEmpty()) values[0] else null
            map?.let {
                cache.contacts.clear()
                cache.contacts += it
            }

            LocalBroadcastManager
                    .getInstance(cache.context)
                    .sendBroadcast(Intent(ACTION_FINISHED))

            progressPublished = true
        }
    }

    /**
     * doInBackground is public so ContactLoadTask can call it inline. Only params[0] is written,
     * and it replaces the whole file.
     */
    class ContactSaveTask(val cache: ConversationContactCache) : AsyncTask<Map<Long, Contact>, Unit, Unit>() {
        public override fun doInBackground(vararg params: Map<Long, Contact>?) {
            File(cache.context.cacheDir, "conversationContactCache$CACHE_KEY.json").outputStream().use {
                it.write(Gson().toJson(params[0]).toByteArray(Charsets.UTF_8))
            }
        }
    }

    /**
     * Returns true only when the thread's entry was added or changed. The number comes from the
     * existing entry, or else from the message store; a threadId of -1 is logged and treated as
     * not found. A PhoneNumber.find match supplies both number and name. Otherwise the contacts
     * provider is searched with the formatted number, which needs permissions, and any failure
     * there is ignored.
     */
    fun loadContact(threadId: Long, map: MutableMap<Long, Contact>): Boolean {
        var number = map[threadId]?.number
        if (number == null) {
            number = if (threadId == -1L) {
                App.log(
                        "ConversationContactCache.getNumberForThreadId",
                        "Invalid threadId=$threadId"
                )
                ""
            } else {
                findNumberForThread(threadId) ?: ""
            }
        }

        // An unresolved thread leaves the map untouched.
        if (number.isEmpty()) {
            return false
        }

        val fullNumber: String
        var displayName: String = AddressFormatter.formatNumber(context, number)
        var photoUri: String? = null

        val knownNumber = PhoneNumber.find(number)
        if (knownNumber != null) {
            fullNumber = knownNumber.number!!
            displayName = knownNumber.name!!
        } else {
            fullNumber = number

            if (displayName.isNotEmpty() && App.get(context).hasPermissions()) {
                // Look up the contact's name and photo for this phone number
                try {
                    val lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(displayName))
                    context.contentResolver.query(lookupUri,
                            null, null, null, null)?.use { personCursor ->
                        if (personCursor.moveToNext()) {
                            // A null display name from the provider becomes an empty string.
                            displayName = personCursor.getString(
                                    personCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)) ?: ""
                            photoUri = personCursor.getString(
                                    personCursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI))
                        }
                    }
                } catch (ignored: Exception) {}
            }
        }

        val existing = map[threadId]
        // A null photo from this lookup does not count as a change. For example, the same number
        // and name with no photo found returns false and keeps the old photo.
        if (existing != null &&
                existing.number == fullNumber &&
                existing.name == displayName &&
                (photoUri == null || existing.photoUri == photoUri)) {
            // Nothing changed, we don't save
            return false
        }

        map[threadId] = Contact(fullNumber, displayName, photoUri)

        return true
    }

    /**
     * Tries the app's own Provider messages for the thread first, then the system MmsSms
     * conversation. Returns null without permissions or when neither source yields an address.
     */
    private fun findNumberForThread(threadId: Long): String? {
        if (!App.get(context).hasPermissions()) {
            return null
        }

        var address: String? = null
        val contentResolver = context.contentResolver

        // The LIMIT is appended to the sort order, so only the newest row is read.
        contentResolver.query(
                ContentUris.withAppendedId(Provider.THREAD_MESSAGES_URI, threadId),
                arrayOf("address"),
                null,
                null,
                "date DESC LIMIT 1")?.use {
            if (it.moveToNext()) {
                address = ThreadCursorRow(it).address
            }
        }
        if (address != null) {
            return address
        }

        try {
            contentResolver.query(
                    ContentUris.withAppendedId(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, threadId),
                    arrayOf(Telephony.MmsSms.TRANSPORT_TYPE, Telephony.Mms._ID, "address", Telephony.Mms.MESSAGE_BOX),
                    Telephony.Sms.THREAD_ID + "=" + threadId,
                    null,
                    "normalized_date LIMIT 1")?.use {
                if (it.moveToNext()) {
                    // SMS rows carry the address directly; MMS rows need a second query on the
                    // message's addr table.
                    if (it.getString(it.getColumnIndex(Telephony.MmsSms.TRANSPORT_TYPE)) != "mms") {
                        val smsAddress = it.getString(it.getColumnIndex("address")) ?: ""
                        App.log("ConversationContactCache.getNumberForThreadId", "From SMS $smsAddress")
                        address = AddressFormatter.normalizeAddress(context, smsAddress)
                    } else {
                        val id = it.getLong(it.getColumnIndex(Telephony.Mms._ID))
                        val messageBox = it.getInt(it.getColumnIndex(Telephony.Mms.MESSAGE_BOX))
                        // PDU address type: 137 is the sender (FROM), 151 the recipient (TO)
                        contentResolver.query(
                                Uri.withAppendedPath(ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id), "addr"),
                                arrayOf(Telephony.Mms.Addr.ADDRESS),
                                Telephony.Mms.Addr.TYPE + "=?",
                                arrayOf((if (messageBox == Telephony.Mms.MESSAGE_BOX_INBOX) 137 else 151).toString()),
                                null)?.use { addrCursor ->
                            if (addrCursor.moveToNext()) {
                                val mmsAddress = addrCursor.getString(addrCursor.getColumnIndex(Telephony.Mms.Addr.ADDRESS)) ?: ""
                                App.log("ConversationContactCache.getNumberForThreadId", "From MMS $mmsAddress")
                                address = AddressFormatter.normalizeAddress(context, mmsAddress)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any provider error is logged and yields null.
            App.logError("ConversationContactCache.getNumberForThreadId", e)
            address = null
        }

        address ?: run {
            App.log("ConversationContactCache.getNumberForThreadId", "Not found for ID $threadId")
        }

        return address
    }

    /**
     * The cache is stale once more than 3,600,000 ms (one hour) has passed; a missing key defaults
     * to 0, so it reads as stale.
     */
    fun isCacheStale(): Boolean {
        return System.currentTimeMillis() - settings.preferences.getLong(
                "conversationContactCacheReloaded$CACHE_KEY", 0) > 60 * 60 * 1000
    }

    companion object {
        /**
         * CACHE_KEY is part of both the cache file name and the reload-time preference key.
         */
        const val CACHE_KEY = "181031"
        const val PARTIAL_CACHE_INTERVAL = 20

        /**
         * This is sent through LocalBroadcastManager, so only receivers in this process get it.
         */
        const val ACTION_FINISHED =
                "com.soltetix.messenger.utils.ConversationContactCache.ACTION_FINISHED"
    }
}
