/*
 * A Fragment base that creates a ThemeComponent once its view exists. Subclasses apply their
 * styling in initializeTheme, and lifecycle and reload calls are forwarded to the component.
 */
package com.sms.messenger.Components.Theme

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

open class ThemedFragment: Fragment(), IThemableComponent {

    protected var theme: ThemeComponent? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        theme = ThemeComponent(activity)
        initializeTheme()
    }

    open fun initializeTheme() {

    }

    override fun onPause() {
        // Before onViewCreated runs, theme is null, so these lifecycle calls do nothing.
        theme?.pause()
        super.onPause()
    }

    override fun onResume() {
        theme?.resume()
        super.onResume()
    }

    override fun onStop() {
        theme?.remove()
        super.onStop()
    }

    override fun reloadTheme() {
        theme?.reload()
    }

}
