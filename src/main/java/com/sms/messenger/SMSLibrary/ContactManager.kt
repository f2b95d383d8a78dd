/*
 * Caches contacts by address, tracking in tried every address already looked up so each is queried
 * at most once, and saves or restores both lists through PrefWrapper with persistCache and
 * restoreCache. initialCache fetches untried addresses in bulk while isBussy is set, and
 * listenForOnDoneEvent callbacks queue until it clears. loadAddresses bypasses both caches.
 */
package com.sms.messenger.SMSLibrary

import android.content.Context

import com.sms.messenger.SMSLibrary.Entity.CompactContact
import com.sms.messenger.SMSLibrary.Repository.ContactRepository
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked
import com.sms.messenger.Utils.SingletonHolder

class ContactManager private constructor(val context: Context) : PermissionChecker by SimplePermissionChecked {

	/**
	 * Listeners fire on a true-to-false change, before the field is assigned.
	 */
	private var isBussy = false
	set(value) {
		if (field != value && !value) fireAndClearOnDoneListeners()
		field = value
	}

	val cache = HashMap<String, CompactContact>()

	val tried = ArrayList<String>()

	val onDoneListeners = ArrayList<() -> Unit>()

	companion object : SingletonHolder<ContactManager, Context>(::ContactManager)

	// There should only be one instance of this class
	fun restoreCache() {
		val pref = PrefWrapper(context)
		val contacts = pref.getCachedContacts()
		if (contacts.size > 0) {
			for(it in contacts) {
				cache.put(it.address, it)
				tried.add(it.address)
			}
		}

		val triedNumbers = pref.getTriedContacts()
		if (triedNumbers.size > 0) {
			// A persisted tried list replaces the entries just added from cached contacts.
			tried.clear()
			for (it in triedNumbers) {
				tried.add(it)
			}
		}
	}

	fun persistCache() {
		val pref = PrefWrapper(context)
		val contacts = ArrayList<CompactContact>()
		for (key in cache.keys) {
			contacts.add(cache[key]!!)
		}
		pref.cacheContacts(contacts)

		pref.cacheTriedNumbers(tried)
	}


	fun initialCache(
			names: Array<String>,
			onDone: () -> Unit = {}
	) {
		val hasPermission = hasContactPermission(context)

		if (hasPermission) {
			isBussy = true

			val repo = ContactRepository(context)
			var remains = arrayOf<String>()
			for (add in names) {
				// Addresses are marked tried before the fetch, so a later call skips them even if
				// no contact is found.
				if (tried.contains(add)) continue
				remains = remains.plus(add)
			}
			for (add in remains) {
				tried.add(add)
			}

			repo.fetchAllFromList(remains, {
				cache.put(it.address, it)
			}, onDone = {
				isBussy = false
				onDone()
			})
		} else {
			// Without permission nothing is fetched; clearing the flag still releases queued
			// listeners if a sync had set it.
			isBussy = false
			onDone()
		}
	}

	fun loadAddresses(
			addresses: Array<String>,
			onDone: (HashMap<String, CompactContact>) -> Unit
	) {
		val hasPermission = hasContactPermission(context)
		val map = HashMap<String, CompactContact>()

		if (hasPermission) {
			val repo = ContactRepository(context)
			// Results go to a fresh map only; cache and tried are left unchanged.
			repo.fetchAllFromList(addresses, {
				map.put(it.address, it)
			}, onDone = {
				onDone(map)
			})
		} else onDone(map)
	}

	fun getByAddressFromCache(address: String) : CompactContact? {
		if (!tried.contains(address) && hasContactPermission(context)) {
			val contactRepository = ContactRepository(context)
			val contacts = contactRepository.getSingleContact(address)
			// Marked tried whether or not a contact came back, so a miss returns null later
			// without another query.
			tried.add(address)

			if (contacts != null) {
				val contact = contactRepository.getSingleContact(address)
				cache.put(address, contact ?: CompactContact())
			}
		}
		return if (cache.containsKey(address)) cache[address]!! else null
	}

	fun listenForOnDoneEvent(onDone: () -> Unit) {
		if (isBussy) {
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
