/*
 * Sets up process-wide services once when the app process starts. It initializes the SMS and
 * contacts libraries, signs in through ServerManager only when its auth has no current user,
 * installs the emoji provider and registers a lifecycle handler for every activity.
 */
package com.sms.messenger

import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import com.github.tamir7.contacts.Contacts
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.ServerPackage.ServerManager
import com.sms.messenger.Utils.LifecycleHandler
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.ios.IosEmojiProvider

class BaseApplication : MultiDexApplication() {


    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        SMSLibrary.getInstance(this)
        Contacts.initialize(this)
        val firebaseAuth = ServerManager.getInstance(this).auth
        if(firebaseAuth.getCurrentUser() == null ) {
             ServerManager.getInstance().loginOrRegister()
        }
        EmojiManager.install(IosEmojiProvider());
        registerActivityLifecycleCallbacks(LifecycleHandler())
    }

}
