package com.sms.messenger.SMSLibrary.Services

import android.content.Context
import android.preference.PreferenceManager

/**
 * MMS APN settings, read from the default SharedPreferences keys that klinker's
 * ApnUtils.initDefaultApns writes. The values are kept until a forced reload.
 */
class Settings private constructor(val mmsc: String?, val mmsProxy: String?, val mmsPort: String?) {

    companion object {
        private var settings: Settings? = null

        fun get(context: Context, forceReload: Boolean = false): Settings {
            val cached = settings
            if (cached != null && !forceReload) return cached
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val loaded = Settings(
                    prefs.getString("mmsc_url", ""),
                    prefs.getString("mms_proxy", ""),
                    prefs.getString("mms_port", ""))
            settings = loaded
            return loaded
        }
    }
}
