package com.sms.messenger.Utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import com.sms.messenger.SMSLibrary.Services.ChatHeadsService

class LifecycleHandler : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        ++sResumed
        sIntentionallySwitched = false
        // Any activity coming to the front stops the chat heads, since the app itself is visible.
        activity.stopService(Intent(activity, ChatHeadsService::class.java))
    }

    override fun onActivityPaused(activity: Activity) {
        ++sPaused
    }

    override fun onActivityDestroyed(activity: Activity) {
        --sActivityCounter
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {
        ++sStopped
        // App went to background: show chat heads if enabled and permitted. This is checked on
        // stop, because a screen of the app that opens over this one resumes before this one stops.
        if (!isApplicationInForeground()) {
            // Written before the permission checks, so it is set even when chat heads stay off.
            PrefWrapper(activity).setNewMessageForHead(true)
            if (PrefWrapper(activity).useChatHeads() && SimplePermissionChecked.hasSMSPermission(activity) && SimplePermissionChecked.hasContactPermission(activity)) {
                activity.startService(Intent(activity, ChatHeadsService::class.java))
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        ++sStarted
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ++sActivityCounter
        // Every activity is locked to portrait as it is created.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    companion object {
        var sResumed = 0
        var sPaused = 0
        var sStarted = 0
        var sStopped = 0
        var sActivityCounter = 0
        var sIntentionallySwitched = false

        fun isApplicationVisible() = sStarted > sStopped
        /**
         * During a switch between own activities the old one pauses before the new one resumes, so
         * this is false in between and true again once the new one has resumed;
         * sIntentionallySwitched forces true until the next resume.
         */
        fun isApplicationInForeground() = sResumed > sPaused || sIntentionallySwitched
        fun isNoActivitiesAlive() = sActivityCounter <= 0
    }
}
