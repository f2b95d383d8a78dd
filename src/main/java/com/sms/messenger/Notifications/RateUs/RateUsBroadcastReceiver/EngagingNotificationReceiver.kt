/*
 * Asks the user to rate the app when this receiver fires: in the foreground it rebroadcasts
 * ENGAGE_RATE_US_FIRST_TIME, otherwise it posts a notification that opens the app's store page.
 * The lazily built inner receiver shows RateUsDialog through supportFragmentManager, which must be
 * set beforehand or the dialog is skipped. Both notification methods post under id 11, so
 * whichever runs last replaces the other.
 */
package com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.FragmentManager
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.Utils.LifecycleHandler

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.sms.messenger.Dialogs.RateUsDialog

class EngagingNotificationReceiver(var supportFragmentManager : FragmentManager? = null) : BroadcastReceiver() {

    /**
     * Built on first access, not at construction; it reads supportFragmentManager each time it
     * fires, so a manager assigned later is still used.
     */
    val rateUsReceiverInstance : BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {

                // With no fragment manager set, the broadcast is silently ignored.
                supportFragmentManager ?. let {
                    RateUsDialog().show(it, "rate_us")
                }

            }
        }
    }



    /**
     * The foreground check picks between an in-app prompt and a system notification; context is
     * forced non-null only on the notification path, so a null context there throws.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (LifecycleHandler.isApplicationInForeground()) {
            context?.sendBroadcast(Intent(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
        } else {
            createRateUsNotification(context!!)
        }
    }

    fun createRateUsNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; this channel id must match the one given to the
        // builder below. Creating a channel that already exists leaves it unchanged, so repeated
        // calls are harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = "Engage"
            val NOTIFICATION_CHANNEL_ID = "messenger-channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        // The store app's link is tried first; resolveActivity returns null when no installed
        // activity can handle it.
        var marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        // Without a store app the market link opens nothing, so the store's web page is used.
        if (marketIntent.resolveActivity(context.packageManager) == null) {
            marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
        }


        // FLAG_ONE_SHOT lets the content intent fire only once, and auto-cancel removes the
        // notification when it is tapped.
        val mNotifyBuilder = NotificationCompat.Builder(context, "messenger-channel")
                .setSmallIcon(R.drawable.notification_icon_background)
                .setContentTitle("Messenger")
                .setContentText("Rate us")
                .setVibrate(longArrayOf(100, 250))
                .setLights(Color.YELLOW, 500, 5000)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, marketIntent, PendingIntent.FLAG_ONE_SHOT))
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))

        // A fixed id means a repeated call replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(11, mNotifyBuilder.build())


    }

    /**
     * Packs day, hour, minute and second into an Int, e.g. the 31st at 23:59:59 gives 31235959,
     * well under Int.MAX_VALUE; on the 1st to 9th the leading zero drops (the 5th at 10:00:00
     * gives 5100000), and values repeat each month.
     */
    fun createID(): Int {
        val now = Date()
        return Integer.parseInt(SimpleDateFormat("ddHHmmss", Locale.FRENCH).format(now))
    }


    /**
     * Same store-page target as createRateUsNotification, but with big-text style, explicit sound
     * and vibration, and no channel id on the builder.
     */
    fun createRateUsPushNotification(context: Context) {



        val bigStyle = NotificationCompat.BigTextStyle()
        bigStyle.bigText("Rate us")

        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        // Without a store app the market link opens nothing, so the store's web page is used.
        if (intent.resolveActivity(context.packageManager) == null) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
        }
        // With both flags, an existing instance of the target activity in the task is brought
        // forward and gets the intent instead of a new copy on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or  Intent.FLAG_ACTIVITY_SINGLE_TOP


        // The vibrate array alternates wait and buzz times in milliseconds, starting with no wait,
        // so it gives three 200 ms buzzes.
        val builder = NotificationCompat.Builder (context)
                .setOnlyAlertOnce(true)   // so when data is updated don't make sound and alert
                .setContentTitle( "Messenger SMS")
                .setPriority( Notification.PRIORITY_DEFAULT)
                .setVibrate ( longArrayOf(0,200, 200, 200, 200, 200))
                .setSound(Uri.parse("content://settings/system/notification_sound"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT))
                .setStyle(bigStyle)
                .setContentText("Somethinsdnkshdf")
                .setSmallIcon(R.drawable.icon_messenger_sms)

        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Shares id 11 with createRateUsNotification, so the two replace each other.
        mNotificationManager.notify(11, builder.build())

    }



}
