// Test support: the phone's picture store and the pictures and MMS that the chat and new-message screens hand on.
package com.sms.messenger.start

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import com.sms.messenger.ImageEditorPackage.ImageEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The phone's picture store: one picture in the camera folder, the same one again at the top of the storage (no folder). */
class Gallery : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf("_id", "_data", "bucket_display_name")).apply { addRow(arrayOf(7L, picture, "Camera")); addRow(arrayOf(6L, picture, null)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    companion object { var picture = "" }
}

/** A 40x30 JPEG in the app's cache folder. */
fun picture(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
    outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
}

/** A column of the MMS rows under content://mms/PATH, in order. */
fun mms(path: String, column: String) = RuntimeEnvironment.getApplication().contentResolver
    .query(Uri.parse("content://mms/$path"), arrayOf(column), null, null, "_id")!!
    .use { c -> (0 until c.count).map { c.moveToPosition(it); c.getString(0) } }

/** The picture editor was started for request 2000 on a copy of the picture; returns the copy. */
fun editorStarted(screen: Activity): File {
    val editor = shadowOf(screen).nextStartedActivityForResult
    assertEquals(ImageEditorActivity::class.java.name, editor.intent.component!!.className)
    assertEquals(2000, editor.requestCode)
    return File(editor.intent.getStringExtra("file_name")!!).also { assertTrue(it.length() > 0) }
}
