/*
 * Shows a title-less dialog built from the invite_friends_dialog layout whose one button forwards
 * to the shared InviteFriendsDialogAction object and then closes the dialog. Android calls
 * onCreate, onCreateView and onViewCreated in that order, and onViewCreated wires the click and
 * then runs setupTheme. setupTheme registers one callback per ThemeHandler key with a
 * ThemeComponent, and each callback paints the matching views from a color string. Every callback
 * looks its views up again through the fragment's view, so a callback only works while that view
 * exists.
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
import com.sms.messenger.Dialogs.DialogActions.InviteFriendsDialogAction
import com.sms.messenger.Dialogs.DialogActions.OnDialogAction
import com.sms.messenger.Views.RoundCornersButton

class InviteFriendsDialog: DialogFragment(), OnDialogAction
{
    // This holds the InviteFriendsDialogAction object itself rather than a new instance, so every
    // dialog of this kind shares the same delegate.
    private val actionDelegate = InviteFriendsDialogAction


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The current theme value is passed back, so only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // The `!!` makes a null inflater throw instead of returning a view.
        return inflater!!.inflate(R.layout.invite_friends_dialog, container, true)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Reads the fragment's own view property instead of the nullable parameter, which relies
        // on onCreateView having returned a view.
        this.view.findViewById<RoundCornersButton>(R.id.invite_friends_button).apply {
            this.setOnClickListener {
                // The action runs with this dialog as owner before dismiss, so the delegate sees
                // the dialog while it is still showing.
                executeDialogAction(this@InviteFriendsDialog)
                dismiss()
            }
        }

        setupTheme()
    }

    private fun setupTheme()
    {
        ThemeComponent(context).apply {

            // Each callback receives its value untyped. A value that is not a String fails the
            // cast, and a string that Color.parseColor cannot read throws
            // IllegalArgumentException.
            this.attachCallback(ThemeHandler.PRIMARY_BODY) {
                this@InviteFriendsDialog.view.findViewById<ConstraintLayout>(R.id.invite_friends_root)
                    .setBackgroundColor(Color.parseColor(it as String))
            }

            this.attachCallback(ThemeHandler.PRIMARY_TEXT) {
                this@InviteFriendsDialog.view.findViewById<TextView>(R.id.textView3)
                    .setTextColor(Color.parseColor(it as String))
            }

            this.attachCallback(ThemeHandler.INFO_TEXT) {
                this@InviteFriendsDialog.view.findViewById<TextView>(R.id.textView11)
                    .setTextColor(Color.parseColor(it as String))
                this@InviteFriendsDialog.view.findViewById<TextView>(R.id.textView12)
                    .setTextColor(Color.parseColor(it as String))
            }

            this.attachCallback(ThemeHandler.ACCENT_COLOR) {
                // Border and body both take the accent color, and createDrawable runs only after
                // both fields are set.
                this@InviteFriendsDialog.view.findViewById<RoundCornersButton>(R.id.invite_friends_button)
                    .borderColor = Color.parseColor(it as String)
                this@InviteFriendsDialog.view.findViewById<RoundCornersButton>(R.id.invite_friends_button)
                    .bodyColor = Color.parseColor(it as String)
                this@InviteFriendsDialog.view.findViewById<RoundCornersButton>(R.id.invite_friends_button)
                    .createDrawable()
            }

            this.attachCallback(ThemeHandler.ACCENT_COLOR_RIPPLE) {
                this@InviteFriendsDialog.view.findViewById<RoundCornersButton>(R.id.invite_friends_button)
                    .rippleColor = Color.parseColor(it as String)
                this@InviteFriendsDialog.view.findViewById<RoundCornersButton>(R.id.invite_friends_button)
                    .createDrawable()
            }

            this.attachCallback(ThemeHandler.ACCENT_COLOR_TEXT) {
                this@InviteFriendsDialog.view.findViewById<RoundCornersButton>(R.id.invite_friends_button)
                    .setTextColor(Color.parseColor(it as String))
            }

            // reload is called only after all six callbacks are attached.
            this.reload()
        }
    }

    override fun executeDialogAction(owner: DialogFragment)
    {
        this.actionDelegate.executeDialogAction(owner)
    }
}
