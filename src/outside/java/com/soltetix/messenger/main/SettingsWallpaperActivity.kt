/*
 * Shows a wallpaper picker screen. onCreate inflates the layout, binds four required views by hand
 * into ActivitySettingsWallpaperBinding, and fills a three-column grid only if the app reports
 * being online. When a request with code 1 returns RESULT_OK, the phone number extra from the
 * launching intent decides the next step: without it the grid refreshes in place, and with it the
 * screen finishes and passes RESULT_OK on to its caller.
 */
package com.soltetix.messenger.main

import adapters.WallpaperAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bindings.ViewFinder
import com.soltetix.messenger.utils.NoInternetView
import com.soltetix.messenger.utils.OrientationGridLayoutManager
import databinding.ActivitySettingsWallpaperBinding

class SettingsWallpaperActivity : BaseActivity() {

    lateinit var binding: ActivitySettingsWallpaperBinding
    var phoneNumber: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(2131427397, null, false)
        // Tracks the id of the view being looked up, for the error message below
        var missingId = 2131230810
        // Each lookup is nested inside the previous null check, so the first missing view skips
        // the rest and falls through to the throw below.
        val containerLayout = ViewFinder.find(2131230810, root) as FrameLayout?
        if (containerLayout != null) {
            missingId = 2131231483
            val recyclerView = ViewFinder.find(2131231483, root) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131231736
                val toolbar = ViewFinder.find(2131231736, root) as Toolbar?
                if (toolbar != null) {
                    missingId = 2131231780
                    val noInternetView = ViewFinder.find(2131231780, root) as NoInternetView?
                    if (noInternetView != null) {
                        // The cast assumes the inflated root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        val rootLayout = root as ConstraintLayout
                        binding = ActivitySettingsWallpaperBinding(rootLayout, containerLayout, recyclerView, toolbar, noInternetView)
                        setContentView(rootLayout)

                        setSupportActionBar(binding.toolbar)

                        supportActionBar?.apply {
                            setDisplayHomeAsUpEnabled(true)
                        }

                        phoneNumber = intent.getStringExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER")

                        // When offline, no layout manager or adapter is attached, so the list
                        // stays empty behind the visible no-internet view, and nothing here checks
                        // again later.
                        if (getApp().isOnline()) {
                            binding.noInternetView.visibility = View.GONE

                            val numGridColumns = 3
                            val spacing = 6
                            val layoutManager = OrientationGridLayoutManager(this, numGridColumns, spacing)
                            binding.recyclerView.layoutManager = layoutManager

                            val adapter = WallpaperAdapter(
                                this,
                                4
                            )
                            binding.recyclerView.adapter = adapter
                        } else {
                            binding.noInternetView.visibility = View.VISIBLE
                        }

                        // Hands the binding's container to the containerLayout property inherited
                        // from BaseActivity.
                        this.containerLayout = binding.containerLayout
                        return
                    }
                }
            }
        }
        // Example: if the toolbar lookup returns null, missingId is still 2131231736, so that
        // resource name appears in the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (intent.getStringExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER") == null) {
                // If the screen opened offline, no adapter was set and this null-checked call does
                // nothing.
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            // Any other request code or result is left to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
