/*
 * Builds a title-less dialog from the rate_us_dialog layout. Its button hands this dialog to the
 * RateUsDialogAction object and then dismisses it. Theme colors come through callbacks registered
 * on a ThemeComponent, one for each ThemeHandler key used, and each parses a color string and
 * applies it to views found by id. The click is wired before setupTheme runs, and all callbacks
 * are attached before the component's reload call.
 */
package com.sms.messenger.Dialogs

import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sms.messenger.R
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeHandler
import com.sms.messenger.Dialogs.DialogActions.OnDialogAction
import com.sms.messenger.Dialogs.DialogActions.RateUsDialogAction
import com.sms.messenger.Views.RoundCornersButton

class RateUsDialog: DialogFragment(), OnDialogAction
{
    // This is a reference to the RateUsDialogAction object, not a fresh instance, so every
    // RateUsDialog shares one delegate.
    private val actionDelegate = RateUsDialogAction


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // A null inflater stops here with a NullPointerException from `!!`.
        return inflater!!.inflate(R.layout.rate_us_dialog, container, true)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        this.view.findViewById<RoundCornersButton>(R.id.rate_us_button).apply {
            this.setOnClickListener {
                // The dialog is passed as owner before it is dismissed, so the action runs while
                // the dialog is still showing.
                executeDialogAction(this@RateUsDialog)
                dismiss()
            }
        }

        setupTheme()
    }

    private fun setupTheme()
    {
        ThemeComponent(context).apply {

            // Each color arrives as Any and is cast to String, so a value of another type throws
            // ClassCastException. A string that Color.parseColor cannot read throws
            // IllegalArgumentException.
            this.attachCallback(ThemeHandler.PRIMARY_BODY) {
                this@RateUsDialog.view.findViewById<ConstraintLayout>(R.id.rate_us_dialog_root)
                    .setBackgroundColor(Color.parseColor(it as String))
            }

            this.attachCallback(ThemeHandler.PRIMARY_TEXT) {
                this@RateUsDialog.view.findViewById<TextView>(R.id.textView3)
                    .setTextColor(Color.parseColor(it as String))
            }

            // The INFO_TEXT color goes to two text views.
            this.attachCallback(ThemeHandler.INFO_TEXT) {
                this@RateUsDialog.view.findViewById<TextView>(R.id.textView11)
                    .setTextColor(Color.parseColor(it as String))
                this@RateUsDialog.view.findViewById<TextView>(R.id.textView12)
                    .setTextColor(Color.parseColor(it as String))
            }

            this.attachCallback(ThemeHandler.ACCENT_COLOR) {
                this@RateUsDialog.view.findViewById<RoundCornersButton>(R.id.rate_us_button)
                    .borderColor = Color.parseColor(it as String)
                this@RateUsDialog.view.findViewById<RoundCornersButton>(R.id.rate_us_button)
                    .bodyColor = Color.parseColor(it as String)
                this@RateUsDialog.view.findViewById<RoundCornersButton>(R.id.rate_us_button)
                    .createDrawable()
            }

            this.attachCallback(ThemeHandler.ACCENT_COLOR_RIPPLE) {
                // After the ripple color is set, createDrawable is called again so the button's
                // drawable is rebuilt.
                this@RateUsDialog.view.findViewById<RoundCornersButton>(R.id.rate_us_button)
                    .rippleColor = Color.parseColor(it as String)
                this@RateUsDialog.view.findViewById<RoundCornersButton>(R.id.rate_us_button)
                    .createDrawable()
            }

            this.attachCallback(ThemeHandler.ACCENT_COLOR_TEXT) {
                this@RateUsDialog.view.findViewById<RoundCornersButton>(R.id.rate_us_button)
                    .setTextColor(Color.parseColor(it as String))
            }

            // reload is called last, once every callback above is registered.
            this.reload()
        }
    }

    // The override only forwards the owner to the shared delegate, so this dialog adds no
    // behaviour of its own.
    override fun executeDialogAction(owner: DialogFragment)
    {
        this.actionDelegate.executeDialogAction(owner)
    }
}
