package com.sms.messenger.ServerPackage

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.sms.messenger.Utils.SingletonHolder

/**
 * Signs the user in and credits points for sent messages. Firebase's database can't be had, so
 * the points live offline, in OfflinePrefsImpl. Listeners run after every change of messUser.
 */
class ServerManager private constructor(context: Context) {

    companion object : SingletonHolder<ServerManager, Context>(::ServerManager) {
        val SMS_POINTS = 1
        val MMS_POINTS = 1
    }

    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private val server = OfflinePrefsImpl(context)

    var messUser: MessengerUser = server.loadUser()
        private set

    val onChangeListeners = ArrayList<() -> Unit>()

    fun loginOrRegister() {
        auth.signInAnonymously()
        if (!messUser.isRegistered) {
            server.register()
        }
        userChanged()
    }

    fun smsSent() {
        server.addSmsPoints(SMS_POINTS)
        userChanged()
    }

    fun mmsSent() {
        server.addMmsPoints(MMS_POINTS)
        userChanged()
    }

    private fun userChanged() {
        messUser = server.loadUser()
        // A copy, so a listener may remove itself while the list is walked.
        onChangeListeners.toList().forEach { it() }
    }
}
