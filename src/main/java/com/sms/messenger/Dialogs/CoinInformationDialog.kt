/*
 * Shows a title-less dialog with information about coins, colours it from the app theme and closes
 * when its button is tapped. The work runs in lifecycle order: onCreate sets the style,
 * onCreateView inflates the layout, and onViewCreated runs setupTheme before wiring the button.
 * setupTheme registers one callback per theme key on a ThemeComponent and calls reload last. Each
 * callback finds its views by id and parses the colour string it receives.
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
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeHandler
import com.sms.messenger.R
import com.sms.messenger.Views.RoundCornersButton

class CoinInformationDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current theme id is passed back unchanged, so only the title is removed.
        setStyle(STYLE_NO_TITLE, theme)
    }
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout to use as dialog or embedded fragment
        return inflater!!.inflate(R.layout.coins_info_dialog, container, true)
    }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps go through this.view, which is already set when onViewCreated runs.
        setupTheme()
        this.view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).setOnClickListener {
            dismiss()
        }
    }
    private fun setupTheme() {
        val theme = ThemeComponent(context)
        // Each callback casts its value to String and uses Color.parseColor, which throws on a
        // malformed colour string. They also reach views through view!!, so they only work while
        // the view exists.
        theme.attachCallback(ThemeHandler.PRIMARY_BODY){color ->
            view!!.findViewById<ConstraintLayout>(R.id.coins_info_dialog_root).setBackgroundColor(
                Color.parseColor(color as String))
        }
        theme.attachCallback(ThemeHandler.PRIMARY_TEXT){color ->
            view!!.findViewById<TextView>(R.id.textView3).setTextColor(
                Color.parseColor(color as String))
        }
        theme.attachCallback(ThemeHandler.INFO_TEXT){color ->
            view!!.findViewById<TextView>(R.id.textView11).setTextColor(
                Color.parseColor(color as String))
            view!!.findViewById<TextView>(R.id.textView12).setTextColor(
                Color.parseColor(color as String))
        }
        // Border and body take the same accent colour, and createDrawable is called only after
        // both are assigned.
        theme.attachCallback(ThemeHandler.ACCENT_COLOR){color ->
            view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).borderColor = Color.parseColor(color as String)
            view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).bodyColor = Color.parseColor(color as String)
            view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).createDrawable()
        }
        // This callback also calls createDrawable after changing its own colour, as the accent
        // callback does.
        theme.attachCallback(ThemeHandler.ACCENT_COLOR_RIPPLE){color ->
            view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).rippleColor = Color.parseColor(color as String)
            view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).createDrawable()
        }
        theme.attachCallback(ThemeHandler.ACCENT_COLOR_TEXT){color ->
            view!!.findViewById<RoundCornersButton>(R.id.coins_info_dialog_button).setTextColor(Color.parseColor(color as String))
        }
        // reload is called only after all six callbacks are attached.
        theme.reload()
    }
}
