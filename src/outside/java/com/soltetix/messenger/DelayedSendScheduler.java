/*
 * Works out when the next delayed-send wake-up is due and books it. Two queries ordered by date
 * read messages of type 6 and pending messages of transport type 4. The earliest type-6 date
 * competes with the oldest pending date plus one hour. The smaller time is booked as an exact
 * alarm to DelayedSendReceiver when allowed, and as tagged work otherwise.
 */
package com.soltetix.messenger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AlarmCompat;
import unnamed.Closer;
import unnamed.ContextTask;
import unnamed.ListUtils;

public final class DelayedSendScheduler {
    public static ArrayList<Message> getUnsentMessages(Context context) {
        ArrayList<Message> unsent = new ArrayList<>();
        // Rows come back ordered by date, so the first element is the earliest; a null cursor
        // gives an empty list.
        Cursor cursor = context.getContentResolver().query(Provider.messagesUri, null, "type=?", new String[]{"6"}, "date");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    unsent.add(new Message(cursor));
                }
            } catch (Throwable th) {
                // On failure the cursor is closed with the error attached and the error is
                // rethrown; on success it is closed after the loop.
                Closer.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
        }
        return unsent;
    }

    public static ArrayList<Message> getPendingMessages(Context context) {
        ArrayList<Message> pending = new ArrayList<>();
        // Type 2 rows of transport type 4 whose status is 0 or 64, again oldest first.
        Cursor cursor = context.getContentResolver().query(Provider.messagesUri, null, "transport_type=4 AND type=2 AND (status=0 OR status=64)", null, "date");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    pending.add(new Message(cursor));
                }
            } catch (Throwable th) {
                Closer.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
        }
        return pending;
    }

    public static void scheduleMessages(Context context, boolean alwaysSchedule) {
        context.getClass();
        if (alwaysSchedule) {
            ArrayList<Message> unsent = getUnsentMessages(context);
            ArrayList<Message> pending = getPendingMessages(context);
            Message unsentHead = (Message) ListUtils.firstOrNull(unsent);
            // Long.MAX_VALUE stands for no message, so it loses every comparison below.
            long firstUnsent = unsentHead != null ? unsentHead.getDate() : Long.MAX_VALUE;
            Message pendingHead = (Message) ListUtils.firstOrNull(pending);
            // one hour after the oldest pending message
            long pendingTimeout = pendingHead != null ? pendingHead.getDate() + 3600000L : Long.MAX_VALUE;
            // Keeps the earlier time. Example: unsent at 9,000,000 ms and pending at 5,000,000 ms
            // gives a timeout of 8,600,000, which wins.
            if (firstUnsent > pendingTimeout) {
                firstUnsent = pendingTimeout;
            }
            if (firstUnsent != Long.MAX_VALUE) {
                scheduleAlarm(context, firstUnsent);
            }
            return;
        }
        // With false, the queries are not run here; a ContextTask is passed to App.runInBackground
        // instead.
        int i = App.pendingIntentMutableFlag;
        AppUtils.getApp(context);
        App.runInBackground(new ContextTask(context, (byte) 3), null);
    }

    public static void scheduleAlarm(Context context, long timestamp) {
        // A timestamp of 0 or Long.MAX_VALUE books nothing.
        if (timestamp != 0 && timestamp != Long.MAX_VALUE) {
            AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
            // Below API 31 exact alarms are always used; from API 31 on, AlarmManager is asked
            // first.
            boolean canScheduleExactAlarm = Build.VERSION.SDK_INT >= 31 ? AlarmCompat.canScheduleExactAlarms(alarmManager) : true;
            if (canScheduleExactAlarm) {
                int i = App.pendingIntentMutableFlag;
                AppUtils.logDebug("DelayedSendReceiver.scheduleNextMessageSend", "Setting exact alarm for " + new Date(timestamp));
                App app = AppUtils.getApp(context);
                // Request code 1 and the same explicit intent on every call, so repeated calls
                // refer to the same PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, DelayedSendReceiver.class), 201326592);
                pendingIntent.getClass();
                app.setExactAlarm(timestamp, pendingIntent);
                return;
            }
            int i2 = App.pendingIntentMutableFlag;
            AppUtils.logDebug("DelayedSendReceiver.scheduleNextMessageSend", "Scheduling worker for " + new Date(timestamp));
            // When exact alarms are not allowed, work tagged DSW is scheduled for the same
            // timestamp.
            AppUtils.getApp(context).scheduleTaggedWork(timestamp, DelayedSendReceiver.Worker.class, "DSW", null);
        }
    }
}
