/*
 * Reads the launching intent and drives the view: it loads the image named by the URI extra or
 * reports failure, then applies the optional name and number extras.
 */
package com.sms.messenger.ImageViewPackage

import android.support.v7.app.AppCompatActivity

class ImageViewController(val activity: AppCompatActivity, val view: IImageViewView) : IImageViewActions{
    fun onCreateHook()
    {
        // Without the URI extra the view is told the file is missing; the caption extras below are
        // still applied.
        if (activity.intent.hasExtra(FILE_URI_KEY))
        {
            view.loadImage(activity.intent.getStringExtra(FILE_URI_KEY))
        }else
        {
            view.fileNotFound()
        }
        // Absent extras leave the view's properties unassigned, so their setters never run.
        if (activity.intent.hasExtra(DISPLAY_NAME)) {
            view.displayName = activity.intent.getStringExtra(DISPLAY_NAME)
        }
        if (activity.intent.hasExtra(PHONE_NUMBER)) {
            view.phoneNumber = activity.intent.getStringExtra(PHONE_NUMBER)
        }
    }
    companion object {
        val FILE_URI_KEY = "file_uri"
        val DISPLAY_NAME = "display_name"
        val PHONE_NUMBER = "phone_number"
    }
}
