package com.sms.messenger.ServerPackage

import android.content.Context
import com.sms.messenger.Utils.PrefWrapper

/**
 * Keeps the user and their points in this device's preferences.
 */
class OfflinePrefsImpl(context: Context) {

    private val prefs = PrefWrapper(context)

    fun register() = prefs.registered()

    fun loadUser(): MessengerUser = prefs.loadUser().apply { isRegistered = prefs.isRegistered() }

    fun addSmsPoints(points: Int) = prefs.smsPoint(points)

    fun addMmsPoints(points: Int) = prefs.mmsPoint(points)
}
