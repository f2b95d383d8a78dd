/*
 * Runs the app's main screen. onCreate inflates the layout, checks that every required view
 * exists, and builds a binding from them. It wires the toolbar buttons to click listeners and
 * fills a ViewPager with tab fragments, shown through whichever TabLayout the resources choose.
 * Launch and new intents go through onNewIntent, which maps a deep-link segment or an "open" extra
 * to a tab, an activity or a dialog. onResume recomputes button visibility and the top banner, and
 * onStart checks downloadable resources and registers the two local receivers that onStop
 * unregisters. Results of started activities and permission requests can start a sync and refresh
 * every tab; all of this needs binding, which only onCreate assigns.
 */
package com.soltetix.messenger.main

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.facebook.j
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.soltetix.messenger.App
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.ads.PromoActivity
import com.soltetix.messenger.airmsg.AirMsgActivity
import com.soltetix.messenger.BaseActivity
import com.soltetix.messenger.backup.SettingsBackupActivity
import com.soltetix.messenger.chat.RecipientInputActivity
import com.soltetix.messenger.db.SyncService
import com.soltetix.messenger.lock.SettingsLockActivity
import com.soltetix.messenger.premium.CoinsPurchaseActivity
import com.soltetix.messenger.premium.PremiumDialogActivity
import com.soltetix.messenger.premium.PremiumSaleActivity
import com.soltetix.messenger.sticker.StickerSetActivity
import com.soltetix.messenger.sticker.StickerStoreFragment
import com.soltetix.messenger.wallpaper.SettingsWallpaperActivity
import com.sms.messenger.R

import java.util.ArrayList
import java.util.Date

import unnamed.ActivityCallback
import unnamed.ActivityMainBinding
import unnamed.AirMsgColorCallback
import unnamed.AnimationKeyPath
import unnamed.AnimationProperties
import unnamed.AppUpdateComponent
import unnamed.AppUpdateComponentHolder
import unnamed.AppUpdateModule
import unnamed.ChatHeadPermission
import unnamed.ContactsFragment
import unnamed.ConversationsFragment
import unnamed.DialogCacheHelper
import unnamed.ErrorUtils
import unnamed.FoldersFragment
import unnamed.FreeCoinsAction
import unnamed.GamesFragment
import unnamed.ImageViewUtils
import unnamed.IntentRunnable
import unnamed.LocalBroadcastManager
import unnamed.LottieCallbackAdapter
import unnamed.MainBroadcastReceiver
import unnamed.MainClickListener
import unnamed.MainDialogAction
import unnamed.MainPageChangeListener
import unnamed.MainPagerAdapter
import unnamed.MainRunnable
import unnamed.ManagerProvider
import unnamed.NotificationBannerClickListener
import unnamed.OpenFeatureAction
import unnamed.PlayCoreLogger
import unnamed.PositionCallback
import unnamed.PromoHelper
import unnamed.RemoteSettings
import unnamed.ResourceDownloader
import unnamed.SuccessListenerAdapter
import unnamed.TabLayoutTopBinding
import unnamed.TooltipHelper
import unnamed.UiUtils
import unnamed.UpdateException
import unnamed.UpdateManager
import unnamed.UpdateRequestTask
import unnamed.UpdateService
import unnamed.ViewAnimations
import unnamed.ViewLookup
import unnamed.appContext

/**
 * Every method below reads views through binding, a lateinit property. Calling updateBanner,
 * updateBannerAd or any other method that touches it before onCreate has assigned it throws
 * UninitializedPropertyAccessException.
 */
class MainActivity : BaseActivity() {
    var pendingSomething = DEFAULT_VALUE

    /**
     * Stays null until checkForAppUpdate first runs, and nothing in this class sets it back to
     * null, so a non-null value blocks any further check on this instance.
     */
    var updateInfoTask: Task<*>? = null
    /**
     * Both receivers are MainBroadcastReceiver instances that differ only in the integer argument.
     * This one is registered for ACTION_PREMIUM_CHANGED in onStart.
     */
    val premiumReceiver = MainBroadcastReceiver(this, 1)
    /**
     * Registered for the airmsg ACTION_STATUS_CHANGED broadcast in onStart and removed in onStop,
     * in step with premiumReceiver.
     */
    val activityReceiver = MainBroadcastReceiver(this, 0)

    /**
     * Assigned once in onCreate, and only after every required view lookup has succeeded, so each
     * field read from it afterwards refers to a view that exists.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Obtained in onCreate from the component shared across instances. checkForAppUpdate reads its
     * service and context to build the update-info request.
     */
    lateinit var appUpdateManager: UpdateManager

    /**
     * Remote settings override the resource default, and this is evaluated on every access, so
     * callers may see the container switch.
     */
    val bannerContainer: FrameLayout
        get() = if (RemoteSettings.getBoolean(
                "mainBannerOnTop",
                appContext.resources.getBoolean(R.bool.feature_mainBannerAdOnTop)
            )
        )
            /**
             * For example, with no remote value for mainBannerOnTop and the resource flag set to
             * true, the top container is returned. A remote false then switches to the bottom
             * container on the next read.
             */
            binding.adViewContainerTop as FrameLayout
        else binding.adViewContainerBottom as FrameLayout

