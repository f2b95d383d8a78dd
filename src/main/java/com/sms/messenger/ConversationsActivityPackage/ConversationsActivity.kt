/*
 * Runs the main screen: a two-tab pager (chats, then friends), a navigation drawer, and a toolbar
 * that shows a points count. It forwards lifecycle and settings events to a
 * ConversationsController, which receives this activity as its view. onCreate sets up the action
 * bar, the drawer and the pager in that order, then wires the points click and calls the
 * controller's create hook with the launching intent. Theme colours reach the views by callbacks
 * that initializeTheme registers. The drawer header is also restyled on every drawer slide. A
 * rate-us broadcast receiver is registered only between onResume and onPause.
 */
package com.sms.messenger.ConversationsActivityPackage

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.google.firebase.analytics.FirebaseAnalytics
import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.ConversationsFragmentPackage.ConversationsFragment
import com.sms.messenger.Dialogs.CoinInformationDialog
import com.sms.messenger.Dialogs.InviteFriendsDialog
import com.sms.messenger.Dialogs.RateUsDialog
import com.sms.messenger.Dialogs.RewardDialog
import com.sms.messenger.FriendsFragmentPackage.FriendsFragment
import com.sms.messenger.Notifications.Components.RateUsNotificationComponent
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths

import java.util.ArrayList

class ConversationsActivity: AppCompatThemedActivity(), NavigationView.OnNavigationItemSelectedListener, IConversationsView {

