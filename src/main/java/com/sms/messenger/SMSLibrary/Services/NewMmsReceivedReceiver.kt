package com.sms.messenger.SMSLibrary.Services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NewMmsReceivedReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
