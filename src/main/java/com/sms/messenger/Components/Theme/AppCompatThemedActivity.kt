/*
 * Base activity that owns a ThemeComponent and drives it from the activity lifecycle. onCreate
 * builds the theme, adds a coloured strip behind the translucent status bar, then lets subclasses
 * register their callbacks in initializeTheme. onResume resumes the theme so the callbacks receive
 * current values, while onPause and onStop pause it so later callbacks are dropped. On resume,
 * screens not marked first-time open PermissionsActivity and close whenever any permission is
 * missing.
 */
package com.sms.messenger.Components.Theme

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.sms.messenger.PermissionsActivityPackage.PermissionsActivity
import com.sms.messenger.Utils.SimplePermissionChecked

abstract class AppCompatThemedActivity : AppCompatActivity() {
    protected var theme: ThemeComponent? = null
    /**
     * Defaults to false, and when true onResume skips the permission check entirely.
     */
    protected var isFirstTimeActivity: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be created before attachStatusBar, because that method registers its callback
        // through a safe call that would silently do nothing on a null theme.
        theme = ThemeComponent(this)

        attachStatusBar()
        initializeTheme()
    }

    override fun onPause() {
        if (theme != null)
            theme!!.pause()
        super.onPause()
    }

    /**
     * resume() runs first so the theme callbacks fire, including the status bar colour. If
     * permissions are missing, a non-first-time screen hands off to PermissionsActivity and closes.
     */
    override fun onResume() {
        println("RESUME")
        if (theme != null)
            theme!!.resume()
        super.onResume()
        if(!isFirstTimeActivity) {
            if (!SimplePermissionChecked.hasAllPermissions(this)) {
                val newActivity = Intent(this, PermissionsActivity::class.java)
                startActivity(newActivity)
                finish()
            }
        }
    }

    override fun onStop() {
        if (theme != null)
            theme!!.remove()
        super.onStop()
    }

    open fun initializeTheme() {}

    private fun attachStatusBar() {
        // Only from KitKat on does the window get a translucent status bar, a colour strip and a
        // STATUSBAR callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            val statusBarHeight = getStatusBarHeight()
            val statusBarLayer = View(this)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

            statusBarLayer.layoutParams = layoutParams
            // Overrides the WRAP_CONTENT height with the status bar height in pixels, which is 0
            // when the platform dimension is missing.
            statusBarLayer.layoutParams.height = statusBarHeight


            (window.decorView as ViewGroup).addView(statusBarLayer)
            // The callback value is treated as a colour string such as "#222224", and parseColor
            // throws if it is malformed.
            theme?.attachCallback(ThemeHandler.STATUSBAR) {
                statusBarLayer.setBackgroundColor(Color.parseColor(it as String))
            }

        }

    }

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier yields 0 when it is
     * absent, so the height falls back to 0.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android")
        return if (resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else
            0
    }
}
