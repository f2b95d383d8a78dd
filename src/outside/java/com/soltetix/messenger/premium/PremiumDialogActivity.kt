/*
 * Shows a compact premium dialog built on Premium2Activity that offers a single weekly product.
 * Its layout adds a more-options link and a content panel clipped to its outline, with a
 * FrameLayout root instead of a ConstraintLayout. updateProductButton reuses the trial button for
 * the weekly product. A result for request 1 is passed on to the caller before the activity
 * finishes.
 */
package com.soltetix.messenger.premium

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sms.messenger.R
import unnamed.ActionClickListener
import unnamed.Assertions
import unnamed.ClickDispatcher
import unnamed.ProductInfo
import unnamed.ViewBindingUtil

class PremiumDialogActivity : Premium2Activity() {

    override val productIds: List<String>
        get() = listOf("com.sms.messenger.week1")

    /**
     * Checks the dialog layout's views in order, so the error names the first missing one; the
     * root must be a FrameLayout.
     */
    override fun createContentView(): View? {
        val view = layoutInflater.inflate(R.layout.activity_premium_dialog, null, false)
        var id = R.id.button_close
        if (ViewBindingUtil.findChildViewById<ImageButton>(R.id.button_close, view) != null) {
            id = R.id.button_moreOptions
            if (ViewBindingUtil.findChildViewById<Button>(R.id.button_moreOptions, view) != null) {
                id = R.id.button_trial
                if (ViewBindingUtil.findChildViewById<Button>(R.id.button_trial, view) != null) {
                    id = com.giphy.sdk.ui.R.id.content
                    if (ViewBindingUtil.findChildViewById<ConstraintLayout>(com.giphy.sdk.ui.R.id.content, view) != null) {
                        id = R.id.layout_progress
                        if (ViewBindingUtil.findChildViewById<FrameLayout>(R.id.layout_progress, view) != null) {
                            id = R.id.recyclerView_dots
                            if (ViewBindingUtil.findChildViewById<RecyclerView>(R.id.recyclerView_dots, view) != null) {
                                id = R.id.textView_text
                                if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_text, view) != null) {
                                    id = R.id.textView_trialTerms
                                    if (ViewBindingUtil.findChildViewById<TextView>(R.id.textView_trialTerms, view) != null) {
                                        id = R.id.viewPager
                                        if (ViewBindingUtil.findChildViewById<ViewPager2>(R.id.viewPager, view) != null) {
                                            return view as FrameLayout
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
     * The base pass still handles the trial and monthly ids. For the weekly id, the trial button
     * gets the weekly text and an ActionClickListener that replaces any earlier listener, and the
     * terms get fixed text without a price.
     */
    override fun updateProductButton(product: ProductInfo, price: String) {
        super.updateProductButton(product, price)

        if (product.productId == "com.sms.messenger.week1") {

            findViewById<TextView>(R.id.button_trial)?.apply {
                this.text = Html.fromHtml(
                        getString(R.string.premiumDialog_weeklyButton) + "<br/><small>"
                                + getString(R.string.premiumDialog_weeklyButtonNote, price) + "</small>",
                        Html.FROM_HTML_MODE_LEGACY
                )

                this.setOnClickListener(ActionClickListener(this@PremiumDialogActivity, product, 22.toByte()))
            }

            findViewById<TextView>(R.id.textView_trialTerms).text = getString(R.string.premiumDialog_terms)
        }
    }

    /**
     * The literal is one of the listed names, so the check holds and setupDefaultPager runs.
     */
    override fun setupPager() =
            if ("alphaTextAndCall" in listOf("alphaTextAndCall", "betaPrivateMessages", "alphaGamify", "betaCalculator"))
                setupDefaultPager()
            else
                setupColoredPager()

    /**
     * super runs first, so request 10 still shows the thank-you dialog. Request 1 then passes its
     * result code and data on unchanged and closes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            setResult(resultCode, data)
            finish()
        }
    }

    /**
     * This runs after PremiumActivity's setup, so the fixed terms text set here replaces the empty
     * text set there. clipToOutline keeps the content panel's children inside its outline.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(com.giphy.sdk.ui.R.id.content).clipToOutline = true
        findViewById<TextView>(R.id.button_moreOptions).apply {
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            this.setOnClickListener(ClickDispatcher(this@PremiumDialogActivity, 7.toByte()))
        }

        findViewById<TextView>(R.id.textView_trialTerms).text = getString(R.string.premiumDialog_terms)
    }
}
