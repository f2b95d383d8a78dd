/*
 * Shows a premium screen with a feature pager and a row of page dots, built on PremiumActivity's
 * billing and button logic. onCreate lets PremiumActivity inflate the layout through the
 * overridden createContentView, then calls setupPager, which subclasses override to pick
 * setupDefaultPager or setupColoredPager. Both fill a ViewPager2 with twelve PremiumItem pages,
 * link it to the dots RecyclerView and post a PagerRunnable five seconds later. autoScrollPager
 * advances the page with wraparound and posts the next PagerRunnable.
 */
package com.soltetix.messenger.premium

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sms.messenger.R
import unnamed.AppContextHolder
import unnamed.Assertions
import unnamed.DotsPageListener
import unnamed.IntruderPagerAdapter
import unnamed.PagerRunnable
import unnamed.PremiumItem
import unnamed.PremiumPagerAdapter
import unnamed.ProductInfo
import unnamed.TaskDispatcher2
import unnamed.ViewBindingUtil

open class Premium2Activity : PremiumActivity() {

    /**
     * id is set before each check, so if button_trial is missing the message passed to
     * Assertions.throwNullPointer names button_trial. The return null is reached only if that call
     * returns. The root is cast to ConstraintLayout, so another root type fails with
     * ClassCastException.
     */
    override fun createContentView(): View? {
        val view = layoutInflater.inflate(R.layout.activity_premium2, null, false)
        var id = R.id.button_close
        if (ViewBindingUtil.findChildViewById<ImageButton>(R.id.button_close, view) != null) {
            id = R.id.button_monthly
            if (ViewBindingUtil.findChildViewById<Button>(R.id.button_monthly, view) != null) {
                id = R.id.button_trial
                if (ViewBindingUtil.findChildViewById<Button>(R.id.button_trial, view) != null) {
                    id = R.id.layout_progress
                    if (ViewBindingUtil.findChildViewById<FrameLayout>(R.id.layout_progress, view) != null) {
                        id = R.id.recyclerView_dots
                        if (ViewBindingUtil.findChildViewById<RecyclerView>(R.id.recyclerView_dots, view) != null) {
                            id = R.id.textView_restorePurchases
                            if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_restorePurchases, view) != null) {
                                id = R.id.textView_text
                                if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_text, view) != null) {
                                    id = R.id.textView_title
                                    if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_title, view) != null) {
                                        id = R.id.textView_trialTerms
                                        if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_trialTerms, view) != null) {
                                            id = R.id.viewPager
                                            if (ViewBindingUtil.findChildViewById<ViewPager2>(R.id.viewPager, view) != null) {
                                                return view as ConstraintLayout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Assertions.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * The base call sets the trial button's text, listener and terms first, and only the text is
     * replaced afterwards; with the order reversed, the base text would win.
     */
    override fun updateProductButton(product: ProductInfo, price: String) {
        super.updateProductButton(product, price)

        if (product.productId == "com.sms.messenger.trial0") {
            findViewById<TextView>(R.id.button_trial)?.text = Html.fromHtml(
                    getString(R.string.premium2_trial) + "<br/><small>"
                            + getString(R.string.premium_trialSubtitle, price) + "</small>",
                    Html.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * Each page gets its own background from colors[index], so colors needs an entry for every
     * index the loop reaches, or the lookup throws IndexOutOfBoundsException.
     */
    fun setupColoredPager() {
        val colors = listOf(-65446, -16743169, -9025793, -6487884, -9979800, -33239, -14627083, -15479021, -41823, -13093065, -10053172, -12271929, -15616)

        val items = mutableListOf<PremiumItem>()

        // Screen 5 is skipped; icons and texts are consecutive resource ids
        for (index in 0 until 13)
            if (index != 5)
                // Only the first page can get the teaser string, and only when feature_games is
                // true; every other page gets null.
                items.add(
                        PremiumItem(
                                colors[index],
                                2131231391 + index,
                                getString(2131952620 + index),
                                getString(2131952607 + index),
                                if (index == 0 && AppContextHolder.appContext.resources.getBoolean(R.bool.feature_games)) getString(R.string.premium_teaser_noGames) else null
                        )
                )

        val pager: ViewPager2 = findViewById(R.id.viewPager)
        val dots: RecyclerView = findViewById(R.id.recyclerView_dots)
        val pageColor: Int = getColor(R.color.white)
        val dotColor = getColor(R.color.white_transparent)
        val selectedDotColor = getColor(R.color.white)
        pager.adapter = PremiumPagerAdapter(items, pageColor)
        pager.registerOnPageChangeCallback(DotsPageListener(dots, 2.toByte()))
        dots.layoutManager = LinearLayoutManager(dots.context, LinearLayoutManager.HORIZONTAL, false)
        // The dot adapter is sized from items.size, so there is one dot per page, and it receives
        // a TaskDispatcher2 that holds the pager.
        dots.adapter = IntruderPagerAdapter((items.size), dotColor, selectedDotColor, (TaskDispatcher2(pager, 19.toByte())))

        // The byte argument is 1 here, 0 in setupDefaultPager and 2 in autoScrollPager.
        findViewById<ViewPager2>(R.id.viewPager).postDelayed(PagerRunnable(this, 1.toByte()), 5000)
    }

    open fun setupPager() = setupDefaultPager()

    /**
     * Same twelve pages as setupColoredPager, but all use windowBackground, icons start from
     * another base id, the adapter gets no page color, and the dots use separator and textBlack.
     */
    fun setupDefaultPager() {
        val items = mutableListOf<PremiumItem>()

        // Screen 5 is skipped; icons and texts are consecutive resource ids
        for (index in 0 until 13)
            if (index != 5)
                items.add(
                        PremiumItem(
                                getColor(R.color.windowBackground),
                                2131231378 + index,
                                getString(2131952620 + index),
                                getString(2131952607 + index),
                                if (index == 0 && AppContextHolder.appContext.resources.getBoolean(R.bool.feature_games)) getString(R.string.premium_teaser_noGames) else null
                        )
                )

        val pager: ViewPager2 = findViewById(R.id.viewPager)
        val dots: RecyclerView = findViewById(R.id.recyclerView_dots)
        val dotColor = getColor(R.color.separator)
        val selectedDotColor = getColor(R.color.textBlack)
        pager.adapter = PremiumPagerAdapter(items, null)
        pager.registerOnPageChangeCallback(DotsPageListener(dots, 2.toByte()))
        dots.layoutManager = LinearLayoutManager(dots.context, LinearLayoutManager.HORIZONTAL, false)
        dots.adapter = IntruderPagerAdapter((items.size), dotColor, selectedDotColor, (TaskDispatcher2(pager, 19.toByte())))

        findViewById<ViewPager2>(R.id.viewPager).postDelayed(PagerRunnable(this, 0.toByte()), 5000)
    }

    /**
     * With 12 pages and currentItem 11, next is 12, which is not below itemCount, so page 0 is
     * shown. Nothing is scheduled when the activity is finishing or the pager or its adapter is
     * absent.
     */
    fun autoScrollPager() {
        if (isFinishing) return

        val pager = findViewById<ViewPager2>(R.id.viewPager) ?: return
        val adapter = pager.adapter ?: return
        val next = pager.currentItem + 1

        pager.setCurrentItem(
                if (next >= adapter.itemCount) 0 else next
        )

        // The early returns above are the only places where this method does not reschedule.
        pager.postDelayed(PagerRunnable(this, 2.toByte()), 5000)
    }

    /**
     * super.onCreate sets the content view, so it must come first; otherwise the non-null pager
     * lookups find no view and throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupPager()
    }
}
