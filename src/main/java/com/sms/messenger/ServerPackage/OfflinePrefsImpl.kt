package com.sms.messenger.ServerPackage

import android.content.Context

class OfflinePrefsImpl(context: Context) {
}
