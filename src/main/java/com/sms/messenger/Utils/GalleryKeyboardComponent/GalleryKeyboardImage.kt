/*
 * Holds one media-store image entry: its row id, bucket folder and file.
 */
package com.sms.messenger.Utils.GalleryKeyboardComponent

import java.io.File

data class GalleryKeyboardImage(
        val id: Long,
        val folder: String,
        val imageFile: File
)
