/*
 * Caches canonical-address strings by id, filled in bulk by syncCache via fetchData or per id by
 * getCanonicalAddress. While a bulk sync runs, isBusy is true and listenForOnDoneEvent queues
 * callbacks, which run once it drops back to false.
 */
package com.sms.messenger.SMSLibrary

import android.content.Context

import com.sms.messenger.SMSLibrary.Repository.CanonicalRepository
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked
import com.sms.messenger.Utils.SingletonHolder

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CanonicalManager private constructor(val context: Context) : PermissionChecker by SimplePermissionChecked {

	/**
	 * Fires listeners only on a true-to-false change, after assigning, so they see the manager
	 * idle.
	 */
	private var isBusy = false
	set(value) {
		val fire = field != value && !value
		field = value
		if (fire) fireAndClearOnDoneListeners()
	}

	val cache = HashMap<Long, String>()

	val onDoneListeners = ArrayList<() -> Unit>()

	companion object : SingletonHolder<CanonicalManager, Context>(::CanonicalManager)

	// Caches canonical addresses by id so lookups don't hit the database each time.
	// there should only be one instance of this class
	fun syncCache(onDone: () -> Unit = {}) {
		isBusy = true
		fetchData {
			for (key in it.keys) {
				// Existing entries win; the bulk result only fills gaps.
				if (cache.containsKey(key)) continue

				cache.put(key, it[key]!!)
			}
			isBusy = false

			onDone()
		}
	}

	fun fetchData(onDone: (HashMap<Long, String>) -> Unit = {}) {
		val hashMap = HashMap<Long, String>()

		// Without contact permission, the callback gets an empty map immediately.
		if (!hasContactPermission(context)) {
			onDone(hashMap)
			return
		}

		val loader = CanonicalRepository(context).createAllLoader()!!

		loader.subscribeOn(Schedulers.io())
				.subscribeBy(onNext = {
					hashMap.put(it.getLong(0), it.getString(1))
				}, onComplete = {
					onDone(hashMap)
				})
	}



	fun getCanonicalAddress(id: Long): String {
		if (!cache.containsKey(id) && hasContactPermission(context)) {
			val repo = CanonicalRepository(context)

			val name = repo.loadSingleId(id)
			// A missing row is stored as "" so it is not queried again.
			cache.put(id, name ?: "")
		}
		// Falls back to the id as text, e.g. 42 gives "42", when nothing is cached.
		return if (cache.containsKey(id)) cache[id]!! else id.toString()
	}

	fun listenForOnDoneEvent(onDone: () -> Unit) {
		if (isBusy) {
			onDoneListeners.add(onDone)
		} else {
			onDone()
		}
	}

	fun fireAndClearOnDoneListeners() {
		for (l in onDoneListeners) l()
		onDoneListeners.clear()
	}

}