    /**
     * Unlike bannerContainer, only the resource flag decides here. The result therefore matches
     * the tab layout that onCreate leaves visible, since onCreate hides the other one using the
     * same flag.
     */
    val tabLayout: TabLayout
        get() = if (appContext.resources.getBoolean(R.bool.feature_mainTabsOnTop))
            (binding.tabLayoutTop as TabLayoutTopBinding).root as TabLayout
        else binding.tabLayoutBottom as TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared startup timer records named checkpoints between the setup phases of this
        // method. timer.end at the end of onCreate closes the last phase.
        val timer = appInstance.startupTimer
        timer.checkpoint("Main inflate", false)
        // Inflated without a parent and not attached. The root is handed to setContentView later,
        // and only if every lookup below succeeds.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Look up every required view; the first one missing is reported by its id
        var missingId = 0
        // Each lookup sets missingId before the search, so a failure reports the id that was not
        // found. textView_title and view_avatarIcon are only checked for presence and are not
        // stored in the binding.
        val inflated = run lookup@{
            missingId = R.id.adViewContainerBottom
            // Each as-cast to a nullable type still throws ClassCastException when a view with
            // that id exists but has a different type. Only a missing view leads to the null path
            // and the error report.
            val adViewContainerBottom =
                ViewLookup.findChildView(R.id.adViewContainerBottom, view) as FrameLayout? ?: return@lookup null
            missingId = R.id.adViewContainerTop
            val adViewContainerTop =
                ViewLookup.findChildView(R.id.adViewContainerTop, view) as FrameLayout? ?: return@lookup null
            missingId = R.id.button_airmsg
            val buttonAirmsg =
                ViewLookup.findChildView(R.id.button_airmsg, view) as LottieAnimationView? ?: return@lookup null
            missingId = R.id.button_banner_close
            val buttonBannerClose =
                ViewLookup.findChildView(R.id.button_banner_close, view) as ImageButton? ?: return@lookup null
            missingId = R.id.button_coin
            val buttonCoin = ViewLookup.findChildView(R.id.button_coin, view) as ImageButton? ?: return@lookup null
            missingId = R.id.button_dailyGift
            val buttonDailyGift =
                ViewLookup.findChildView(R.id.button_dailyGift, view) as ImageButton? ?: return@lookup null
            missingId = R.id.button_newChat
            val buttonNewChat =
                ViewLookup.findChildView(R.id.button_newChat, view) as ImageButton? ?: return@lookup null
            missingId = R.id.button_premium
            val buttonPremium =
                ViewLookup.findChildView(R.id.button_premium, view) as ImageButton? ?: return@lookup null
            missingId = R.id.button_settings
            val buttonSettings =
                ViewLookup.findChildView(R.id.button_settings, view) as ImageButton? ?: return@lookup null
            missingId = R.id.group_avatar
            val groupAvatar = ViewLookup.findChildView(R.id.group_avatar, view) as Group? ?: return@lookup null
            missingId = R.id.imageView_avatar
            val imageViewAvatar =
                ViewLookup.findChildView(R.id.imageView_avatar, view) as ImageView? ?: return@lookup null
            missingId = R.id.imageView_banner
            val imageViewBanner =
                ViewLookup.findChildView(R.id.imageView_banner, view) as ImageView? ?: return@lookup null
            missingId = R.id.layout_banner
            val layoutBanner =
                ViewLookup.findChildView(R.id.layout_banner, view) as ConstraintLayout? ?: return@lookup null
            missingId = R.id.tabLayoutBottom
            val tabLayoutBottom =
                ViewLookup.findChildView(R.id.tabLayoutBottom, view) as TabLayout? ?: return@lookup null
            missingId = R.id.tabLayoutTop
            val tabLayoutTop = ViewLookup.findChildView(R.id.tabLayoutTop, view) ?: return@lookup null
            // The top tab layout is wrapped in its own small binding. Code elsewhere reaches the
            // TabLayout through that wrapper's root.
            val tabLayoutTopBinding = TabLayoutTopBinding(tabLayoutTop as TabLayout)
            missingId = R.id.textView_banner
            val textViewBanner =
                ViewLookup.findChildView(R.id.textView_banner, view) as TextView? ?: return@lookup null
            missingId = R.id.textView_banner_action
            val textViewBannerAction =
                ViewLookup.findChildView(R.id.textView_banner_action, view) as TextView? ?: return@lookup null
            missingId = R.id.textView_banner_badge
            val textViewBannerBadge =
                ViewLookup.findChildView(R.id.textView_banner_badge, view) as TextView? ?: return@lookup null
            missingId = R.id.textView_title
            if (ViewLookup.findChildView(R.id.textView_title, view) as TextView? == null) {
                return@lookup null
            }
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildView(R.id.toolbar, view) as Toolbar? ?: return@lookup null
            missingId = R.id.view
            // The view with id view is kept as a plain View and stored in the binding field named
            // view.
            val divider = ViewLookup.findChildView(R.id.view, view) ?: return@lookup null
            missingId = R.id.view_avatarBadge
            val viewAvatarBadge = ViewLookup.findChildView(R.id.view_avatarBadge, view) ?: return@lookup null
            missingId = R.id.view_avatarIcon
            if (ViewLookup.findChildView(R.id.view_avatarIcon, view) as ImageView? == null) {
                return@lookup null
            }
            missingId = R.id.viewPager
            val viewPager = ViewLookup.findChildView(R.id.viewPager, view) as ViewPager? ?: return@lookup null
            // This point is reached only when all lookups passed, so none of the fields set below
            // is null.
            val newBinding = ActivityMainBinding()
            newBinding.root = view as ConstraintLayout
            newBinding.adViewContainerBottom = adViewContainerBottom
            newBinding.adViewContainerTop = adViewContainerTop
            newBinding.buttonAirmsg = buttonAirmsg
            newBinding.buttonBannerClose = buttonBannerClose
            newBinding.buttonCoin = buttonCoin
            newBinding.buttonDailyGift = buttonDailyGift
            newBinding.buttonNewChat = buttonNewChat
            newBinding.buttonPremium = buttonPremium
            newBinding.buttonSettings = buttonSettings
            newBinding.groupAvatar = groupAvatar
            newBinding.imageViewAvatar = imageViewAvatar
            newBinding.imageViewBanner = imageViewBanner
            newBinding.layoutBanner = layoutBanner
            newBinding.tabLayoutBottom = tabLayoutBottom
            newBinding.tabLayoutTop = tabLayoutTopBinding
            newBinding.textViewBanner = textViewBanner
            newBinding.textViewBannerAction = textViewBannerAction
            newBinding.textViewBannerBadge = textViewBannerBadge
            newBinding.toolbar = toolbar
            newBinding.view = divider
            newBinding.viewAvatarBadge = viewAvatarBadge
            newBinding.viewPager = viewPager
            newBinding
        }
        // Inflation stops here without setting the binding, so no later step may run for a layout
        // missing a required view.
        if (inflated == null) {
            // getResourceName turns the numeric id held in missingId into its resource name, so
            // the message names the view that was not found.
            ErrorUtils.throwError("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflated
        // From here on, the views in binding are the ones shown on screen.
        setContentView(binding.root as ConstraintLayout)

        timer.checkpoint("Main UI setup", true)

        // The toolbar becomes the support action bar, so the menu rebuilt through
        // updateOptionsMenu appears in it.
        setSupportActionBar(binding.toolbar as Toolbar)

        (binding.groupAvatar as Group).visibility =
            if (appContext.resources.getBoolean(R.bool.feature_mainProfileIcon))
                // The avatar group is shown only when the profile-icon feature flag is on.
                // onResume applies the same flag to the avatar badge.
                View.VISIBLE else View.GONE

        (binding.imageViewAvatar as ImageView).setOnClickListener(MainClickListener(this, 6))

        // Each button gets a MainClickListener with its own code: avatar 6, coin 8, daily gift 9,
        // premium 10, new chat 11, AirMsg 12, settings 13. The banner uses codes 0 to 5 in
        // updateBanner. MainClickListener decides what each code does.
        TooltipHelper.setTooltipText(binding.buttonCoin as ImageButton, getString(R.string.coins_free_title))
        (binding.buttonCoin as ImageButton).setOnClickListener(MainClickListener(this, 8))
        TooltipHelper.setTooltipText(binding.buttonDailyGift as ImageButton, getString(R.string.sticker_dialogTitle))
        (binding.buttonDailyGift as ImageButton).setOnClickListener(MainClickListener(this, 9))
        TooltipHelper.setTooltipText(binding.buttonPremium as ImageButton, getString(R.string.settings_premium_title))
        (binding.buttonPremium as ImageButton).setOnClickListener(MainClickListener(this, 10))
        (binding.buttonNewChat as ImageButton).setOnClickListener(MainClickListener(this, 11))
        (binding.buttonNewChat as ImageButton).visibility =
            if (appContext.resources.getBoolean(R.bool.feature_mainNewChatIcon))
                // The new-chat button keeps its click listener even when hidden, so making it
                // visible later needs no rewiring.
                View.VISIBLE else View.GONE

        // The AirMsg Lottie view gets a tooltip and a click listener like the image buttons. Its
        // visibility and animation are set in updateAirMsgButton on each resume.
        TooltipHelper.setTooltipText(binding.buttonAirmsg as LottieAnimationView, getString(R.string.airmsg_title))
        (binding.buttonAirmsg as LottieAnimationView).setOnClickListener(MainClickListener(this, 12))
        TooltipHelper.setTooltipText(binding.buttonSettings as ImageButton, getString(R.string.main_profile))
        (binding.buttonSettings as ImageButton).setOnClickListener(MainClickListener(this, 13))

        timer.checkpoint("Main pager adapter", true)
        // The adapter gets a copy of appInstance.mainTabFragments in the same order. Tab indexes
        // found by scanning that list in onNewIntent therefore match tab positions.
        val adapter = MainPagerAdapter(
            supportFragmentManager, ArrayList(appInstance.mainTabFragments)
        )
        // Only conversation and folder tabs receive a position callback.
        for (i in 0 until adapter.fragments.size) {
            // findTabFragment can return null for an index, hence the safe call when the callback
            // is assigned. The PositionCallback holds index i, so the fragment's callback is tied
            // to its own tab position.
            val fragment = adapter.findTabFragment(i)
            if (fragment is ConversationsFragment || fragment is FoldersFragment) {
                fragment?.positionCallback = PositionCallback(this, i, 2)
            }
        }
        (binding.viewPager as ViewPager).adapter = adapter
        (binding.viewPager as ViewPager).addOnPageChangeListener(MainPageChangeListener(this))

        timer.checkpoint("Main tab layout", true)
        // Only the tab layout at the configured position stays visible
        val unusedTabLayout: View = if (appContext.resources.getBoolean(R.bool.feature_mainTabsOnTop))
            binding.tabLayoutBottom as TabLayout
        else (binding.tabLayoutTop as TabLayoutTopBinding).root as TabLayout
        unusedTabLayout.visibility = View.GONE
        // Links the tabs to the pager so the tab count and selection follow the adapter. This must
        // run before the loop below reads tabCount and getTabAt.
        tabLayout.setupWithViewPager(binding.viewPager as ViewPager)
        // Icons are tinted from the main_tab color resource, so a selector there can tint the
        // selected and unselected tabs differently.
        tabLayout.setTabIconTintResource(R.color.main_tab)
        // Tab text is normal-colored when unselected and selected-colored for the chosen tab.
        tabLayout.setTabTextColors(
            TabLayout.createColorStateList(
                getColor(R.color.main_tab_normal),
                getColor(R.color.main_tab_selected)
            )
        )
        for (i in 0 until tabLayout.tabCount) {
            // Icons are set unless tabs are shown as tags. Titles are set when tabs are at the
            // bottom or shown as tags.
            if (!appContext.resources.getBoolean(R.bool.feature_mainTabsAsTags)) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    // mutate gives each tab icon its own drawable state, so the tint applied by
                    // the TabLayout does not change other users of the same drawable resource.
                    tab.setIcon(
                        resources.getDrawable(adapter.findTabFragment(i)?.iconRes() ?: 0, null)?.mutate()
                    )
                }
            }
            // For example, with tabs on top and not shown as tags, only icons are set. With tabs
            // at the bottom and not shown as tags, both icons and titles are set. With tags on,
            // only titles are set.
            if (!appContext.resources.getBoolean(R.bool.feature_mainTabsOnTop) ||
                appContext.resources.getBoolean(R.bool.feature_mainTabsAsTags)
            ) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    tab.setText(adapter.findTabFragment(i)?.titleRes() ?: 0)
                }
            }
        }

        // The update component is created once, under the holder's class lock, and shared by every
        // MainActivity instance. The application context is preferred because the holder outlives
        // this activity.
        val component = synchronized(AppUpdateComponentHolder::class.java) {
            var holder = AppUpdateComponentHolder.component
            if (holder == null) {
                val context = applicationContext ?: this
                holder = AppUpdateComponent(AppUpdateModule(context))
                AppUpdateComponentHolder.component = holder
            }
            holder
        }
        // The provider returns the manager kept in appUpdateManager. Both casts throw if the
        // component holds other types.
        appUpdateManager = (component.managerProvider as ManagerProvider).get() as UpdateManager

        // Menu ownership is first assigned to whatever page the pager reports at this point,
        // before the user has switched tabs.
        updateOptionsMenu((binding.viewPager as ViewPager).currentItem)

        // The container is captured once here, while bannerContainer itself is re-read on each
        // access.
        container = bannerContainer

        timer.checkpoint("Main first time setup", true)
        // These steps run only on a fresh launch, never when the activity is recreated from saved
        // state, e.g. after rotation.
        if (savedInstanceState == null) {
            // Sent once per fresh launch. onStart sends a separate ACTION_MAINACTIVITY_STARTED
            // broadcast on every start.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(
                    "com.soltetix.messenger.ACTION_APP_OPENED"
                )
            )

            // With calculator mode on and no passcode set yet, first-start handling is skipped
            // entirely. onResume posts the passcode flow for that state.
            if (!AppUtils.isCalculatorEnabled() || appInstance.prefs.calculatorPasscode() != null) {
                // The premium start counter only advances when the app has its required
                // permissions. With a stored 1 the count becomes 2 and the promo opens once. Later
                // starts reach 3 or more and never match again.
                val startCount = appInstance.prefs.preferences.getInt("appStartPremium", 0) + 1
                if (appInstance.hasRequiredPermissions()) {
                    j.f(
                        appInstance.prefs.preferences,
                        "appStartPremium",
                        startCount
                    )
                }
                // Every condition is checked against startCount, the incremented value, even when
                // the increment above was not stored because permissions were missing.
                if (appInstance.hasRequiredPermissions() &&
                    !appInstance.prefs.isPremium() &&
                    appInstance.isSetupComplete() &&
                    startCount == 2
                ) {
                    // Request code 3 is handled in onActivityResult, where RESULT_OK opens the
                    // invite-friends dialog. The premiumDialog and premium deep links reuse the
                    // same code.
                    startActivityForResult(
                        PromoHelper.premiumIntent(this), 3
                    )
                } else {
                    // When the premium promo is shown instead, the launch intent is not handled on
                    // this start, so any deep link in it is ignored.
                    onNewIntent(intent)
                }
            }
            // Runs on every fresh launch, whether or not the first-start block above ran or the
            // premium promo was started.
            hideMainButtons()
            // Logged under the name Main. The default-SMS and permission result paths log the same
            // kind of event under their own names.
            logFirstScreenOpen("Main")
            AppUtils.logEvent(this, App.AnalyticsEvent.TabChats)
            // The notification permission is a runtime permission only from API 33, and it is
            // asked only after the core permissions are held.
            if (appInstance.hasRequiredPermissions() && Build.VERSION.SDK_INT >= 33) {
                // Request code 4 gets no handling of its own in onRequestPermissionsResult, which
                // reacts only to code 2. The result goes straight to super.
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 4)
            }
        }
        // Runs even on recreation, closing the first-time-setup phase that was opened regardless
        // of savedInstanceState.
        timer.end("Main first time setup")
    }

    /**
     * Called from onCreate with the launch intent on a fresh start, and by Android for intents
     * delivered to an existing instance. The two dialog checks run first and do not stop the
     * deep-link handling after them.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A non-premium user who arrived from local notification 11 gets the dialog behind
        // MainRunnable code 0. Premium users skip it.
        if (!appInstance.prefs.isPremium() &&
            intent.getIntExtra(
                "com.soltetix.messenger.EXTRA_LOCAL_NOTIFICATION_ID",
                0
            ) == 11
        ) {
            // Posting to the main looper runs the dialog after the current lifecycle callback
            // returns, so the activity is fully set up even when this is called from onCreate.
            Handler(Looper.getMainLooper()).post(MainRunnable(this, 0))
        }
        // For example, a stored time of 1000 with the current time at 2000 counts as passed, so
        // the dialog runs and 1 is written. A stored time in the future waits until it has passed.
        val freeMessagesNotificationScheduledFor = appInstance.prefs.preferences.getLong(
            "freeMessagesNotificationScheduledFor",
            0
        )
        // The free-messages dialog runs when it is unclaimed and either the launch came from local
        // notification 13 or the stored schedule time has passed. A stored value of 1 means
        // already handled and never matches. The default of 0 counts as passed, so with nothing
        // stored the dialog runs.
        if (!appInstance.prefs.isFreeMessagesClaimed() && (
                    intent.getIntExtra(
                        "com.soltetix.messenger.EXTRA_LOCAL_NOTIFICATION_ID",
                        0
                    ) == 13 || freeMessagesNotificationScheduledFor != 1L && freeMessagesNotificationScheduledFor < System.currentTimeMillis()
                    )
        ) {
            // Writing 1 marks the free-messages prompt as handled, so later intents skip this
            // branch until the key is rewritten.
            appInstance.prefs.preferences.edit()
                .putLong("freeMessagesNotificationScheduledFor", 1).apply()
            // Posted the same way as the code-0 runnable, so the free-messages dialog also runs
            // after the current callback returns.
            Handler(Looper.getMainLooper()).post(MainRunnable(this, 1))
        }
        // The deep-link path's last segment takes precedence over the "open" extra. Each matched
        // value returns, so smsto handling is reached only when nothing matched.
        val open = intent.data?.lastPathSegment ?: intent.getStringExtra("open")
        if (open != null) {
            when (open) {
                "animatedEmoji", "chatAttachment", "secretChat", "gif", "voice", "walkingMode", "stickers", "scheduledSend" -> {
                    // The feature name goes to OpenFeatureAction together with code 15, and
                    // MainDialogAction code 1 is passed alongside it. How and on which thread each
                    // runs is decided by runOnBackground.
                    appInstance.runOnBackground(
                        MainDialogAction(this, 1),
                        OpenFeatureAction(this, open, 15)
                    )
                    return
                }

                "stickerStore" -> {
                    // Scans for the sticker store tab. It stays -1 when no such tab exists, and
                    // the deep link is then dropped without opening a sticker set.
                    var index = -1
                    run {
                        var i = 0
                        for (tabFragment in appInstance.mainTabFragments) {
                            if (tabFragment is StickerStoreFragment) {
                                index = i
                                break
                            }
                            i++
                        }
                    }
                    if (index != -1) {
                        // selectTab with true also moves the pager through the link set up in
                        // onCreate, so the sticker store page becomes current.
                        tabLayout.selectTab(tabLayout.getTabAt(index), true)
                        AppUtils.logDebug(
                            "MainActivity.onNewIntent",
                            intent.data.toString()
                        )
                        // The query parameter id is tried before the id extra. For example, id=42
                        // opens sticker set 42 after the tab is selected.
                        val lastPathSegment = intent.data?.getQueryParameter("id") ?: intent.getStringExtra("id")
                        if (lastPathSegment != null) {
                            // A non-numeric id gives null, and then only the tab is selected.
                            val stickerSetId = lastPathSegment.toLongOrNull()
                            if (stickerSetId != null) {
                                startActivity(
                                    Intent(
                                        this@MainActivity,
                                        StickerSetActivity::class.java
                                    )
                                        .putExtra(
                                            "StickerSetActivity.EXTRA_STICKER_SET_ID",
                                            stickerSetId.toLong()
                                        )
                                )
                            }
                        }
                    }
                    return
                }

                "settingsRingtones" -> {
                    // Opens the ringtone settings on their default tab. The settingsRingtonesMusic
                    // case below differs only by the tab extra.
                    startActivity(
                        Intent(
                            this,
                            SettingsRingtoneActivity::class.java
                        )
                    )
                    return
                }

                "settingsRingtonesMusic" -> {
                    // EXTRA_TAB 2 asks SettingsRingtoneActivity to start on that tab. How the
                    // number maps to a tab is defined in that activity.
                    startActivity(
                        Intent(
                            this,
                            SettingsRingtoneActivity::class.java
                        )
                            .putExtra("com.soltetix.messenger.main.SettingsRingtoneActivity.EXTRA_TAB", 2)
                    )
                    return
                }

                "settingsDarkMode", "freeMessages" -> {
                    // Both values go to ProfileActivity, and the EXTRA_OPEN extra carries which
                    // one was requested.
                    startActivity(
                        Intent(
                            this,
                            ProfileActivity::class.java
                        )
                            .putExtra("com.soltetix.messenger.EXTRA_OPEN", open)
                    )
                    return
                }

                "airmsg" -> {
                    startActivity(
                        Intent(
                            this,
                            AirMsgActivity::class.java
                        )
                    )
                    return
                }

                "premiumDialog" -> {
                    // Uses request code 3, so a RESULT_OK from the premium dialog leads to the
                    // invite-friends dialog in onActivityResult.
                    startActivityForResult(
                        Intent(
                            this,
                            PremiumDialogActivity::class.java
                        ), 3
                    )
                    return
                }

                "contacts" -> {
                    // Same scan as the sticker store case: index is the first position in
                    // mainTabFragments holding a ContactsFragment, or -1 if none. With -1 the link
                    // is consumed and nothing happens.
                    var index = -1
                    run {
                        var i = 0
                        for (tabFragment in appInstance.mainTabFragments) {
                            if (tabFragment is ContactsFragment) {
                                index = i
                                break
                            }
                            i++
                        }
                    }
                    if (index != -1) {
                        tabLayout.selectTab(tabLayout.getTabAt(index), true)
                    }
                    return
                }

                "settingsWallpaper" -> {
                    startActivity(
                        Intent(
                            this,
                            SettingsWallpaperActivity::class.java
                        )
                    )
                    return
                }

                "messages" -> {
                    // Finds the first ConversationsFragment. Because the adapter uses the same
                    // list order, this index is also the tab position.
                    var index = -1
                    run {
                        var i = 0
                        for (tabFragment in appInstance.mainTabFragments) {
                            if (tabFragment is ConversationsFragment) {
                                index = i
                                break
                            }
                            i++
                        }
                    }
                    if (index != -1) {
                        tabLayout.selectTab(tabLayout.getTabAt(index), true)
                    }
                    return
                }

                "premium" -> {
                    // Starts the same premium intent as the first-start promo in onCreate, with
                    // the same request code 3.
                    startActivityForResult(PromoHelper.premiumIntent(this), 3)
                    return
                }

                "profile" -> {
                    startActivity(
                        Intent(
                            this,
                            ProfileActivity::class.java
                        )
                    )
                    return
                }

                "inviteFriendsDialog" -> {
                    // Shown directly, without the RESULT_OK check that request code 3 applies in
                    // onActivityResult.
                    PromoHelper.showInviteFriendsDialog(
                        this
                    )
                    return
                }

                "coins" -> {
                    startActivity(
                        Intent(
                            this,
                            CoinsPurchaseActivity::class.java
                        )
                    )
                    return
                }

                "games" -> {
                    // Finds the first GamesFragment tab. A missing games tab makes this deep link
                    // do nothing.
                    var index = -1
                    run {
                        var i = 0
                        for (tabFragment in appInstance.mainTabFragments) {
                            if (tabFragment is GamesFragment) {
                                index = i
                                break
                            }
                            i++
                        }
                    }
                    if (index != -1) {
                        tabLayout.selectTab(tabLayout.getTabAt(index), true)
                    }
                    return
                }

                "settingsLock" -> {
                    startActivity(
                        Intent(
                            this,
                            SettingsLockActivity::class.java
                        )
                    )
                    return
                }

                "premiumSale" -> {
                    // The sale event is logged before the activity starts, so it counts the
                    // attempt to show the sale rather than a confirmed display.
                    AppUtils.logEvent(
                        this,
                        App.AnalyticsEvent.PremiumSaleShow
                    )
                    startActivity(
                        Intent(
                            this,
                            PremiumSaleActivity::class.java
                        )
                    )
                    return
                }

                "lockThemes" -> {
                    // Consumed without any action, which also keeps the smsto handling below from
                    // running.
                    return
                }

                "promoGalleryLock" -> {
                    startActivity(
                        Intent(
                            this,
                            PromoActivity::class.java
                        )
                    )
                    return
                }

                "newChat" -> {
                    startActivity(
                        Intent(
                            this,
                            RecipientInputActivity::class.java
                        )
                    )
                    return
                }

                "settingsBackup" -> {
                    startActivity(
                        Intent(
                            this,
                            SettingsBackupActivity::class.java
                        )
                    )
                    return
                }
            }
        }
        // smsto handling is posted rather than run inline, so it runs after the current callback
        // finishes.
        if (intent.data?.scheme == "smsto") {
            // IntentRunnable gets the full intent with code 24, so the smsto recipient in the data
            // URI travels with it.
            Handler(Looper.getMainLooper()).post(IntentRunnable(this, intent, 24))
        }
    }

    /**
     * Back is offered to the current tab first, then moves to the first tab, and only from there
     * asks to exit.
     */
    override fun onBackPressed() {
        // The cast requires the adapter set in onCreate. For example, on tab 2 with a fragment
        // that does not consume back, the first press moves to tab 0 and the next press shows the
        // exit dialog.
        val adapter: MainPagerAdapter = (binding.viewPager as ViewPager).adapter as MainPagerAdapter
        val currentItem = adapter.findTabFragment((binding.viewPager as ViewPager).currentItem)
        if (currentItem != null && currentItem.handleBackPressed()) {
            return
        }
        if ((binding.viewPager as ViewPager).currentItem > 0) {
            (binding.viewPager as ViewPager).currentItem = 0
            return
        }

        // Built fresh on each back press that reaches this point, using the exit drawable, title
        // and text.
        val dialog =
            DialogCacheHelper(this, R.drawable.dialog_exit, getString(R.string.main_exitTitle)!!, getString(R.string.main_exitText)!!)
        // The No button has a null action, so tapping it only closes the dialog.
        dialog.setPositiveButton(getString(R.string.app_no)!!, 0, null)
        // The Yes button runs MainDialogAction code 2. The trailing 2 is passed to
        // setButtonWithDefaults as given.
        DialogCacheHelper.setButtonWithDefaults(dialog, getString(R.string.app_yes)!!, MainDialogAction(this, 2), 2)
        // A native ad is added to the exit dialog only when both flags are on.
        if (appContext.resources.getBoolean(R.bool.feature_favourites) &&
            appContext.resources.getBoolean(R.bool.feature_nativeAdExit)
        ) {
            dialog.addNativeAd()
        }
        // Shown through the same helper with the same defaults as the other dialogs in this class.
        DialogCacheHelper.showDialogWithDefaults(dialog, null, null, 3)
    }

    /**
     * Branches are tried in order and only the first match runs. When a code is 1, 6 or 7 but its
     * extra condition fails, control falls through to the PromoHelper branch with that code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1 acts only once this app is the default SMS app. It then starts a sync and
        // refreshes every tab.
        if (requestCode == 1 && appInstance.isDefaultSmsApp()) {
            // Becoming the default SMS app leads to a sync service start and a refresh of every
            // tab, the same steps as request 2 in onRequestPermissionsResult.
            startService(Intent(this, SyncService::class.java))
            val adapter: MainPagerAdapter = (binding.viewPager as ViewPager).adapter as MainPagerAdapter
            for (i in 0 until adapter.fragments.size) {
                adapter.findTabFragment(i)?.refresh()
            }
            logFirstScreenOpen("DefaultSmsApp")
        } else if (requestCode == 3) {
            // Any other result code for request 3, including a cancel, does nothing.
            if (resultCode == Activity.RESULT_OK) {
                PromoHelper.showInviteFriendsDialog(this)
            }
        } else if (requestCode == 6 && appInstance.hasRequiredPermissions()) {
            // Refreshes every tab once the required permissions are held, without starting a sync.
            val adapter: MainPagerAdapter = (binding.viewPager as ViewPager).adapter as MainPagerAdapter
            for (i in 0 until adapter.fragments.size) {
                adapter.findTabFragment(i)?.refresh()
            }
        } else if (requestCode == 7 && !appInstance.prefs.isPremium() && appInstance.isSetupComplete()) {
            // The same counter key is checked against two frequency keys in turn. The remove-ads
            // dialog takes precedence, and the premium dialog is tried only when the first check
            // returns false.
            if (appInstance.prefs.checkCounter("counterChatBack", "removeAllAdsFreqChatBack")) {
                val dialog: DialogCacheHelper = DialogCacheHelper(
                    this,
                    0,
                    getString(R.string.main_removeAllAds_title)!!,
                    getString(R.string.main_removeAllAds_subtitle)!!
                )
                // The dialog's owner is treated as its root view, so the image, Lottie, badge and
                // button views below are found inside it.
                val view = dialog.owner as View
                dialog.setOnDismiss(null)

                // INVISIBLE rather than GONE keeps the image's space in the layout while the
                // Lottie animation is shown in its place.
                view.findViewById<ImageView>(R.id.imageView)
                    .visibility = View.INVISIBLE
                val lottie =
                    view.findViewById<LottieAnimationView>(R.id.lottie)
                // The Lottie view is optional in this dialog layout, so the animation is set only
                // when it exists.
                if (lottie != null) {
                    lottie.setAnimation(R.raw.remove_all_ads)
                    lottie.visibility = View.VISIBLE
                }
                val image = view.findViewById<ImageView>(R.id.imageView_badge)
                // The no-ads badge is set and shown on top of the dialog art.
                image.setImageResource(R.drawable.ic_noads)
                image.visibility = View.VISIBLE
                // The positive button runs MainDialogAction code 0. There is no negative button,
                // and setOnDismiss(null) above sets no dismiss action.
                dialog.setPositiveButton(
                    getString(R.string.main_removeAllAds_button)!!,
                    0,
                    MainDialogAction(this, 0)
                )
                // Tints the positive button with the intruder color, which looks it up inside the
                // dialog view.
                UiUtils.setBackgroundTint(
                    R.color.intruder,
                    view.findViewById(R.id.button_positive)
                )
                DialogCacheHelper.showDialogWithDefaults(dialog, null, null, 3)
            } else if (appInstance.prefs.checkCounter("counterChatBack", "premiumDialogFreq")) {
                startActivity(
                    Intent(
                        this,
                        PremiumDialogActivity::class.java
                    )
                )
            }
        } else if (!PromoHelper.handleActivityResult(this, requestCode, resultCode)) {
            // Reached only when PromoHelper did not handle the result. An overlay-permission
            // result is logged as activated or deactivated according to the current chat-head
            // preference.
            if (ChatHeadPermission.handleOverlayResult(this, requestCode)) {
                AppUtils.logEvent(
                    this,
                    if (appInstance.prefs.isChatHeadEnabled()) App.AnalyticsEvent.ChatHeadActivated else App.AnalyticsEvent.ChatHeadDeactivated
                )
            }
        }
        // super runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles only code 2. Other codes, including 4 from onCreate, only reach super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request 2 starts a sync and refreshes the tabs only if every required permission is now
        // granted.
        if (requestCode == 2 && appInstance.hasRequiredPermissions()) {
            startService(Intent(this, SyncService::class.java))
            val adapter: MainPagerAdapter = (binding.viewPager as ViewPager).adapter as MainPagerAdapter
            for (i in 0 until adapter.fragments.size) {
                adapter.findTabFragment(i)?.refresh()
            }
            // Logged under Permissions, so analytics can tell this path from the DefaultSmsApp
            // path in onActivityResult.
            logFirstScreenOpen("Permissions")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The avatar badge, coin and gift visibility below are recomputed on every resume. For
        // example, appStartDailyCount must exceed 1 for the coin, so 2 is the first value that can
        // show it, and the other coin conditions must also hold.
        ImageViewUtils.setTint(binding.imageViewAvatar as ImageView, -1)
        (binding.viewAvatarBadge as View).visibility =
            if (!appInstance.prefs.preferences.getBoolean(
                    "profileShown",
                    false
                ) && appContext.resources.getBoolean(R.bool.feature_mainProfileIcon)
            ) View.VISIBLE else View.GONE
        (binding.buttonCoin as ImageButton).visibility = if (appInstance.hasRequiredPermissions() &&
            appInstance.prefs.canClaimFreeCoins() &&
            appInstance.prefs.preferences.getInt("appStartDailyCount", 0) > 1 &&
            appInstance.mode.isEnabled()
        ) View.VISIBLE else View.GONE
        (binding.buttonDailyGift as ImageButton).visibility = if (appInstance.hasRequiredPermissions() &&
            appInstance.mode.isEnabled() &&
            App.dayFormat.format(Date()) != appInstance.mode.preferences.getString("lastStickerShowDay", null) &&
            appInstance.mode.stickerSet.let {
                // The gift shows only while lastStickerIndex is below the last index of the set.
                // With 5 stickers, an index of 3 shows it and 4 hides it. The default of -1 shows
                // it, and a null sticker set hides it.
                it != null &&
                    appInstance.mode.preferences.getInt("lastStickerIndex", -1) < it.stickers.size - 1
            }
        ) View.VISIBLE else View.GONE
        // The AirMsg button is refreshed here on every resume as well.
        updateAirMsgButton()
        (binding.buttonSettings as ImageButton).visibility =
            if (appContext.resources.getBoolean(R.bool.feature_mainSettingsIcon))
                View.VISIBLE else View.GONE
        // updatePremiumButton ends in updateBannerAd unless it removes loaded ad views, so the ad
        // container is also refreshed on each resume.
        updatePremiumButton()

        // Runs after the buttons, and may start the one-time app update check when no
        // higher-priority banner applies.
        updateBanner()
        // These flows are posted to the root view, so they run after the current layout pass. The
        // calculator passcode takes precedence over the default-SMS screen.
        if (AppUtils.isCalculatorEnabled() &&
            appInstance.prefs.calculatorPasscode() == null
        ) {
            (binding.root as ConstraintLayout).post(MainRunnable(this, 2))
        } else if (!appInstance.hasRequiredPermissions() &&
            appContext.resources.getBoolean(R.bool.feature_fullscreenDefaultSmsApp)
        ) {
            (binding.root as ConstraintLayout).post(MainRunnable(this, 3))
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, including returns from other activities, unlike ACTION_APP_OPENED
        // in onCreate.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("com.soltetix.messenger.ACTION_MAINACTIVITY_STARTED"))
        // Downloadable resources are checked at most once every three days
        if (UiUtils.isNetworkAvailable(this)) {
            val prefs = AppUtils.getApp(this).prefs
            // 259200000 ms is 3 days (3 × 24 × 3600 × 1000).
            if (System.currentTimeMillis() - prefs.preferences.getLong("lastCheckResourceDownload_v2", 0L) >= 259200000L) {
                // With no stored value the default of 0 makes the difference larger than three
                // days, so the first start with a network runs the check. A check 2 days ago
                // (172800000 ms) is skipped.
                try {
                    // The sticker-set archive is requested on every due check. The font file is
                    // requested only once setup is complete.
                    ResourceDownloader.download(this, "stickersets.{packageName}.zip")
                    // The timestamp is saved only once setup is complete, so before that the check
                    // repeats on every start. If a download throws, the timestamp is not saved
                    // either.
                    if (AppUtils.getApp(this).isSetupComplete()) {
                        ResourceDownloader.download(this, "emojione_android.ttf")
                        AppUtils.getApp(this).prefs.preferences.edit()
                            .putLong("lastCheckResourceDownload_v2", System.currentTimeMillis())
                            .apply()
                    }
                } catch (e: Exception) {
                    // The exception is logged and swallowed, so onStart still goes on to register
                    // both receivers.
                    AppUtils.logException("ResourceDownloadService.check", e)
                }
            }
        }
        // Receivers are registered in onStart and unregistered in onStop, so broadcasts are only
        // received while the activity is visible.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(activityReceiver, IntentFilter("com.soltetix.messenger.airmsg.ACTION_STATUS_CHANGED"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(premiumReceiver, IntentFilter("com.soltetix.messenger.ACTION_PREMIUM_CHANGED"))
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the same receiver instances registered in onStart, so every start is matched
        // by one unregister.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(activityReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(premiumReceiver)
    }

    fun updateBannerAd() {
        val adapter = (binding.viewPager as ViewPager).adapter as MainPagerAdapter
        // Read once so the visibility change applies to the container chosen at this call, even if
        // the remote setting changes during it.
        val bannerContainer = this.bannerContainer
        val fragment = adapter.findTabFragment((binding.viewPager as ViewPager).currentItem)
        // Without permissions the bannerAdDefaultSmsApp setting decides. With them the banner
        // shows except on the folders tab, where mainBannerAdWhenFolders decides. isBlocked always
        // hides it.
        val visible = (if (appInstance.hasRequiredPermissions()) if (fragment is FoldersFragment)
            RemoteSettings.getBoolean(
                "mainBannerAdWhenFolders",
                appContext.resources.getBoolean(R.bool.feature_mainBannerAdWhenFolders)
            ) else true else RemoteSettings.getBoolean(
            "bannerAdDefaultSmsApp",
            appContext.resources.getBoolean(R.bool.feature_bannerAdDefaultSmsApp)
        )) && !isBlocked
        // For example, with permissions held, the folders tab current and mainBannerAdWhenFolders
        // false, the container is hidden. On any other tab it shows unless isBlocked.
        bannerContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The badge is hidden first so only the intruder branch can show it. Branches run in priority
     * order: default SMS app, notification settings, intruders, the oldest posted notification,
     * then the update check.
     */
    fun updateBanner() {
        (binding.textViewBannerBadge as TextView).visibility = View.GONE
        // Without required permissions no banner is shown, and only the update check may run.
        if (!appInstance.hasRequiredPermissions()) {
            // The layout is hidden in both branches here. The feature flag only decides whether
            // the update check also runs.
            if (appContext.resources.getBoolean(R.bool.feature_mainBannerUpdate)) {
                (binding.layoutBanner as ConstraintLayout).visibility = View.GONE
                checkForAppUpdate()
            } else {
                (binding.layoutBanner as ConstraintLayout).visibility = View.GONE
            }
            return
        }
        // Read once for both the any test and the badge count below. The lastIntrudersViewed
        // preference is read again for each record.
        val missedIntruders = appInstance.prefs.intruderRecords()
        var notification: StatusBarNotification? = null
        // Active notifications are only read on API 26+, where channel ids exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // activeNotifications lists only notifications this app has posted and that are still
            // showing.
            val statusBarNotifications =
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                    .activeNotifications
            // Among notifications on the "notification" channel, the earliest postTime wins.
            notification = statusBarNotifications.filter {
                it.notification.channelId == "notification"
            }.minByOrNull { it.postTime }
        }
        // The default-SMS prompt comes first. Its layout listener uses code 0 and its close button
        // code 1.
        if (appContext.resources.getBoolean(R.bool.feature_mainBannerDefaultSmsApp) &&
            !appInstance.isDefaultSmsApp()
        ) {
            (binding.layoutBanner as ConstraintLayout).visibility = View.VISIBLE
            (binding.imageViewBanner as ImageView).setImageResource(R.drawable.ic_banner_defaultsmsapp)
            (binding.textViewBanner as TextView).text =
                getString(R.string.defaultSmsApp_text, getString(R.string.app_name))
            (binding.textViewBannerAction as TextView).text = getString(R.string.app_next)
            (binding.textViewBannerAction as TextView).setTextColor(getColor(R.color.purple))
            (binding.layoutBanner as ConstraintLayout).setOnClickListener(MainClickListener(this, 0))
            (binding.buttonBannerClose as ImageButton).setOnClickListener(MainClickListener(this, 1))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            appContext.resources.getBoolean(R.bool.feature_mainBannerNotifications) &&
            !appInstance.prefs.isFlagSet("notificationSettings")
        ) {
            (binding.layoutBanner as ConstraintLayout).visibility = View.VISIBLE
            (binding.imageViewBanner as ImageView).setImageResource(R.drawable.ic_banner_notifications)
            (binding.textViewBanner as TextView).text =
                getString(R.string.main_banner_notifications_text)
            (binding.textViewBannerAction as TextView).text =
                getString(R.string.main_banner_notifications_action)
            (binding.textViewBannerAction as TextView).setTextColor(getColor(R.color.blue))
            (binding.layoutBanner as ConstraintLayout).setOnClickListener(MainClickListener(this, 2))
            (binding.buttonBannerClose as ImageButton).setOnClickListener(MainClickListener(this, 3))
        } else if (appContext.resources.getBoolean(R.bool.feature_intruderSelfie) &&
            appContext.resources.getBoolean(R.bool.feature_mainBannerIntruders) &&
            !missedIntruders.isEmpty() &&
            missedIntruders.any {
                // For example, records at times 100, 200 and 300 with lastIntrudersViewed at 150
                // match the any test, and the badge below shows 2.
                it.time > appInstance.prefs.preferences.getLong(
                    "lastIntrudersViewed",
                    0
                )
            }
        ) {
            (binding.layoutBanner as ConstraintLayout).visibility = View.VISIBLE
            (binding.imageViewBanner as ImageView).setImageResource(R.drawable.ic_banner_intruder)
            (binding.textViewBanner as TextView).text = getString(R.string.intruder_title)
            (binding.textViewBannerBadge as TextView).text = (missedIntruders.count {
                // Counts the same records the any test matched, so the badge number equals the
                // unseen intruder count.
                it.time > appInstance.prefs.preferences.getLong(
                    "lastIntrudersViewed",
                    0
                )
            }).toString()
            (binding.textViewBannerBadge as TextView).visibility = View.VISIBLE
            (binding.textViewBannerAction as TextView).text = getString(R.string.main_intruder_show)
            (binding.textViewBannerAction as TextView).setTextColor(getColor(R.color.intruder))
            (binding.layoutBanner as ConstraintLayout).setOnClickListener(MainClickListener(this, 4))
            (binding.buttonBannerClose as ImageButton).setOnClickListener(MainClickListener(this, 5))
        } else if (notification != null) {
            (binding.layoutBanner as ConstraintLayout).visibility = View.VISIBLE
            (binding.imageViewBanner as ImageView).setImageResource(R.drawable.ic_banner_notifications)
            (binding.textViewBanner as TextView).text = notification.notification.extras.getCharSequence(
                Notification.EXTRA_TITLE
            )
            (binding.textViewBannerAction as TextView).text =
                getString(R.string.chat_message_openUrl)
            (binding.textViewBannerAction as TextView).setTextColor(getColor(R.color.blue))
            (binding.layoutBanner as ConstraintLayout).setOnClickListener(
                NotificationBannerClickListener(this, notification, 0)
            )
            (binding.buttonBannerClose as ImageButton).setOnClickListener(
                NotificationBannerClickListener(this, notification, 1)
            )
        } else if (appContext.resources.getBoolean(R.bool.feature_mainBannerUpdate)) {
            (binding.layoutBanner as ConstraintLayout).visibility = View.GONE
            // Reached only when no banner is shown. The layout is hidden before the check so a
            // banner from an earlier call does not stay visible.
            checkForAppUpdate()
        } else {
            (binding.layoutBanner as ConstraintLayout).visibility = View.GONE
        }
    }

    /**
     * Called from updateBanner on the main thread, which reads and writes updateInfoTask without
     * other locking.
     */
    fun checkForAppUpdate() {
        // The task is cached for the activity's lifetime, so at most one update check is made per
        // instance. A failed or unanswered check is never retried.
        if (updateInfoTask == null) {
            val manager = appUpdateManager
            val service = manager.service
            // The package name from the manager's context names the app whose update information
            // is requested.
            val packageName = manager.context.packageName
            val connection = service.connection
            val appUpdateInfoTask: Task<Any>
            // Without a service connection the task fails at once with error -9. It is still
            // cached, and only success has a listener, so the failure is dropped without notice.
            if (connection == null) {
                // The error is written under the PlayCore tag only if that tag is loggable at
                // ERROR level. The failed task is created either way.
                val logger = UpdateService.logger
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", arrayOf<Any>(-9)))
                }
                appUpdateInfoTask = Tasks.forException(UpdateException(-9))
            } else {
                UpdateService.logger.info("requestUpdateInfo(%s)", packageName)
                val source = TaskCompletionSource<Any>()
                // The inner request carries the service, the package name and the completion
                // source. The outer task below wraps it for posting with code 2.
                val request = UpdateRequestTask(service, source, packageName, source)
                // The request is posted to the connection's own handler, and the result arrives
                // through the shared TaskCompletionSource.
                connection.handler().post(UpdateRequestTask(connection, source, source, request, 2))
                appUpdateInfoTask = source.task
            }
            // Success is delivered on the main thread, so the callback may touch views directly.
            appUpdateInfoTask.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                SuccessListenerAdapter(ActivityCallback(this, 19), 10)
            )
            // Saved whether the task failed at once or is still pending, so a later updateBanner
            // call does not start another check.
            updateInfoTask = appUpdateInfoTask
        }
    }

    /**
     * Called from onResume. Premium status hides the premium button, and non-premium status shows
     * it.
     */
    fun updatePremiumButton() {
        (binding.buttonPremium as ImageButton).visibility = if (appInstance.prefs.isPremium())
            View.GONE else View.VISIBLE
        // For premium users with loaded ad views the views are removed and visibility is left
        // unchanged. With an empty container the visibility update still runs.
        if (appInstance.prefs.isPremium() && bannerContainer.childCount != 0) {
            // For example, a premium user with one loaded ad view loses it here, and
            // updateBannerAd is not called.
            bannerContainer.removeAllViews()
            return
        }
        // Reached for non-premium users, and for premium users once the container is empty, so
        // visibility follows the same rules in both cases.
        updateBannerAd()
    }

    fun updateAirMsgButton() {
        // The airMsg flag decides only which of the two calls below is made. Visibility depends on
        // the connection alone.
        val enabled = appInstance.prefs.isFlagSet("airMsg")
        // Any status other than 0 counts as connected, and the button is visible only then.
        val connected = appInstance.airMsg.status.toInt() != 0
        (binding.buttonAirmsg as LottieAnimationView).visibility = if (connected) View.VISIBLE else View.GONE
        // With the flag on and no connection the button is hidden but still gets b. Every other
        // combination gets f.
        if (enabled && !connected) {
            (binding.buttonAirmsg as LottieAnimationView).b()
        } else {
            (binding.buttonAirmsg as LottieAnimationView).f()
        }
        (binding.buttonAirmsg as LottieAnimationView).e.a(
            AnimationKeyPath("**"),
            AnimationProperties.colorFilter,
            LottieCallbackAdapter(AirMsgColorCallback(this, connected, 2), 1)
        )
    }

    /**
     * twice selects between the claim path and the unconditional grant. It also picks the dialog
     * art, the text, both button labels and both FreeCoinsAction arguments.
     */
    fun grantFreeCoins(twice: Boolean) {
        // With twice, 50 coins are added only if a free claim is available, and the claim count
        // and day are recorded. Otherwise 50 are added unconditionally.
        if (twice) {
            val prefs = appInstance.prefs
            val sp = prefs.preferences
            // When no free claim is available, the coin total and claim records stay unchanged,
            // yet the analytics event and dialog below still run.
            if (prefs.canClaimFreeCoins()) {
                sp.edit().putInt("coins", prefs.coinCount() + 50)
                    .putInt(
                        "freeCoinsClaimedTimes",
                        sp.getInt("freeCoinsClaimedTimes", 0) + 1
                    )
                    .putString("freeCoinsClaimedDay", App.dayFormat.format(Date()))
                    .apply()
            }
        } else {
            val prefs = appInstance.prefs
            // For example, a balance of 120 becomes 170. The claim path does the same arithmetic
            // and also records the claim.
            prefs.setCoinCount(prefs.coinCount() + 50)
        }
        // Logged as a CoinsPurchased event with amount 50 on both paths.
        AppUtils.logEvent(this, App.AnalyticsEvent.CoinsPurchased, "amount", "50")
        // The dialog text shows 50 coins when twice is true and 100 otherwise. The analytics event
        // always reports 50.
        val dialog = DialogCacheHelper(
            this,
            if (twice) R.drawable.coin_free else R.drawable.coin_100,
            getString(R.string.coins_free_title)!!,
            getString(R.string.coins_free_text, (if (twice) 1 else 2) * 50)!!
        )
        // The image is enlarged before the scale animation below is started on it.
        dialog.enlargeImage()
        // With a null dismiss action, closing the dialog triggers nothing from this class.
        dialog.setOnDismiss(null)
        // Grows from 10% to full size around the image centre over one second. The overshoot
        // tension of 3 makes it bounce past full size before settling.
        val animation: ScaleAnimation = ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The overshoot is applied to the scale-in set up on the line above.
        animation.interpolator = OvershootInterpolator(3.0f)
        animation.duration = 1000
        (dialog.owner as View).findViewById<ImageView>(R.id.imageView)
            .startAnimation(animation)
        // The positive action gets twice directly. With twice it shows the movie icon, otherwise
        // no icon.
        dialog.setPositiveButton(
            getString(if (twice) R.string.coins_free_get2x else R.string.coins_free_claim)!!,
            if (twice) R.drawable.ic_movie else 0, FreeCoinsAction(twice, this)
        )
        // The negative action is a separate FreeCoinsAction built with 1 and twice. How that
        // differs from the positive action is decided in FreeCoinsAction.
        dialog.setNegativeButton(
            getString(if (twice) R.string.coins_purchased_moreFree else R.string.coins_purchased_exchange)!!,
            FreeCoinsAction(1, this, twice)
        )
        // The two buttons are stacked before the dialog is shown, so the positive button view
        // exists when it is fetched below.
        dialog.stackButtons()
        DialogCacheHelper.showDialogWithDefaults(dialog, null, null, 3)
        // Fetched after the dialog is shown, because the pulse animation needs the laid-out
        // button.
        val view: View = dialog.positiveButtonView()
        // Resetting the scale to 1.0 makes the pulse start from full size rather than from any
        // scale the view held before.
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        // Pulses the positive button between 100% and 110% every 500 ms, reversing forever while
        // the dialog view exists.
        val holders = arrayOf(
            PropertyValuesHolder.ofFloat("scaleX", 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f)
        )
        val scaleAnimation: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(view, *holders)
        scaleAnimation.duration = 500
        scaleAnimation.repeatMode = ValueAnimator.REVERSE
        scaleAnimation.repeatCount = ValueAnimator.INFINITE
        // The animator repeats with no end set, and nothing here cancels it.
        scaleAnimation.start()
        (binding.buttonCoin as ImageButton).visibility = View.GONE
        // The win sound plays only when sound is enabled. The completion listener releases the
        // player once playback ends.
        if (appInstance.prefs.isSoundEnabled()) {
            val player = MediaPlayer.create(this, R.raw.win)
            player.setOnCompletionListener { it.release() }
            player.start()
        }
    }

    /**
     * Only the ad container's visibility is recomputed. The banner layout and buttons keep their
     * current state.
     */
    override fun onConnectionChanged(connected: Boolean) {
        updateBannerAd()
    }

    /**
     * Runs ViewAnimations.animateIn on the avatar badge and the coin, gift and premium buttons.
     * Their final visibility still comes from onResume.
     */
    fun hideMainButtons() {
        ViewAnimations.animateIn(binding.viewAvatarBadge as View)
        ViewAnimations.animateIn(binding.buttonCoin as ImageButton)
        ViewAnimations.animateIn(binding.buttonDailyGift as ImageButton)
        ViewAnimations.animateIn(binding.buttonPremium as ImageButton)
    }

    /**
     * Only the fragment at position contributes menu items. The menu is then invalidated so it is
     * rebuilt for the new page.
     */
    fun updateOptionsMenu(position: Int) {
        // For example, with 4 fragments and position 2, only fragment 2 gets true and the other
        // three false. Then the menu is rebuilt.
        val adapter: MainPagerAdapter = (binding.viewPager as ViewPager).adapter as MainPagerAdapter
        var i: Int = 0
        val count: Int = adapter.fragments.size
        while (i < count) {
            adapter.getFragment(i).setHasOptionsMenu(i == position)
            i += 1
        }
        invalidateOptionsMenu()
    }

    /**
     * Always false for this activity, whatever the actual default SMS app state is.
     */
    override val isNotDefaultSmsApp: Boolean
        get() = false

    companion object {
        /**
         * The initial value of pendingSomething.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
