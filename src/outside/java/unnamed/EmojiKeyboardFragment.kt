/*
 * Hosts an emoji keyboard: a tab bar and view pager of emoji pages, a delete button, and a bar
 * that offers or tracks a download of the emoji font. onCreateView looks up nine required views
 * and stores them in binding. onViewCreated wires the pager, tabs, icons and click listeners, and
 * picks the opening page. While started, the fragment is registered for two local broadcast
 * actions, and refreshDownloadState updates the download bar. Every member that touches views
 * checks binding first, so calls made outside the view lifecycle do nothing.
 */
package unnamed

import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.facebook.internal.e
import com.google.android.material.tabs.TabLayout
import com.soltetix.messenger.App
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.ResourceDownloadService
import com.soltetix.messenger.emoji.EmojiTextView
import com.sms.messenger.R

class EmojiKeyboardFragment : Fragment() {

    /**
     * Set only after all nine views are found in onCreateView, and cleared in onDestroyView. The
     * null checks elsewhere depend on this.
     */
    var binding: RecipientBinding? = null

    val downloadReceiver = e(this, 12)
    var emojiHelper: EmojiPageHelper? = null
    var pagerAdapter: EmojiPagerAdapter? = null
    /**
     * The setter returns before storing when no view is bound, so the field keeps its old value
     * until a view exists. When bound, it tints the tab indicator and the icon of tab 0 with
     * SRC_ATOP.
     */
    var indicatorColor = 0
        set(indicatorColor1) {
            if (binding == null) return
            val tabLayout = binding!!.tabLayout
            field = indicatorColor1
            tabLayout.setSelectedTabIndicatorColor(field)
            val tab = tabLayout.getTabAt(0)
            if (tab?.icon == null) return
            tab.icon!!.colorFilter = PorterDuffColorFilter(field, PorterDuff.Mode.SRC_ATOP)
        }

