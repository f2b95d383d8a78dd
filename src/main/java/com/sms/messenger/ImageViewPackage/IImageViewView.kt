/*
 * Calls the image viewer controller makes to show an image, report a missing file and fill the
 * caption.
 */
package com.sms.messenger.ImageViewPackage

interface IImageViewView
{
    fun loadImage(uri: String)

    fun fileNotFound()

    var displayName: String?

    var phoneNumber: String?
}
