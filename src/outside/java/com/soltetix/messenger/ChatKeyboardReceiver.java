/*
 * Receives a keyboard result for a KeyboardHostActivity. Whatever the result code, it logs
 * ChatKeyboardOpen, posts a SwitchRunnable on the keyboard edit text after 50 ms and applies the
 * mode given at construction.
 */
package com.soltetix.messenger;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import unnamed.KeyboardHostActivity;
import unnamed.SwitchRunnable;

public final class ChatKeyboardReceiver extends ResultReceiver {
    public final KeyboardHostActivity this$0;
    public final byte mode;

    public ChatKeyboardReceiver(KeyboardHostActivity activity, int mode, Handler handler) {
        super(handler);
        this.this$0 = activity;
        // The int is narrowed to a byte, keeping its low 8 bits.
        this.mode = (byte) mode;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        int i = App.pendingIntentMutableFlag;
        KeyboardHostActivity activity = this.this$0;
        AppUtils.logEvent(activity, App.AnalyticsEvent.ChatKeyboardOpen, new String[0]);
        activity.getKeyboardEditText().postDelayed(new SwitchRunnable(activity, (byte) 5), 50);
        activity.applyKeyboardState(this.mode);
    }
}
