/*
 * Schedules two reminder notifications through alarms, then posts each one when its alarm
 * broadcast comes back to this receiver. scheduleReminders works out the trigger times and passes
 * each one to scheduleNotification. scheduleNotification stores id, title, text and background as
 * extras in a broadcast PendingIntent and hands it to App.scheduleAlarm. When the alarm fires,
 * onReceive reads those extras back and calls showNotification, which builds a notification with a
 * custom layout. Reminder 12 is scheduled and shown only when userState checks allow it, while
 * reminder 11 goes through no such check.
 */
package com.soltetix.messenger

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.sms.messenger.R
import java.util.Calendar
import java.util.Date
import handlers.NotificationRunnable

class LocalNotificationReceiver : BroadcastReceiver() {
    companion object {
        /**
         * The premium offer reminder (id 11) fires one hour from now. The second reminder (id 12)
         * fires at the next 9:00.
         */
        fun scheduleReminders(context: Context) {
            val calendar = Calendar.getInstance()
            // Calendar.add carries over day and month boundaries, so an hour added at 23:30 lands
            // at 00:30 the next day.
            calendar.add(Calendar.HOUR, 1)
            val digits = calendar.timeInMillis
            scheduleNotification(context, digits,
                    11,
                    context.getString(R.string.app_name),
                    "\ud83d\udc8e " + context.getString(R.string.premium_reminder_text) + " \ud83c\udf81",
                    R.drawable.notification_bg1)
            val app = App.getApp(context)
            // Reminder 11 above is scheduled in every case, but reminder 12 only when the user is
            // premium and has reminders enabled.
            if (app.userState.isPremium() && app.userState.isRemindersEnabled()) {
                // The calendar was pushed one hour ahead above, so it is reset to now before the
                // 9:00 check.
                calendar.setTimeInMillis(System.currentTimeMillis())
                // after 9:00 the reminder moves to the next day
                if (calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE] >= 540) {
                    // Minutes since midnight are compared with 540 (9 × 60). At 9:30, 570 ≥ 540
                    // moves the reminder to tomorrow. At 8:59, 539 keeps it today. Exactly 9:00
                    // also counts as past.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                // Setting every field down to milliseconds makes the trigger exactly 9:00:00.000
                // local time on the chosen day, and timeZone then holds that moment in epoch
                // milliseconds.
                calendar.set(Calendar.HOUR_OF_DAY, 9)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val timeZone = calendar.timeInMillis
                scheduleNotification(context, timeZone,
                        12,
                        context.getString(R.string.app_name),
                        "\ud83c\udf81 "+ context.getString(R.string.sticker_dialogTitle) + " \ud83d\ude01",
                        R.drawable.notification_bg2)
            }
        }

        fun scheduleNotification(context: Context,
                                 time: Long,
                                 id: Int,
                                 title: String,
                                 text: String,
                                 background: Int) {
            // The time is wrapped in Date only so the log shows a readable date instead of raw
            // milliseconds.
            App.log("LocalNotificationReceiver.scheduleNotification", "Scheduling alarm local notification for " + Date(time))
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The id doubles as the request code. Each reminder therefore has its own
            // PendingIntent, and FLAG_UPDATE_CURRENT makes rescheduling replace that reminder
            // rather than add another.
            val pendingIntent = PendingIntent.getBroadcast(context,
                    id,
                    Intent(context, LocalNotificationReceiver::class.java)
                            .putExtra("id", id)
                            .putExtra("title", title)
                            .putExtra("text", text)
                            .putExtra("background", background),
                    App.pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT)

            val app = App.getApp(context)
            app.scheduleAlarm(time, pendingIntent)
        }

        fun showNotification(context: Context,
                             id: Int,
                             title: String,
                             text: String,
                             background: Int) {
            // A broadcast without an id arrives as 0 and shows nothing.
            if (id <= 0) {
                return
            } else if (id == 12) {
                val app = App.getApp(context)
                if (app.isInForeground) {
                    // While the app is in the foreground, reminder 12 is handed to
                    // NotificationRunnable on the main thread after 250 ms, and this call posts
                    // nothing itself.
                    Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable(context, id, title, text, background), 250L)
                    return
                }

                // In the background, reminder 12 is dropped unless userState allows it. Any other
                // positive id reaches the builder without a check.
                if (!app.userState.canShowReminder()) {
                    return
                }
            }

            val notificationManager = NotificationManagerCompat.from(context)
            // On Android 8 and later the notification only appears if a channel with the id
            // "reminder" exists.
            val notificationBuilder = NotificationCompat.Builder(context, "reminder")
            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.primary))
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(text)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
            val data = Intent(context, SplashActivity::class.java)
                    .putExtra("com.soltetix.messenger.EXTRA_LOCAL_NOTIFICATION_ID", id)
            // A tap opens SplashActivity with the reminder id as an extra. Using the id as the
            // request code keeps 11 and 12 from sharing one PendingIntent.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, id, data, PendingIntent.FLAG_UPDATE_CURRENT or App.pendingFlags))
            notificationBuilder.setAutoCancel(true)
            val view = RemoteViews(context.packageName, R.layout.notification)
            // background is a drawable resource id, applied to the layout root through its
            // setBackgroundResource method.
            view.setInt(R.id.layout_root, "setBackgroundResource", background)
            view.setTextViewText(R.id.textView_title, title)
            view.setTextColor(R.id.textView_title, ContextCompat.getColor(context, R.color.purple))
            view.setTextViewText(R.id.textView_text, text)
            view.setTextColor(R.id.textView_text, ContextCompat.getColor(context, R.color.purple))
            notificationBuilder.setCustomContentView(view)
            // The notification id is the reminder id plus 2, so 11 becomes 13 and 12 becomes 14.
            // Neither collides with the foreground ids 4 and 6.
            notificationManager.notify(null, id + 2, notificationBuilder.build())
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra("id", 0)
        // A missing title or text becomes an empty string, and a missing background falls back to
        // notification_bg1, so the builder never receives null.
        showNotification(context,
                id,
                intent.getStringExtra("title") ?: "",
                intent.getStringExtra("text") ?: "",
                intent.getIntExtra("background", R.drawable.notification_bg1))
    }
}
