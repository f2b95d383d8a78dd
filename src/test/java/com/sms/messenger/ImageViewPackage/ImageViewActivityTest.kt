/*
 * Checks ImageViewActivity, which is opened with string extras. A readable picture is shown
 * together with the name and number from the intent, and its close button finishes the screen. A
 * picture that cannot be read, or no picture at all, shows a toast and the screen finishes at
 * once.
 */
package com.sms.messenger.ImageViewPackage

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sms.messenger.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes a string extra; extras that are not passed are simply absent from the
     * intent.
     */
    private fun open(vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(ImageViewActivity::class.java, Intent(app, ImageViewActivity::class.java).apply {
            extras.forEach { putExtra(it.first, it.second) }
        }).setup().get()

    @Test
    fun showsThePictureWithNameAndNumberAndCloses() {
        // An android.resource URI pointing at one of the app's own drawables, so the picture
        // resolves without writing any file.
        val picture = "android.resource://${app.packageName}/${R.drawable.def_avatar}"
        val viewer = open("file_uri" to picture, "display_name" to "Anna Novak", "phone_number" to "+15550100001")
        assertNotNull(viewer.findViewById<ImageView>(R.id.image_view_photo).drawable)
        assertEquals("Anna Novak", viewer.findViewById<TextView>(R.id.image_view_title_name).text.toString())
        assertEquals("+15550100001", viewer.findViewById<TextView>(R.id.image_view_phone_number).text.toString())
        viewer.findViewById<View>(R.id.image_view_close_button).performClick()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun aMissingPictureIsToldAndCloses() {
        // A file URI under the cache directory for a file that was never created, as after a
        // deletion.
        val deleted = open("file_uri" to Uri.fromFile(File(app.cacheDir, "gone.jpg")).toString(), "display_name" to "Anna Novak")
        assertEquals("Image was not found", ShadowToast.getTextOfLatestToast())
        assertTrue(deleted.isFinishing)
        // No file_uri extra at all also ends the screen.
        assertTrue(open("display_name" to "Anna Novak").isFinishing)
        // Two toasts in all: each failed open shows exactly one.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
