/*
 * Runs the premium purchase screen. onCreate inflates the layout chosen by createContentView and
 * wires the close and restore-purchases actions. It also starts a pulse on the trial button,
 * requests the billing client and fills the rewarded-video progress. updateProductButton turns a
 * product and its price into button text and click listeners. startPurchase checks connectivity,
 * shows the progress overlay and hands the product to the billing client. Pulse animators stay in
 * pulseAnimators from onCreate until onDestroy cancels them. Subclasses swap the layout, product
 * list and button texts through the open members.
 */
package com.soltetix.messenger.premium

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetix.messenger.App
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.BaseActivity
import com.soltetix.messenger.g10n.ProgressBar
import com.sms.messenger.R
import unnamed.ActivityClickListener
import unnamed.AppContextHolder
import unnamed.AppContextHolder3
import unnamed.Assertions
import unnamed.BillingCallback
import unnamed.Builder
import unnamed.DismissCallback
import unnamed.DismissListenerAdapter
import unnamed.ProductInfo
import unnamed.PurchaseClickListener
import unnamed.PurchaseListener
import unnamed.RewardedClickListener
import unnamed.TelegramCallback
import unnamed.ViewBindingUtil

open class PremiumActivity : BaseActivity() {

    companion object {

        /**
         * Only set fields are printed: error null, msg "ok" and expires 5 give "msg=ok expires=5".
         * With no field set, trimming the trailing spaces leaves an empty string.
         */
        data class PurchaseValidatorResponse(
                var error: String? = null,
                var msg: String? = null,
                var expires: Long = 0
        ) {

            override fun toString() = (
                    (
                            (
                                    if (error != null) "error=" + error + " " else ""
                                    )
                                    .plus(
                                            if (msg != null) "msg=" + msg + " " else ""
                                    )
                                    .plus(
                                            if (expires != 0L) "expires=" + expires + " " else ""
                                    )
                    )
                    .trim())
        }
    }

    open val productIds: List<String>
        get() = listOf("com.sms.messenger.trial0", "com.sms.messenger.month1")

    /**
     * Looked up on every access, so it works only after setContentView.
     */
    val progressView: View get() = findViewById<View>(R.id.layout_progress)

    /**
     * Keeps every animator started in onCreate so onDestroy can cancel them; they repeat forever
     * and would otherwise keep running.
     */
    private val pulseAnimators = mutableListOf<ObjectAnimator>()

