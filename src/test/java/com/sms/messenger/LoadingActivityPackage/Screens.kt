// Test helper for the start and main-screen tests: a fresh stand-in phone, a way to let the background
// loading of the managers post its results to the main thread, and what a list shows.
package com.sms.messenger.LoadingActivityPackage

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sms.messenger.SMSLibrary.CanonicalManager
import com.sms.messenger.SMSLibrary.ContactManager
import com.sms.messenger.start.Phone
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object Screens {
    val app get() = RuntimeEnvironment.getApplication()

    /** Fills the phone; the managers live as long as the process, so what an earlier test's phone left goes. */
    fun phone(vararg lines: String) {
        Phone.load(lines.toList())
        CanonicalManager.getInstance(app).cache.clear()
        ContactManager.getInstance(app).run { cache.clear(); tried.clear() }
    }

    /** Runs the main thread until [done] holds (background loading posts there). */
    fun settle(done: () -> Boolean = { false }): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The activities started since the last call, in order (Robolectric hands the latest first). */
    fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    /** The texts that show in [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** The rows of a list as they show. */
    fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    /** The row of a list that shows [text]. */
    fun row(list: RecyclerView, text: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
}
