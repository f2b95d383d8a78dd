/*
 * Reads the SMS/MMS provider's canonical-addresses table, either as a cursor stream over every row
 * or as the one address stored under an id.
 */
package com.sms.messenger.SMSLibrary.Repository

import android.content.Context
import android.database.Cursor
import android.net.Uri

import io.reactivex.Observable

class CanonicalRepository(val context: Context) {

    fun createAllLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(context, Uri.parse("content://mms-sms/canonical-addresses"))
    }

    fun loadSingleId(id: Long): String? {
        val canonicalUri = Uri.parse("content://mms-sms/canonical-addresses")

        return context.contentResolver.query(canonicalUri, arrayOf("address"), "_id = ?",
                        arrayOf(id.toString()), null)?.let {

            // Yields null when no row has the id, and the cursor is closed on both paths.
            val address = if (it.moveToFirst()) { it.getString(it.getColumnIndexOrThrow("address")) } else { null }
            it.close()
            return address
        }
    }
}