    /**
     * With the animated emoji feature on and page 1 showing, the bar is hidden. It is also hidden
     * when the font file is installed and no download is pending or running. Otherwise the bar
     * shows either the teaser with the button, or the progress text with the progress bar. For
     * example, with the font missing and nothing pending, the teaser and button show and the
     * progress bar is hidden.
     */
    fun refreshDownloadState() {
        if (binding == null) return

        val layoutDownload = binding!!.layoutDownload

        val isAppropriateEmojiVersionInstalled = FontUtils.isInstalled(
            requireContext(),
            "emojione_android.ttf"
        )
        val isAppropriateEmojiVersionEnabled = FontUtils.isDownloadPending("emojione_android.ttf")
        // A download counts as running if it is queued in FontUtils or is the current download of
        // ResourceDownloadService.
        val isDownloadInProgress =
            isAppropriateEmojiVersionEnabled || ResourceDownloadService.currentDownload == "emojione_android.ttf"
        // hide the download bar on the animated tab, or when the font is present and no download is running
        if (AppContextHolder.appContext.resources.getBoolean(R.bool.feature_animatedEmoji) && binding!!.viewPager.currentItem == 1 || isAppropriateEmojiVersionInstalled && !isDownloadInProgress) {
            layoutDownload.visibility = View.GONE
            return
        }
        layoutDownload.visibility = View.VISIBLE
        binding!!.textViewDownload.text =
            getString(if (isDownloadInProgress) R.string.download_emojisProgress else R.string.download_emojisTeaser)
        binding!!.progressBarDownload.visibility =
            if (isDownloadInProgress) View.VISIBLE else View.GONE
        binding!!.buttonDownload.visibility =
            if (isDownloadInProgress) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup below stops at its first missing view: it reports the resource name through
        // CrashReporter.throwNullPointer and returns null without setting binding.
        val view = layoutInflater.inflate(R.layout.keyboard_emoji, container, false)
        val id = R.id.button_download
        val buttonDownload = ViewLookup.findChild(id, view) as Button?
        if (buttonDownload == null) {
            val missingId = view.resources.getResourceName(id)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val deleteId = R.id.imageButton_delete
        val imageButtonDelete = ViewLookup.findChild(deleteId, view) as ImageButton?
        if (imageButtonDelete == null) {
            val missingId = view.resources.getResourceName(deleteId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val layoutId = R.id.layout_download
        val layoutDownload = ViewLookup.findChild(layoutId, view) as ConstraintLayout?
        if (layoutDownload == null) {
            val missingId = view.resources.getResourceName(layoutId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val progressId = R.id.progressBar_download
        val progressBarDownload = ViewLookup.findChild(progressId, view) as ProgressBar?
        if (progressBarDownload == null) {
            val missingId = view.resources.getResourceName(progressId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val tabLayoutId = R.id.tabLayout
        val tabLayout = ViewLookup.findChild(tabLayoutId, view) as TabLayout?
        if (tabLayout == null) {
            val missingId = view.resources.getResourceName(tabLayoutId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val textId = R.id.textView_download
        val textViewDownload = ViewLookup.findChild(textId, view) as TextView?
        if (textViewDownload == null) {
            val missingId = view.resources.getResourceName(textId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val pagerId = R.id.viewPager
        val viewPager = ViewLookup.findChild(pagerId, view) as ViewPager?
        if (viewPager == null) {
            val missingId = view.resources.getResourceName(pagerId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        val separatorId = R.id.view_separator
        val viewSeparator = ViewLookup.findChild(separatorId, view)
        if (viewSeparator == null) {
            val missingId = view.resources.getResourceName(separatorId)
            CrashReporter.throwNullPointer("Missing required view with ID: $missingId")
            return null
        }
        // Requires the inflated root to be a ConstraintLayout; the cast throws otherwise.
        val recipientBinding = RecipientBinding(
            view as ConstraintLayout, buttonDownload,
            imageButtonDelete, layoutDownload, progressBarDownload, tabLayout,
            textViewDownload, viewPager, viewSeparator
        )
        binding = recipientBinding
        return view
    }

    override fun onDestroyView() {
        // After this, refreshDownloadState, onViewCreated and the indicatorColor setter return
        // early until a new view is created.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        // The receiver is registered before the refresh, so broadcasts that arrive after the
        // initial state is read still reach it. The registration is undone in onStop.
        val intentFilter = IntentFilter("com.soltetix.messenger.emoji.ACTION_EMOJI")
        intentFilter.addAction("com.soltetix.messenger.ResourceDownloadService.ACTION_DOWNLOAD_PROGRESS")
        val localBroadcastManager = LocalBroadcasts.getInstance(requireContext())
        localBroadcastManager.registerReceiver(downloadReceiver, intentFilter)
        refreshDownloadState()
        super.onStart()
    }

    override fun onStop() {
        val localBroadcastManager = LocalBroadcasts.getInstance(requireContext())
        localBroadcastManager.unregisterReceiver(downloadReceiver)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (binding == null) return
        val progressBarDownload = binding!!.progressBarDownload
        val viewPager = binding!!.viewPager
        val tabLayout = binding!!.tabLayout
        val pagerAdapter = EmojiPagerAdapter(childFragmentManager)
        this.pagerAdapter = pagerAdapter
        viewPager.adapter = pagerAdapter
        // Tab 0 gets the recent-emoji icon after setupWithViewPager has created the tabs from the
        // adapter.
        viewPager.addOnPageChangeListener(PageChangeListener(this, 1))
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setTabTextColors(
            resources.getColor(R.color.textLight, null),
            resources.getColor(R.color.textLight, null)
        )
        val tab = tabLayout.getTabAt(0)
        if (tab != null) {
            // Tab.parent is the owning TabLayout; if it is null, the method reports through
            // VariantHolder and stops before any later setup.
            val tabView = tab.parent
            if (tabView == null) {
                VariantHolder.throwIllegalArgument("Tab not attached to a TabLayout")
                return
            }
            tab.setIcon(DrawableLoader.getDrawable(tabView.context, R.drawable.ic_emoji_recent))
        }

        // label the animated emoji tab
        if (AppContextHolder.appContext.resources.getBoolean(R.bool.feature_animatedEmoji)) {
            // With the feature on, tab 1 shows a rendered emoji view instead of adapter text.
            val imageView = EmojiTextView(
                view.context, null,
                14
            )
            imageView.textSize = 18f
            imageView.text = "\ud83d\ude0d"
            imageView.setTextColor(view.context.getColor(R.color.black))
            tabLayout.getTabAt(1)?.setCustomView(imageView)
        }
        var tab1: TabLayout.Tab?
        val app: App = AppUtils.getApp(view.context)
        // without the animated emoji tab, the category tabs sit one position further left
        var adjustTabIndex =
            if (AppContextHolder.appContext.resources.getBoolean(R.bool.feature_animatedEmoji)) 0 else -1
        val categoryEmojiList: MutableList<String?> = ArrayList()
        categoryEmojiList.add("\ud83d\ude00") // smileys
        categoryEmojiList.add("\ud83d\udc3b") // animals
        categoryEmojiList.add("\ud83c\udf54") // food
        categoryEmojiList.add("\u26bd") // sports
        categoryEmojiList.add("\ud83d\ude96") // travel
        categoryEmojiList.add("\ud83d\udca1") // objects
        categoryEmojiList.add("\u2764") // symbols
        for (emojiText in categoryEmojiList) {
            // indexOf returns the first match, so this mapping holds only while the list entries
            // stay distinct.
            tab1 = tabLayout.getTabAt(adjustTabIndex + 2 + categoryEmojiList.indexOf(emojiText))
            if (tab1 != null) {
                val emojiLabel = SpannableString(emojiText)
                // Each label goes through the app's emoji helper before it is set as the tab text.
                app.emojiHelper.process(emojiLabel)
                tab1.setText(emojiLabel)
            }
        }
        // This is the tab after the seven categories: 2 + 7 + 0 = 9 with the feature on, or 8 with
        // it off.
        var flagStringIndex = 2 + categoryEmojiList.size + adjustTabIndex
        tab1 = tabLayout.getTabAt(flagStringIndex)
        if (tab1 != null) {
            val emojiLabel = SpannableString(
                "\ud83c\udfc1"
            )
            app.emojiHelper.process(emojiLabel)
            tab1.setText(emojiLabel)
        }
        // Runs the setter again now that the tabs and the tab 0 icon exist, so the stored color
        // reaches them.
        indicatorColor = indicatorColor
        // With no recent emojis, the pager always opens on page 1. Otherwise it moves there only
        // when the showAnimated argument is true, and else stays on page 0, the recents.
        if (app.prefs.recentEmojis.size != 0) {
            val args = arguments
            if (args != null) {
                val showAnimated: Boolean = args.getBoolean("showAnimated", false)
                if (showAnimated) {
                    viewPager.setCurrentItem(1, false)
                }
            }
        } else {
            viewPager.setCurrentItem(1, false)
        }
        // The listener indices separate the delete action from the download action.
        binding!!.imageButtonDelete.setOnClickListener(ClickListener(this, 0))
        binding!!.buttonDownload.setOnClickListener(ClickListener(this, 1))
        @ColorInt val textColor = view.context.getColor(R.color.white)
        // Tints both progress drawables so the indeterminate and determinate states match in
        // white.
        progressBarDownload.indeterminateDrawable
            .colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
        progressBarDownload.progressDrawable
            .colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
    }
}
