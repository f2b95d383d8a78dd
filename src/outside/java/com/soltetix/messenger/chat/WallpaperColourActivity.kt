/*
 * Shows a four-column grid of wallpaper colours under a toolbar with an up button. The layout is
 * inflated first, and its three required views are looked up by ID before the content view is set.
 */
package com.soltetix.messenger.chat

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.bumptech.glide.c_2
import com.soltetix.messenger.R
import components.WallpaperAdapter
import views.ViewFinder

class WallpaperColourActivity : BaseActivity() {

    /**
     * In night mode, read as a boolean resource through c_2.b, the normal back handling runs;
     * otherwise the activity finishes with result true and no data.
     */
    override fun handleBackPress() {
        if (c_2.b.resources.getBoolean(R.bool.nightMode))
            onBackPressed()
        else
            finishWithResult(true, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout
        val contentView = layoutInflater.inflate(2131427398, null, false)
        // missingId is moved forward before each lookup, so the exception names the first view
        // that was not found.
        var missingId = 2131231483
        val recycler = ViewFinder.findView(2131231483, contentView) as RecyclerView?
        if (recycler != null) {
            missingId = 2131231736
            val toolbar = ViewFinder.findView(2131231736, contentView) as Toolbar?
            if (toolbar != null) {
                missingId = 2131231768
                // The third view only has to exist; it is not kept.
                if (ViewFinder.findView(2131231768, contentView) != null) {
                    setContentView(contentView as ConstraintLayout)

                    setSupportActionBar(toolbar)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)

                    // 8 dp converted to pixels and truncated: on a screen with density 2.75 this
                    // gives 22, which WallpaperAdapter receives as spacing.
                    val itemSpacing = (resources.displayMetrics.density * 8).toInt()
                    recycler.apply {
                        setLayoutManager(GridLayoutManager(this@WallpaperColourActivity, 4))
                        setAdapter(WallpaperAdapter(this@WallpaperColourActivity, itemSpacing))
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }
}
