/*
 * Shows one image, taken from the launching intent's data URI, in a zoomable view under a toolbar
 * with an up button. Glide loads the URI into the view. Its listener puts in a placeholder on
 * failure and resets zoom to 1 after either outcome. Back presses go through navigateBack.
 */
package com.soltetix.messenger.lock

import android.graphics.drawable.Drawable
import android.os.Bundle
import base.AppComponent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ortiz.touch.TouchImageView
import com.sms.messenger.R

class IntruderSelfieActivity : AppComponent() {

	override fun onBackPressed() {
		navigateBack()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_intruder_selfie)

		setSupportActionBar(findViewById(R.id.toolbar))
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// Without a data URI the toolbar is still set up but nothing is loaded.
		val uri = intent.data ?: return

		Glide.with(this)
			.asDrawable()
			.load(uri)
			.listener(object : RequestListener<Drawable> {
				override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
					findViewById<TouchImageView>(R.id.image_detail).setImageResource(R.drawable.ic_image_circle)
					findViewById<TouchImageView>(R.id.image_detail).setZoom(1f)
					return false
				}

				override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
					// Reset the zoom once the loaded image has been laid out
					findViewById<TouchImageView>(R.id.image_detail).post { findViewById<TouchImageView>(R.id.image_detail).setZoom(1f) }

					// Returning false lets Glide put the drawable into the view itself after the
					// zoom reset is posted.
					return false
				}
			})
			.into(findViewById(R.id.image_detail))
	}

}
