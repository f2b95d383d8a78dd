/*
 * Schedules and cancels a single alarm that delivers a broadcast to EngagingNotificationReceiver.
 * Both methods build the PendingIntent from the same receiver and REQUEST_CODE, so clearAlarm
 * matches the alarm that was scheduled. Scheduling again with that equal PendingIntent replaces
 * any pending alarm instead of adding a second one.
 */
package com.sms.messenger.Notifications.Components

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver

import java.util.Calendar

open class RateUsNotificationComponent {
	/*
	 * Schedules the scheduled notification in the future, according to the afterSeconds parameter
	 * @param afterSeconds How many seconds from the schedule time till the notification appears
	 */
	fun scheduleInTheFuture(context: Context, afterSeconds: Int) {
		val intent = Intent(context, EngagingNotificationReceiver::class.java)
		val pendingIntent =
				PendingIntent.getBroadcast(context,
						REQUEST_CODE,
						intent, 0)

		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		val calendar = Calendar.getInstance()
		calendar.timeInMillis = System.currentTimeMillis()
		// Calendar is lenient, so overflowing seconds roll into minutes; at 10:00:50 with
		// afterSeconds 30, the alarm time becomes 10:01:20.
		calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + afterSeconds)

		// From KitKat on, set may be deferred and batched by the system, so setExact is used to
		// keep the requested time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager!!.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
		} else {
			alarmManager!!.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
		}
	}

	fun clearAlarm(context: Context){
		val intent = Intent(context, EngagingNotificationReceiver::class.java)
		val pendingIntent = PendingIntent.getBroadcast(
				context,
				REQUEST_CODE, intent, 0
		)
		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		alarmManager.cancel(pendingIntent)
		// Cancelling the PendingIntent as well removes it, so later lookups with this request code
		// do not find it.
		pendingIntent.cancel()
	}

	companion object {
		/**
		 * Read from anywhere, but the private setter keeps outside code from changing it.
		 */
		var REQUEST_CODE = 11
			private set
	}
}
