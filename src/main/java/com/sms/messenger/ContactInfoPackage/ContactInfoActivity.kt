/*
 * Shows one contact's details: the avatar, the name in the toolbar, and a list of phone numbers
 * and email addresses. In onCreate, setupActionBar runs first, then the controller reads the
 * launch intent and either sets the contact property or calls contactNotFound. The contact setter
 * then fills the views. Its lookup of the toolbar title view relies on setupActionBar having
 * already inflated that view. Theme callbacks colour the bars, body and ribbon, and a rate-us
 * receiver is registered only while the screen is resumed.
 */
package com.sms.messenger.ContactInfoPackage

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.github.tamir7.contacts.Contact
import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.ContactInfoPackage.Recycler.ContactPhoneAndEmailAdapter
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.Utils.Fn

class ContactInfoActivity : AppCompatThemedActivity(), IContactInfoView {
    /**
     * Setting this property also refreshes the screen, so the controller fills the UI just by
     * assigning it. A null assignment stores null but leaves the views unchanged. The avatar is
     * only replaced when the contact has a photo URI, so otherwise the layout's default image
     * stays.
     */
    override var contact: Contact? = null
        set(value) {
            field = value
            value?.let {
                if (it.photoUri != null)
                    findViewById<ImageView>(R.id.contact_info_avatar_image_view)
                            .setImageURI(Uri.parse(it.photoUri))

                val toolbar = findViewById<Toolbar>(R.id.contact_info_toolbar)
                val toolbarTitleTextView = toolbar.findViewById<TextView>(R.id.toolbar_only_title)
                toolbarTitleTextView.text = it.displayName

                // Each assignment builds a new adapter for the contact and passes it the current
                // theme, so its rows can follow the same colours.
                findViewById<RecyclerView>(R.id.contact_detail_activity_recycler).adapter = ContactPhoneAndEmailAdapter(it)
                (findViewById<RecyclerView>(R.id.contact_detail_activity_recycler).adapter as ContactPhoneAndEmailAdapter).themeComponent = theme
            }
        }
    /**
     * Created while the activity is being constructed. Only its inner receiver is registered, in
     * onResume, and it is unregistered in onPause.
     */
    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)
    /**
     * Can be called from inside onCreate through the controller. The toast is shown and the
     * activity finishes, so the user never stays on an empty details screen.
     */
    override fun contactNotFound() {
        Toast.makeText(this, "Contact not found!", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Assigned in onCreate before any click listener can read its address.
     */
    lateinit var controller: ContactInfoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_info)
        setupActionBar()
        controller = ContactInfoController(this, this)
        controller.onCreateHook(intent)

        findViewById<RecyclerView>(R.id.contact_detail_activity_recycler).layoutManager = LinearLayoutManager(this)
        // Opens the dialer, which waits for the user to confirm, with the address taken from the
        // intent. If there was no address extra, the URI is just tel: with no number.
        findViewById<ImageView>(R.id.contact_info_call_button).setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:${controller.address}")
            startActivity(callIntent)
        }
        findViewById<ImageView>(R.id.contact_info_message_button).setOnClickListener {
            // Going back, rather than starting a new screen, returns the user to whatever screen
            // opened this one.
            onBackPressed()
        }

    }

    fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.contact_info_toolbar)
        setSupportActionBar(toolbar)
        val customTitle = layoutInflater.inflate(R.layout.toolbar_title, toolbar)
        customTitle.findViewById<TextView>(R.id.toolbar_only_title).text = "Contact"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.elevation = Fn.convertDpToPixels(4f, this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The up arrow behaves like back. True is returned for every item, so no menu selection
     * reaches the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun initializeTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the window draw the status bar background so its colour can be themed
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Theme values arrive as colour strings that Color.parseColor turns into ints. The
            // status bar callback is only attached on Lollipop and later, where
            // window.statusBarColor exists.
            theme?.attachCallback(ThemeOptions.STATUSBAR, {
                window.statusBarColor = Color.parseColor(it as String)
            })
        }

        theme?.attachCallback(ThemeOptions.TOOLBAR, {
            supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(it as String)))
        })

        theme?.attachCallback(ThemeOptions.PRIMARY_BODY, {
            findViewById<LinearLayout>(R.id.contact_info_root_layout)
                    .setBackgroundColor(Color.parseColor(it as String))
        })

        theme?.attachCallback(ThemeOptions.ACCENT_COLOR, {
            findViewById<LinearLayout>(R.id.contact_info_ribbon)
                    .setBackgroundColor(Color.parseColor(it as String))
        })
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    override fun onResume() {
        super.onResume()
        // Only broadcasts with the ENGAGE_RATE_US_FIRST_TIME action reach the receiver, and only
        // while this screen is in the foreground.
        registerReceiver(engagingReceiver.rateUsReceiverInstance, IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }
}
