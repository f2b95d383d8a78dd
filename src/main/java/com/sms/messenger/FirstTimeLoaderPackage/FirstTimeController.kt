/*
 * Wraps the context in a PrefWrapper, which the first-run screen reads for default-app and
 * first-time checks.
 */
package com.sms.messenger.FirstTimeLoaderPackage

import android.content.Context

import com.sms.messenger.Utils.PrefWrapper

class FirstTimeController(val context: Context, val view: IFirstTimeView) {
    val prefs = PrefWrapper(context)

    fun setAsDefaultApp() {
    }
}
