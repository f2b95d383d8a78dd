/*
 * Marks the unread messages of one conversation as read and seen. It takes thread_id from the
 * intent extras, queries that conversation's URI for the _id of rows with read = 0, and issues one
 * update per returned _id. The unread badge is refreshed only when at least one unread row was
 * found.
 */
package com.sms.messenger.SMSLibrary.Services

import android.app.IntentService
import android.content.ContentValues
import android.content.Intent
import android.net.Uri

import com.sms.messenger.SMSLibrary.Repository.RepositoryObservable

import io.reactivex.rxkotlin.subscribeBy

class MarkReadService : IntentService("MarkReadService") {

    override fun onHandleIntent(intent: Intent?) {
        println("MARK AS READ......")


        // Throws if the intent or its extras are null.
        val uri = Uri.parse("content://mms-sms/conversations/${intent!!.extras!!.getLong("thread_id")}")
        val cv = ContentValues()
        cv.put("read", true)
        cv.put("seen", true)

        // onNext increments this, and no scheduler is applied, so emission runs during subscribe
        // and onComplete sees the final count.
        var count = 0

        RepositoryObservable.CursorObservable(
                this,
                uri,
                arrayOf("_id"),
                "read = 0",
                null,
                null
        )!!
                .map { it.getString(0) }
                .subscribeBy(
                        onComplete = {
                            if (count > 0) {
                                UnreadBadgeService.update(this)
                            }
                        },
                        onNext = {
                            count++
                            markMessageAsRead(uri, cv, it)
                        }
                )
    }

    fun markMessageAsRead(uri: Uri, cv: ContentValues, id: String) {
        println("MARK AS READ")
        println(uri.toString())
        println(id)
        println("================")
        this.contentResolver.update(uri, cv, "_id = $id", null)
    }
}
