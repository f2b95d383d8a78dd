/*
 * Wraps a content-resolver query in an RxJava Observable that emits the same Cursor once per row,
 * moved to that row, then closes it and completes. Subscribers must read each row inside onNext,
 * because the cursor is advanced and finally closed after each emission returns.
 */
package com.sms.messenger.SMSLibrary.Repository

import android.content.Context
import android.database.Cursor
import android.net.Uri

import io.reactivex.Observable

object RepositoryObservable {

    fun CursorObservable(
        context: Context,
        uri: Uri,
        projection: Array<String>? = null,
        selectors: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null
    ): Observable<Cursor>? =
        Observable.create<Cursor> { emitter ->
            var goOn = true
            val cursor: Cursor = context.contentResolver.query(
                uri,
                projection,
                selectors,
                selectionArgs,
                sortOrder
            )
            // An empty result skips the loop, so only onComplete reaches the subscriber.
            if (cursor.moveToFirst()) {
                do {
                    emitter.onNext(cursor)
                } while (cursor.moveToNext() && goOn)
            }
            cursor.close()
            emitter.onComplete()
            emitter.setCancellable { goOn = false; }
        }
}
