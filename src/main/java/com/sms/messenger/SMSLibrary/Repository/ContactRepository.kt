/*
 * Turns phone contacts into CompactContact values and hands them to callbacks. fetchAllContacts
 * walks the whole phone-number table on the caller's thread. fetchAllFromList looks up each given
 * address on an IO thread and delivers matches on the main thread. Single lookups go through
 * getSingleContactCursor, which returns a cursor already on its first row. createCompactContact
 * then reads that row, and the caller must close the cursor.
 */
package com.sms.messenger.SMSLibrary.Repository

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract

import com.sms.messenger.SMSLibrary.Entity.CompactContact

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

class ContactRepository(
    val context: Context
) {

    /**
     * Calls onNextContact once per phone-number row, so a contact with two numbers arrives twice
     * with the same id; onDone runs after the cursor is closed.
     */
    fun fetchAllContacts(onNextContact: (CompactContact) -> Unit , onDone: () -> Unit = {}) {
        val contactsCursor: Cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)

        val indexId = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
        val indexDisplayName = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
        val indexNumber = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val indexImageUri = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)

        while (contactsCursor.moveToNext()) {
            onNextContact(CompactContact(
                    id = contactsCursor.getLong(indexId),
                    address = contactsCursor.getString(indexNumber),
                    displayName = contactsCursor.getString(indexDisplayName) ?: "",
                    photoUrl = contactsCursor.getString(indexImageUri)
            ))
        }

        contactsCursor.close()
        onDone()
    }

    fun fetchAllFromList(list: Array<String>, onNextContact: (CompactContact) -> Unit , onDone: () -> Unit = {}) {
        // Carries each address from the first map step to the last, relying on every item passing
        // through all steps before the next one starts.
        var currentItem = ""
        list.toObservable()
                .subscribeOn(Schedulers.io())
                .map { currentItem = it; it }
                .map { getSingleContactCursor(it) ?: false }
                .filter { it is Cursor } // filter out contacts that we don't have
                .map {
                    val cursor = it as Cursor
                    // The address is overwritten with the lookup string, so a lookup for
                    // "+15551234" yields that exact string even if the stored number is formatted
                    // differently.
                    val contact = createCompactContact(cursor).copy(address = currentItem)
                    cursor.close()
                    contact
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy (
                        onComplete = onDone,
                        onNext = onNextContact
                )
    }

    fun getSingleContactCursor(address: String): Cursor? {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address))
        try {
            val c = context.contentResolver.query(uri, null, null, null, null)
            // Returns the cursor open and on its first row; an empty result is closed and turned
            // into null, as is any query exception.
            if (c != null && c.moveToFirst()) return c
            c?.close()
            return null
        } catch (e: Exception) {
            return null
        }
    }

    fun getSingleContact(address: String): CompactContact? {
        return getSingleContactCursor(address)?.let {
            val contact = if (it.moveToFirst()) {
                createCompactContact(it).copy(address = address)
            } else {
                null
            }
            it.close()
            return contact
        }
    }

    fun createCompactContact(c: Cursor): CompactContact {
        return CompactContact(
                id = if ("_id" in c.columnNames) c.getLong(c.getColumnIndex("_id")) else null,
                address = c.getString(c.getColumnIndex("number")),
                displayName = c.getString(c.getColumnIndex("display_name")),
                photoUrl = c.getString(c.getColumnIndex("photo_uri"))
        )
    }
}
