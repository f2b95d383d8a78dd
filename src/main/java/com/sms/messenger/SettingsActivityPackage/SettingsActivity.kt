/*
 * Shows the settings screen, keeping five boolean fields that mirror its options; four setters
 * also move the matching Switch, while noConversations is only stored. onCreate builds a
 * SettingsController with this activity as its view. onResume runs the controller's hook before
 * ConnectEvents attaches change listeners, so any setter calls the hook makes do not echo back to
 * the controller. onPause swaps those listeners for empty ones and unregisters the rate-us
 * receiver that onResume registered. The overlay permission flow starts in
 * requestAlertWindowPermission with request code 1001, and onActivityResult hands that code back
 * to the controller.
 */
package com.sms.messenger.SettingsActivityPackage

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.R

class SettingsActivity: AppCompatThemedActivity(), ISettingsView {
    // Fields
    lateinit var controller: SettingsController
    /**
     * Cached values returned by the getters; they keep these defaults until the controller calls a
     * setter.
     */
    private var isDefaultApp: Boolean = true
    private var deliveryReport: Boolean = true
    /**
     * Has no Switch on this screen; setNoConversations only stores it.
     */
    private var noConversations: Boolean = false
    private var notifications: Boolean = true
    private var useChatHeads: Boolean = true

    /**
     * Built when the activity is constructed, from its fragment manager; its
     * rateUsReceiverInstance is registered in onResume and unregistered in onPause, and that
     * pairing must hold because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)

    // Property Functions
    override fun isDefaultApp(): Boolean {
        return this.isDefaultApp
    }
    override fun setDefaultApp(value: Boolean) {
        this.isDefaultApp = value
        val layout = findViewById<LinearLayout>(R.id.default_app_wrapper_layout)

        // The wrapper is hidden once the app is default: value true gives GONE, false gives
        // VISIBLE.
        layout.visibility =
                if(value)
                    View.GONE
                else
                    View.VISIBLE

        val toggle = findViewById<Switch>(R.id.settings_default_app_toggle)

        // Setting isChecked fires the attached change listener when the state really changes, so
        // after ConnectEvents this can call back into the controller.
        toggle.isChecked = value
    }

    override fun getDeliveryReport(): Boolean {
        return this.deliveryReport
    }
    override fun setDeliveryReport(value: Boolean) {
        this.deliveryReport = value
        val toggle = findViewById<Switch>(R.id.settings_delivery_report_toggle)

        toggle.isChecked = value
    }
    override fun getNoConversations(): Boolean {
        return this.noConversations
    }
    override fun setNoConversations(value: Boolean) {
        this.noConversations = value
    }
    override fun getNotifications(): Boolean {
        return this.notifications
    }
    override fun setNotifications(value: Boolean) {
        this.notifications = value

        val toggle = findViewById<Switch>(R.id.settings_notifications_toggle)

        toggle.isChecked = value
    }
    override fun getUseChatHeads(): Boolean {
        return this.useChatHeads
    }
    override fun setUseChatHeads(value: Boolean) {
        this.useChatHeads = value

        val toggle = findViewById<Switch>(R.id.settings_chat_heads_toggle)

        toggle.isChecked = value
    }

    // Override Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // This activity is passed for both constructor arguments; controller is lateinit, so it
        // must be assigned here before onResume or onActivityResult read it.
        controller = SettingsController(this,this)
        SetupActionBar()
    }

    override fun onResume() {
        super.onResume()
        // Runs before listeners are attached, so any switch updates made during the hook do not
        // reach the controller.
        this.controller.onResumeHook()
        ConnectEvents()
        // Receives ENGAGE_RATE_US_FIRST_TIME broadcasts only while the screen is resumed.
        registerReceiver(engagingReceiver.rateUsReceiverInstance, IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }
    override fun onPause()
    {
        super.onPause()
        // Leaves no-op listeners in place so toggles while paused do nothing.
        DisconnectEvents()
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item throws here; every call returns true, so each item counts as handled, and
        // only home triggers back navigation.
        if(item!!.itemId == android.R.id.home)
            onBackPressed()

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 is the request code used in requestAlertWindowPermission; resultCode and data are
        // ignored, and the controller is asked about the permission with this activity.
        if(requestCode == 1001)
        {
            controller.hasAlertWindowPermission(this)
        }
    }

    // Init Functions
    override fun initializeTheme() {
        // Each theme callback gets its value as Any, casts it to String and parses it; a
        // non-String value throws ClassCastException and a malformed color string throws
        // IllegalArgumentException.
        this.theme?.attachCallback(ThemeOptions.PRIMARY_BODY, {
            findViewById<LinearLayout>(R.id.settings_activity_root_layout)?.setBackgroundColor(Color.parseColor(it as String))
        })

        // Drawable tint lists and window.statusBarColor need API 21 or later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.theme?.attachCallback(ThemeOptions.ACCENT_COLOR, {
                // ColorStateList uses the first state set that matches: a disabled switch is gray,
                // an enabled checked one takes the accent color, and an enabled unchecked one
                // falls through to the empty set and is gray.
                val states = arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf())

                val colors = intArrayOf(
                        Color.GRAY,
                        Color.parseColor(it as String),
                        Color.GRAY)

                val colorList = ColorStateList(states, colors)

                findViewById<Switch>(R.id.settings_notifications_toggle)?.thumbDrawable?.setTintList(colorList)
                findViewById<Switch>(R.id.settings_notifications_toggle)?.trackDrawable?.setTintList(colorList)

                findViewById<Switch>(R.id.settings_default_app_toggle)?.thumbDrawable?.setTintList(colorList)
                findViewById<Switch>(R.id.settings_default_app_toggle)?.trackDrawable?.setTintList(colorList)

                findViewById<Switch>(R.id.settings_chat_heads_toggle)?.thumbDrawable?.setTintList(colorList)
                findViewById<Switch>(R.id.settings_chat_heads_toggle)?.trackDrawable?.setTintList(colorList)

                findViewById<Switch>(R.id.settings_delivery_report_toggle)?.thumbDrawable?.setTintList(colorList)
                findViewById<Switch>(R.id.settings_delivery_report_toggle)?.trackDrawable?.setTintList(colorList)
            })

            // statusBarColor only takes effect when the status bar is not translucent and the
            // window draws system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            this.theme?.attachCallback(ThemeOptions.STATUSBAR,{
                window.statusBarColor = Color.parseColor(it as String)
            })
        }

        this.theme?.attachCallback(ThemeOptions.TOOLBAR,{
            // supportActionBar exists only after SetupActionBar, which onCreate calls; before that
            // the safe call skips the update.
            this.supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(it as String)))
        })

        this.theme?.attachCallback(ThemeOptions.PRIMARY_TEXT,{
            val color = Color.parseColor(it as String)

            findViewById<Switch>(R.id.settings_notifications_toggle).setTextColor(color)
            findViewById<Switch>(R.id.settings_default_app_toggle).setTextColor(color)
            findViewById<Switch>(R.id.settings_chat_heads_toggle).setTextColor(color)
            findViewById<Switch>(R.id.settings_delivery_report_toggle).setTextColor(color)
        })

        this.theme?.attachCallback(ThemeOptions.INFO_TEXT, {
            val color = Color.parseColor(it as String)

            // INFO_TEXT tints the four option icons through a color filter rather than changing
            // their drawables.
            findViewById<ImageView>(R.id.settings_notifications_icon).setColorFilter(color)

            findViewById<ImageView>(R.id.settings_default_app_icon).setColorFilter(color)

            findViewById<ImageView>(R.id.settings_chat_heads_icon).setColorFilter(color)

            findViewById<ImageView>(R.id.settings_delivery_report_icon).setColorFilter(color)
        })
    }

    fun SetupActionBar () {
        // The toolbar becomes the support action bar, and toolbar_title is then inflated into it
        // as a child, which is why toolbar_only_title can be found inside the toolbar.
        setSupportActionBar(findViewById(R.id.toolbar_settings))

        layoutInflater.inflate(R.layout.toolbar_title, findViewById<Toolbar>(R.id.toolbar_settings))

        val toolbar = findViewById<Toolbar>(R.id.toolbar_settings)
        val title = toolbar.findViewById<TextView>(R.id.toolbar_only_title)

        title.text = "Settings"

        val actionBar = supportActionBar
        // The up arrow's click reaches onOptionsItemSelected as android.R.id.home.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowCustomEnabled(true)
    }

    // Event Functions
    fun ConnectEvents ()
    {
        // Each listener forwards only the new checked state b to the matching controller callback;
        // compoundButton is unused.
        findViewById<Switch>(R.id.settings_notifications_toggle).setOnCheckedChangeListener { compoundButton, b ->
            controller.onNotificationToggle(b)
        }

        findViewById<Switch>(R.id.settings_chat_heads_toggle).setOnCheckedChangeListener { compoundButton, b ->
            controller.onChatHeadsToggle(b)
        }

        findViewById<Switch>(R.id.settings_delivery_report_toggle).setOnCheckedChangeListener { compoundButton, b ->
            controller.onDeliveryReportToggle(b)
        }

        findViewById<Switch>(R.id.settings_default_app_toggle).setOnCheckedChangeListener { compoundButton, b ->
            controller.onDefaultAppToggle(b)
        }
    }
    fun DisconnectEvents ()
    {
        // Empty lambdas replace the forwarding listeners, so later isChecked changes made by the
        // setters reach nobody.
        findViewById<Switch>(R.id.settings_notifications_toggle).setOnCheckedChangeListener { compoundButton, b ->

        }

        findViewById<Switch>(R.id.settings_chat_heads_toggle).setOnCheckedChangeListener { compoundButton, b ->

        }

        findViewById<Switch>(R.id.settings_delivery_report_toggle).setOnCheckedChangeListener { compoundButton, b ->

        }

        findViewById<Switch>(R.id.settings_default_app_toggle).setOnCheckedChangeListener { compoundButton, b ->

        }
    }

    /**
     * ACTION_MANAGE_OVERLAY_PERMISSION is an API 23 constant, so the inlined-API lint warning is
     * suppressed.
     */
    @SuppressLint("InlinedApi")
    override fun requestAlertWindowPermission() {
        // The dialog has only a neutral button; dismissing it any other way starts nothing, so the
        // controller gets no result.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("Chat Heads")
        dialog.setMessage("We will need special permission to use Chat Heads.")
        // Opens the system overlay-permission screen for this package through a package: URI,
        // started for result with 1001 so onActivityResult passes the outcome to the controller.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Take me to the settings dialog", { a, b ->
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), 1001)
        })
        dialog.show()
    }
}
