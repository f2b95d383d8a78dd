// The start command (README): runs the program in its host, Robolectric, as the launcher would. It fills the
// stand-in phone from the file named on the command line (Phone.kt), sends the launcher intent of the manifest
// to LoadingActivity, starts each activity that is started in turn, and prints the screen it lands on: the
// activity, the texts that show and the rows of each list (each page of a ViewPager, a dialog on top).
package com.sms.messenger.start

import android.app.Activity
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

object StartOnPhone {

    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("phone.file", args.getOrElse(0) { "src/test/resources/phone-sample.txt" })
        val result = JUnitCore().run(OnPhone::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class OnPhone {
        @Test
        fun start() {
            Phone.load(File(System.getProperty("phone.file")))
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: throw IllegalStateException("The manifest names no launcher activity")
            var top = open(launch.component!!.className, launch)
            var quiet = 0
            // Background loading posts its results to the main thread: run it until nothing new starts for a second.
            for (round in 0 until 200) {
                if (quiet >= 20) break
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                val next = shadowOf(app).nextStartedActivity
                if (next == null) quiet++ else { quiet = 0; top = open(next.component!!.className, next) }
            }
            println("Activity: " + top.javaClass.name)
            show(top.window.decorView, "  ")
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("Dialog: " + it.javaClass.name)
                show(it.window!!.decorView, "  ")
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun open(name: String, intent: android.content.Intent): Activity =
            Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()

        private fun show(view: View, indent: String) {
            if (!view.isShown) return
            when (view) {
                is TextView -> if (view.text.isNotBlank()) println(indent + view.text)
                is RecyclerView -> {
                    println(indent + "list (${view.adapter?.itemCount ?: 0} rows):")
                    for (i in 0 until view.childCount) println("$indent  - " + texts(view.getChildAt(i)).joinToString(" | "))
                }
                is ViewPager -> for (i in 0 until view.childCount) {
                    println(indent + "page:")
                    show(view.getChildAt(i), "$indent  ")
                }
                is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i), indent)
            }
        }

        private fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> listOf()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOf()
        }
    }
}
