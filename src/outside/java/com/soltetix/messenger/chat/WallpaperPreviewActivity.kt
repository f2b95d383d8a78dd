/*
 * Previews a chat wallpaper for one phone number, either a built-in one chosen by index or an
 * image or video picked from the device. onCreate reads the extras, starts the media picker when
 * no index was given, binds the views and loads a built-in wallpaper. The picker's answer arrives
 * later in onActivityResult, which shows a video on the SurfaceView or loads an image in the
 * background. The back and next buttons share WallpaperClickListener, told apart by 0 and 1, and
 * getBitmapAngle turns a picked image's stored orientation into degrees.
 */
package com.soltetix.messenger.chat

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import base.BaseActivity
import bindings.WallpaperPreviewBinding
import com.bumptech.glide.Glide
import com.soltetix.messenger.App
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.R
import components.LoadWallpaperTask
import components.VideoSurfaceCallback
import components.WallpaperClickListener
import components.WallpaperLoadCallback
import exif.ExifReader
import imaging.ImageSettings
import shared.AppContextHolder
import views.ViewFinder
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Locale

class WallpaperPreviewActivity : BaseActivity() {

    companion object {
        const val NO_WALLPAPER = 0
    }

    /**
     * This is a required extra, and onCreate throws IllegalArgumentException when it is absent.
     */
    lateinit var phoneNumber: String
    lateinit var binding: WallpaperPreviewBinding
    /**
     * -1 means the picker is used, 0 means the default drawable, and a higher value means the
     * numbered wallpaper fetched from the base URL.
     */
    var wallpaperIndex = -1
    /**
     * Set only after a video has been picked; it stays null for images and for built-in
     * wallpapers.
     */
    var videoUri: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val intentUri = data?.data
        // Request code 1 matches the startForResult call in onCreate; any other code only reaches
        // super.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // User canceled media picker, close the activity
                finish()

            } else if (resultCode == Activity.RESULT_OK && data != null && intentUri != null) {
                // User has picked media to preview
                if (intent.getBooleanExtra("com.soltetix.messenger.chat.EXTRA_VIDEO", false)) {
                    // The picker's type filter came from the same EXTRA_VIDEO flag, so the result
                    // is treated as a video without its type being checked.
                    binding.imageView.visibility = View.GONE

                    // Show the video on the surface view
                    val callback = VideoSurfaceCallback(this, intentUri, 1)
                    binding.surfaceView.holder.addCallback(callback)
                    videoUri = intentUri

                } else {
                    binding.surfaceView.visibility = View.GONE

                    backDispatcher()

                    // Load and display the image in the background
                    App.runAsync(LoadWallpaperTask(this, intentUri, 0), WallpaperLoadCallback(this, 0))
                }
            }
        }
        // super is called for every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wallpaperIndex = intent.getIntExtra("com.soltetix.messenger.chat.EXTRA_WALLPAPER_INDEX", -1)

        // The picker is started first, but onCreate carries on and still binds the layout, so the
        // views exist by the time the result comes back.
        if (wallpaperIndex == -1) {
            // Start the media picker
            val intent = Intent(Intent.ACTION_PICK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            // EXTRA_VIDEO sets the MIME filter here, and it is read again in onActivityResult to
            // choose how the result is shown.
            if (getIntent().getBooleanExtra("com.soltetix.messenger.chat.EXTRA_VIDEO", false))
                intent.setType("video/*")
            else
                intent.setType("image/*")
            startForResult(intent, 1)
        }

        // Inflate layout
        val view = layoutInflater.inflate(2131427399, null, false)
        // missingId follows the lookups so the exception names the first view not found.
        var missingId = 2131231181
        binding = run bind@{
            // The guideline only has to exist; it is not passed to the binding.
            if (ViewFinder.findView(2131231181, view) as Guideline? == null) return@bind null
            missingId = 2131231203
            val backButton = ViewFinder.findView(2131231203, view) as ImageButton? ?: return@bind null
            missingId = 2131231205
            val nextButton = ViewFinder.findView(2131231205, view) as ImageButton? ?: return@bind null
            missingId = 2131231235
            val imageView = ViewFinder.findView(2131231235, view) as ImageView? ?: return@bind null
            missingId = 2131231471
            val progressBar = ViewFinder.findView(2131231471, view) as ProgressBar? ?: return@bind null
            missingId = 2131231586
            val surfaceView = ViewFinder.findView(2131231586, view) as SurfaceView? ?: return@bind null
            missingId = 2131231736
            val toolbar = ViewFinder.findView(2131231736, view) as Toolbar? ?: return@bind null
            WallpaperPreviewBinding(view as ConstraintLayout, backButton, nextButton, imageView, progressBar, surfaceView, toolbar)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Store phone number for later
        phoneNumber = intent.getStringExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER") ?: throw IllegalArgumentException("Missing extra com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER")

        // Only a given index loads here; the picker case loads in onActivityResult.
        if (wallpaperIndex >= 0) {
            binding.surfaceView.visibility = View.GONE
            if (wallpaperIndex == 0)
                Glide.with(binding.imageView).load(ResourcesCompat.getDrawable(resources, R.drawable.default_message_background, null)).into(binding.imageView)
            else
                Glide.with(binding.imageView).load(Uri.parse(String.format(Locale.ROOT, "%swallpapers/wallpaper-%s%02d.png", AppContextHolder.appContext.getString(R.string.base_url), getString(R.string.flavor_id), wallpaperIndex))).apply(ImageSettings.defaults(this)).into(binding.imageView)
        }

        // Both buttons use one listener class, with 0 for back and 1 for next.
        binding.backButton.setOnClickListener(WallpaperClickListener(this, 0))
        binding.nextButton.setOnClickListener(WallpaperClickListener(this, 1))
        backDispatcher().callback().handleBackPress()
    }

    // Calculate an image orientation (in degree) from an Android Uri
    fun getBitmapAngle(uri: Uri): Float {
        // The MediaStore ORIENTATION column holds degrees, so a value found there is returned as
        // is. Only the EXIF fallback goes through the table at the end.
        var angle = 0f
        var cursor: Cursor? = null
        try {
            try {
                // A failing query is logged and leaves cursor null, so the EXIF path is tried
                // instead.
                cursor = contentResolver?.query(uri, arrayOf<String>(MediaStore.Images.Media.ORIENTATION), null, null, null)
            } catch (e: Exception) {
                AppUtils.logError("WallpaperPreviewActivity.getBitmapAngle", e)
            }
            try {
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    // Column 0 is used because the projection asks for a single column.
                    val orientationColumn: Int = 0
                    angle = cursor.getInt(orientationColumn).toFloat()
                    return angle
                }
            } catch (e: Exception) {
                AppUtils.logError("WallpaperPreviewActivity.getBitmapAngle", e)
            }
        } finally {
            // This also runs on the early return, so the cursor is closed on every path.
            cursor?.close()
        }
        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // The value read here is an EXIF orientation code, not degrees; the table below
                // converts it.
                angle = ExifReader(inputStream).getOrientation(0).toFloat()
            }
        } catch (e: FileNotFoundException) {
            AppUtils.logError("WallpaperPreviewActivity.getBitmapAngle", e)
        } catch (e: IOException) {
            AppUtils.logError("WallpaperPreviewActivity.getBitmapAngle", e)
        } finally {
            try {
                // A failure to close is logged and does not change the result.
                inputStream?.close()
            } catch (e: IOException) {
                AppUtils.logError("WallpaperPreviewActivity.getBitmapAngle", e)
            }
        }
        // EXIF orientation codes: 3 is a 180-degree turn, 6 is 90 and 8 is 270 clockwise. Every
        // other code gives 0, including the mirrored ones and a failed read that left angle at 0.
        return when (angle.toInt()) {
            3 -> 180f
            6 -> 90f
            8 -> 270f
            else -> 0f
        }
    }
}
