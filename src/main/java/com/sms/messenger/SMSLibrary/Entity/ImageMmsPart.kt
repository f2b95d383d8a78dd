/*
 * An MMS part that carries an image, referenced by content Uri.
 */
package com.sms.messenger.SMSLibrary.Entity

import android.net.Uri

data class ImageMmsPart(
    val imageUri : Uri,
) : AbstractMmsPart()
