/*
 * Tracks conversation drafts through ConversationsRepository: it loads the ids of conversations
 * that have drafts, reads one draft's body, and replaces a draft with new text. Each method builds
 * its own repository from the shared context. The id loads run on the io scheduler and report back
 * on the main thread. Only initialCache fills the shared cache; loadAll hands its results to the
 * caller instead.
 */
package com.sms.messenger.SMSLibrary

import android.content.Context
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository
import com.sms.messenger.Utils.SingletonHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class DraftMessagesManager private constructor(
        val context: Context
) {
    /**
     * Ids of conversations with drafts. They are swapped in only when an initialCache load
     * completes, so before that the list is empty or holds the previous load.
     */
    val cache = ArrayList<Long>()

    fun initialCache(onDone: () -> Unit = {}) {
        val repo = ConversationsRepository(context)
        // Replaced whole on the main thread so that a repeated load does not append duplicate ids.
        val loaded = ArrayList<Long>()
        // Each emitted row's first column is read as the conversation id.
        repo.createAllDraftIdsLoader()!!.subscribeOn(Schedulers.io()).map {
            it.getLong(0)
        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = {
                    println("asd")
                    loaded.add(it)
                },
                onComplete = {
                    cache.clear()
                    cache.addAll(loaded)
                    onDone()
                }
        )
    }

    fun loadAll(onDone: (ArrayList<Long>) -> Unit) {
        val repo = ConversationsRepository(context)
        // Filled on the io thread as a side effect of the map below. It is handed to onDone only
        // after completion, and onNext does nothing.
        val arr = ArrayList<Long>()
        repo.createAllDraftIdsLoader()!!.subscribeOn(Schedulers.io()).map {
            it.getLong(0)
        }.map {
            arr.add(it)
        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onComplete = {
                    onDone(arr)
                },
                onNext = {
                }
        )
    }

    fun loadDraftMessage(id: Long, onDone: (String) -> Unit) {
        val repo = ConversationsRepository(context)
        // onDone runs once for each emitted row, with that row's "body" column.
        repo.fetchDraftForConversation(id)!!.map {
            it.getString(it.getColumnIndex("body"))
        }.subscribeBy(
                onNext = {
                    onDone(it)
                }
        )
    }

    fun saveDraftMessage(id: Long, message: String) {
        val repo = ConversationsRepository(context)
        // Old drafts are removed first; an empty message only clears the draft
        repo.removeDrafts(id) {
            if (message.isNotEmpty())
                repo.insertDraft(id, message)
        }
    }

    /**
     * Passes the private constructor to SingletonHolder, so instances come from the companion and
     * not from direct construction.
     */
    companion object : SingletonHolder<DraftMessagesManager, Context>(::DraftMessagesManager)
}