    /**
     * id tracks the view being checked, so the message names the first missing one. The root must
     * be a ConstraintLayout, or the cast throws.
     */
    open fun createContentView(): View? {
        val view = layoutInflater.inflate(R.layout.activity_premium, null, false)
        var id = R.id.button_close
        if (ViewBindingUtil.findChildViewById<ImageButton>(R.id.button_close, view) != null) {
            id = R.id.button_monthly
            if (ViewBindingUtil.findChildViewById<Button>(R.id.button_monthly, view) != null) {
                id = R.id.button_trial
                if (ViewBindingUtil.findChildViewById<Button>(R.id.button_trial, view) != null) {
                    id = R.id.imageView
                    if (ViewBindingUtil.findChildViewById<ImageView>(R.id.imageView, view) != null) {
                        id = R.id.layout_progress
                        if (ViewBindingUtil.findChildViewById<FrameLayout>(R.id.layout_progress, view) != null) {
                            id = R.id.textView_games
                            if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_games, view) != null) {
                                id = R.id.textView_restorePurchases
                                if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_restorePurchases, view) != null) {
                                    id = R.id.textView_text
                                    if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_text, view) != null) {
                                        id = R.id.textView_title
                                        if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_title, view) != null) {
                                            id = R.id.textView_trialTerms
                                            if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_trialTerms, view) != null) {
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
     * Without a connection, only the no-internet dialog is shown. Otherwise the overlay is shown,
     * and the purchase listener is stored on appInstance before the analytics event and the
     * billing request. The product travels inside the billing callback. Nothing here hides the
     * overlay again.
     */
    fun startPurchase(product: ProductInfo) {
        if (!appInstance.isNetworkConnected()) showNoInternetDialog()
        else {
            progressView.visibility = View.VISIBLE

            appInstance.purchaseCallback = PurchaseListener(this, 2.toByte())
            AppUtils.logEvent(this, App.AnalyticsEvent.PremiumPurchase)
            appInstance.withBillingClient(TelegramCallback(this, product, 25.toByte()))
        }
    }

    /**
     * Only the trial and monthly ids change views; any other id leaves them untouched, so
     * subclasses can handle their own products after calling this.
     */
    open fun updateProductButton(product: ProductInfo, price: String) {
        when (product.productId) {
            "com.sms.messenger.trial0" -> {
                findViewById<TextView>(R.id.button_trial)?.apply {
                    this.text = Html.fromHtml(
                            getString(R.string.premium_trial) + "<br/><small>"
                                    + getString(R.string.premium_trialSubtitle, price) + "</small>",
                            Html.FROM_HTML_MODE_LEGACY
                    )

                    this.setOnClickListener(PurchaseClickListener(this@PremiumActivity, product, 0.toByte()))
                }

                // Both terms strings are joined first, and the result is used as one format string
                // with price as its only argument.
                findViewById<TextView>(R.id.textView_trialTerms).text = String.format(
                        getString(R.string.premium_trialTerms) + "\n\n" + getString(R.string.premium_trialTerms2),
                        price
                )
            }

            "com.sms.messenger.month1" -> findViewById<TextView>(R.id.button_monthly)?.apply {
                this.text = Html.fromHtml(
                        getString(R.string.premium_month) + "<br/><small>"
                                + getString(R.string.premium_monthSubtitle, price) + "</small>",
                        Html.FROM_HTML_MODE_LEGACY
                )

                this.setOnClickListener(PurchaseClickListener(this@PremiumActivity, product, 1.toByte()))
            }
        }
    }

    /**
     * The dialog is shown before the dismiss listener is attached to its dialogView, and
     * onDismiss, which may be null, is passed into that listener.
     */
    fun showThankYouDialog(
            titleRes: Int,
            messageResId: Int,
            onDismiss: DismissCallback?
    ) {
        val dialogBuilder = Builder(
                this,
                R.drawable.premium_thankyou,
                getString(titleRes),
                getString(messageResId)
        ).apply {

            setupPositiveButton(getString(R.string.premium_thankYou_button), 0, null)
            setupConfettiView()
            showDialog()
        }

        dialogBuilder.dialogView?.setOnDismissListener(DismissListenerAdapter(onDismiss, this, 2.toByte()))

        // MediaPlayer.create returns null on failure, which skips playback; each player releases
        // itself when playback completes.
        if (appInstance.prefs.isSoundEnabled())
            MediaPlayer.create(this, R.raw.win)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
    }

    /**
     * The watched count defaults to 0 and is shown against config_premiumRewardedCount: with 3 and
     * 1 watched, the bar shows 1 of 3 and the text shows 2. Each view is optional and skipped when
     * absent. The listener keeps the count as of this call, so the method must run again after the
     * count changes.
     */
    fun updateRewardedVideos() {
        val pb = findViewById<ProgressBar>(R.id.progressBar_rewardedVideos)
        val remainingView = findViewById<TextView>(R.id.textView_rewardedVideos)
        val button = findViewById<TextView>(R.id.button_rewardedVideos)
        val watched = appInstance.prefs.preferences.getInt("premiumRewardedVideosWatched", 0)

        pb?.apply {
            setMax(AppContextHolder3.appContext.resources.getInteger(R.integer.config_premiumRewardedCount))
            updateProgress(watched)
        }
        remainingView?.text = (AppContextHolder3.appContext.resources.getInteger(R.integer.config_premiumRewardedCount) - watched).toString()
        button?.setOnClickListener(RewardedClickListener(this, watched, 4.toByte()))
    }

    /**
     * RESULT_OK is set before the base call finishes the activity, so the caller sees OK on back
     * press; final stops subclasses changing this.
     */
    final override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Request 10 returning OK shows the free-month thank-you dialog; every result still reaches
     * the base class afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) showThankYouDialog(R.string.sticker_congratulationsTitle, R.string.premium_monthFree_confirm, null)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        for (animator in pulseAnimators) animator.cancel()
        pulseAnimators.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // createContentView is open, so each subclass picks the layout here; every lookup below
        // depends on this call.
        setContentView(createContentView())

        findViewById<View>(R.id.textView_games)?.apply {
            this.visibility = if (AppContextHolder.appContext.resources.getBoolean(R.bool.feature_games)) View.VISIBLE else View.GONE
        }

        findViewById<View>(R.id.button_close).setOnClickListener(ActivityClickListener(this, 1.toByte()))

        findViewById<TextView>(R.id.textView_restorePurchases)?.apply {
            this.text = Html.fromHtml("<u>${getString(R.string.premium_restorePurchases)}</u>", Html.FROM_HTML_MODE_LEGACY)

            this.setOnClickListener(ActivityClickListener(this@PremiumActivity, 2.toByte()))
        }

        // Scale is reset to 1 so the pulse runs between normal size and 1.1 times, reversing every
        // 500 ms. The animator is recorded before it starts.
        for (view in listOf(findViewById<View>(R.id.button_trial)))
            view?.apply {
                scaleX = 1F
                scaleY = 1F

                ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 1.1F),
                        PropertyValuesHolder.ofFloat("scaleY", 1.1F)
                ).apply {

                    duration = 500
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                }.also { pulseAnimators.add(it) }.start()
            }

        // Terms start empty; updateProductButton fills them for the trial product.
        findViewById<TextView>(R.id.textView_trialTerms).text = ""

        appInstance.withBillingClient(BillingCallback(this, 1.toByte()))

        updateRewardedVideos()
        appInstance.prefs.onScreenShown("premium")
        AppUtils.logEvent(this, App.AnalyticsEvent.PremiumShow)
    }
}
