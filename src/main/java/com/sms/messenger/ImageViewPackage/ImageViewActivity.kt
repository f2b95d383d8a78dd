/*
 * Full-screen activity that shows one image picked by URI, with an optional name and phone number
 * above it. The activity builds its layout, then hands off to ImageViewController, which reads the
 * launching intent and calls back into this class as IImageViewView. A missing or unreadable file
 * shows a toast and closes the screen. While the activity is in the foreground, it also listens
 * for the rate-us engagement broadcast.
 */
package com.sms.messenger.ImageViewPackage

import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths

import kotlinx.android.synthetic.main.activity_image_view.*

class ImageViewActivity : AppCompatActivity(), IImageViewView {

    // The setter runs only when a value is assigned, so the title keeps its layout visibility
    // until the controller assigns one.
    override var displayName: String? = null
        set(value) {
            field = value
            image_view_title_name.visibility = if (field == null) View.GONE else View.VISIBLE
            image_view_title_name.text = field
        }

    override var phoneNumber: String? = null
        set(value) {
            // A null value hides the number but leaves the old text in place, because the text is
            // only written when the value is non-null.
            field = value
            image_view_phone_number.visibility = if (field == null) View.GONE else View.VISIBLE
            if (field != null)
                image_view_phone_number.text = field
        }

    // Built during field initialisation, but the controller reads the intent only in onCreateHook,
    // which runs after the layout exists.
    val controller = ImageViewController(this, this)

    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or the framework rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_image_view)
        // Must follow setContentView, because the view callbacks write to views from the layout.
        controller.onCreateHook()
        ConnectEvents()
    }

    fun ConnectEvents() {
        image_view_close_button.setOnClickListener { finish() }
    }

    override fun loadImage(uri: String) {
        // try catching since the file may have been deleted
        try
        {
            // Opening and closing a stream checks that the content still resolves, since
            // setImageURI alone would not report a missing file here.
            contentResolver.openInputStream(Uri.parse(uri))?.close()
            image_view_photo.setImageURI(Uri.parse(uri))
        } catch (ex: Exception)
        {
            fileNotFound()
        }

    }


    override fun fileNotFound() {
        Toast.makeText(this, "Image was not found", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // activity is resumed.
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(engagingReceiver.rateUsReceiverInstance, IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }
}