    private final val rateUsComponent = RateUsNotificationComponent()
    private final val controller = ConversationsController(this, this)
    /**
     * Built with the support fragment manager while the activity is being constructed. The same
     * rateUsReceiverInstance must be both registered in onResume and unregistered in onPause.
     */
    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)

    /**
     * Kept as fields so the pager shows these exact instances and the night-mode listener can call
     * reloadTheme on them directly.
     */
    final val conversationsFragment = ConversationsFragment()
    final val friendsFragment       = FriendsFragment()

    /**
     * Assign this only after setContentView, because the toolbar text view is used without a null
     * check. The drawer header copy is optional and is null-checked.
     */
    override var points : Long = 0
        set(value) {
            field          = value;
            val textView   = findViewById<TextView>(R.id.toolbar_points_points)
            textView.text  = points.toString()

            val miniTextView = findViewById<TextView>(R.id.nav_header_points)

            miniTextView?.let {
                miniTextView.text = points.toString()
            }
        }

    /**
     * Shows the reward dialog through the platform fragment manager, while the other dialogs use
     * the support manager. It then logs a first-time reward event and schedules a rate-us
     * notification with a delay argument of 3600.
     */
    override fun rewardUser() {
        //Show reward
        val dialog = RewardDialog{ /*Do Nothing */}
        dialog.show(fragmentManager, "reward")

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent("reward_first_time_user", null)

        RateUsNotificationComponent().scheduleInTheFuture(this, 3600)
    }

    override fun rateUsPopup() {
        val dialog = RateUsDialog()
        dialog.show(supportFragmentManager, "rate_us")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversations)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // SetupActionBar inflates the custom title layout into the toolbar before ConnectEvents
        // looks up the points click area.
        SetupActionBar()
        SetupDrawer()
        SetupViewPager()

        ConnectEvents()
        controller.onCreateHook(intent)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent("conversations_activity", null)
    }

    override fun onResume() {
        super.onResume()
        controller.onResumeHook()
        // Listens only for the first-time rate-us action while the activity is in the foreground.
        // It is paired with the unregister call in onPause.
        registerReceiver(engagingReceiver.rateUsReceiverInstance, IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }

    override fun onPause() {
        super.onPause()
        controller.onPauseHook()
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    /**
     * Each callback casts the new value to String and parses it with Color.parseColor. A
     * non-String value throws ClassCastException, and an unparsable colour throws
     * IllegalArgumentException. On Lollipop and later, the translucent status flag is cleared and
     * system bar backgrounds are enabled, because setStatusBarColor has no effect otherwise.
     */
    override fun initializeTheme() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            theme?.let {
                it.attachCallback(ThemeOptions.STATUSBAR, { newValue ->
                    val color = newValue as String
                    val window = getWindow()
                    window.setStatusBarColor(Color.parseColor(color))
                })
            }
        }

        theme?.let {
            it.attachCallback(ThemeOptions.TOOLBAR_TEXT, { newValue ->
                val color = newValue as String
                findViewById<TextView>(R.id.nav_header_total_points)?.setTextColor(Color.parseColor(color))
                findViewById<TextView>(R.id.nav_header_points)?.setTextColor(Color.parseColor(color))
                findViewById<TextView>(R.id.toolbar_main_title)?.setTextColor(Color.parseColor(color))
                findViewById<TextView>(R.id.toolbar_points_points)?.setTextColor(Color.parseColor(color))

                val tabs = findViewById<TabLayout>(R.id.tabs)
                // Selected and unselected tab text get the same colour, so only the indicator
                // marks the current tab.
                tabs.setTabTextColors(Color.parseColor(color), Color.parseColor(color))
                tabs.setSelectedTabIndicatorColor(Color.parseColor(color))
            })
        }

        theme?.let {
            it.attachCallback(ThemeOptions.TOOLBAR, { newValue ->
                val color = newValue as String
                val header = findViewById<LinearLayout>(R.id.nav_header_container)
                header?.let {
                    header.setBackgroundColor(Color.parseColor(color))
                }

                findViewById<TabLayout>(R.id.tabs).setBackgroundColor(Color.parseColor(color))
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.parseColor(color))
            })
        }
    }

    fun ConnectEvents() {
        val pointsHandler = findViewById<LinearLayout>(R.id.toolbar_points_event_handler)
        pointsHandler.setOnClickListener ( {
            showCoinInformationDialog()
        })
    }

    /**
     * Copies the points value and the theme colours onto the drawer header and tints the
     * night-mode switch. It runs on every slide event, so each call replaces the switch's
     * checked-change listener.
     */
    fun SetupDrawerTheme() {
        val headerPoints = findViewById<TextView>(R.id.nav_header_points)
        headerPoints?.let {
            headerPoints.text = points.toString()
        }

        // The local copy lets the null check and the lambdas below use a stable, non-null theme.
        val theme = theme
        theme?.let {
            val totalPoints = findViewById<TextView>(R.id.nav_header_total_points)
            totalPoints?.let {
                totalPoints.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.TOOLBAR_TEXT)))
            }

            val points = findViewById<TextView>(R.id.nav_header_points)
            points?.let {
                points.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.TOOLBAR_TEXT)))
            }

            val header = findViewById<LinearLayout>(R.id.nav_header_container)
            header?.let {
                header.setBackgroundColor(Color.parseColor(theme.getValue(ThemeOptions.TOOLBAR)))
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The first matching state row wins. A disabled switch is gray. An enabled,
                // checked switch matches the second row and gets the accent colour. An enabled,
                // unchecked switch falls through to the empty row and is gray.
                val colorStates = ColorStateList(arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                ), intArrayOf(
                        Color.GRAY,
                        theme.getColor(ThemeOptions.ACCENT_COLOR),
                        Color.GRAY
                ))

                findViewById<Switch>(R.id.nav_header_night_mode)?.thumbDrawable?.setTintList(colorStates)
                findViewById<Switch>(R.id.nav_header_night_mode)?.trackDrawable?.setTintList(colorStates)
            }

            val nightModeSwitch = findViewById<Switch>(R.id.nav_header_night_mode)
            nightModeSwitch?.let {
                nightModeSwitch.isChecked = theme.isDarkMode()
            }

            // The listener ignores isChecked and simply toggles dark mode. It then reloads the
            // theme and both fragments and closes the drawer.
            findViewById<Switch>(R.id.nav_header_night_mode)?.setOnCheckedChangeListener {
                _, isChecked ->
                theme.switchDarkMode()
                theme.reload()

                friendsFragment.reloadTheme()
                conversationsFragment.reloadTheme()

                val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                drawer.closeDrawer(Gravity.START)
            }
        }
    }

    /**
     * Restyles the header whenever the drawer is dragged or animated, so the colours and points
     * are current before the header is visible.
     */
    final val updateThemeOnDrawer = object: DrawerLayout.DrawerListener{
        var isFirstTime : Boolean = true

        override fun onDrawerSlide(drawerView: View?, slideOffset: Float) {
            SetupDrawerTheme()
            isFirstTime = false;
        }

        override fun onDrawerOpened(drawerView: View?) {
        }

        override fun onDrawerClosed(drawerView: View?) {

        }

        override fun onDrawerStateChanged(newState: Int) {
        }
    }

    fun SetupDrawer() {
        // The toggle links the drawer to the toolbar's navigation button. syncState makes the
        // button's icon match the drawer's current state.
        val toggle = ActionBarDrawerToggle(
                this, findViewById<DrawerLayout>(R.id.drawer_layout), findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(updateThemeOnDrawer)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
    }

    fun SetupActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Passing the toolbar as root attaches the inflated title layout as a child of the
        // toolbar.
        layoutInflater.inflate(R.layout.toolbar_title_layout, findViewById<Toolbar>(R.id.toolbar))
    }

    fun SetupViewPager() {
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // The order of these calls sets the tab order: chats at position 0 and friends at 1.
        // onBackPressed relies on this order.
        viewPagerAdapter.addFragment(conversationsFragment, getString(R.string.tab_name_chats))
        viewPagerAdapter.addFragment(friendsFragment, getString(R.string.tab_name_friends))
        findViewById<ViewPager>(R.id.viewpager).adapter = viewPagerAdapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    /**
     * Back first closes an open drawer, then returns to the first tab. Only when the first tab is
     * already showing does the default back behaviour run.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        }
        else {
            val tabs = findViewById<TabLayout>(R.id.tabs)
            if(tabs.selectedTabPosition == 0) {
                super.onBackPressed();
            }
            else {
                tabs.getTabAt(0)?.select()
            }
        }
    }

    /**
     * Flipping the switch fires the listener set in SetupDrawerTheme, which does the actual theme
     * change and closes the drawer. Returning false leaves the menu item unselected.
     */
    fun switdhNightMode() : Boolean {
        val nightModeSwitch = findViewById<Switch>(R.id.nav_header_night_mode)
        nightModeSwitch.isChecked = !nightModeSwitch.isChecked
        return false
    }

    /**
     * A true return marks the chosen item as selected and closes the drawer. The night-mode item
     * returns early instead.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_night_mode -> {
                return switdhNightMode()
            }
            R.id.nav_rate_us -> {
                rateUsPopup();
            }
            R.id.nav_invite_friends -> {
                showInviteFriendsDialog()
            }
            R.id.nav_settings -> {
                controller.onSettingsClicked()
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(Gravity.START)
        return true
    }



    /**
     * The two lists run in parallel: the title at index i belongs to the fragment at index i.
     * addFragment keeps them the same length. getItem returns the already-built instances, and
     * FragmentPagerAdapter asks for them only when no fragment exists yet for a position.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Looks up the platform dimension by name. getIdentifier returns 0 when the name is not found,
     * and then the result stays 0 pixels.
     */
    fun getStatusBarHeight(context: AppCompatActivity): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Shown through the support fragment manager under the tag "coin_information". The toolbar
     * points area opens it.
     */
    fun showCoinInformationDialog() {
        //Open up coin information dialog
        val dialog = CoinInformationDialog()
        dialog.show(supportFragmentManager, "coin_information")
    }

    fun showInviteFriendsDialog() {
        val dialog = InviteFriendsDialog()
        dialog.show(supportFragmentManager, "invite_friends")
    }
}
