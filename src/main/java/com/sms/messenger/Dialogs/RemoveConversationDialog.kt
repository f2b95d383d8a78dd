/*
 * Shows a title-less dialog that asks whether to remove a conversation. The no button dismisses it
 * and the yes button runs confirmRemoval, which the caller supplies. Once the view exists,
 * setupTheme registers ThemeComponent callbacks that parse colour strings and paint the root, the
 * texts and both RoundCornersButtons. It calls reload only after every callback is attached.
 */
package com.sms.messenger.Dialogs

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.sms.messenger.R
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeHandler
import com.sms.messenger.Views.RoundCornersButton

class RemoveConversationDialog : DialogFragment() {

	/**
	 * This is read when yes is tapped, so it can be assigned any time before that. The default
	 * does nothing, so tapping yes on an unassigned dialog has no effect.
	 */
	var confirmRemoval: () -> Unit = {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NO_TITLE, this.getTheme())
	}

	override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater!!.inflate(R.layout.remove_conversation_dialog, container, true)
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		getView().findViewById<RoundCornersButton>(R.id.remove_conversation_no_button).setOnClickListener {
			this.dismiss()
		}

		// This listener does not dismiss the dialog; after yes, only confirmRemoval runs.
		getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).setOnClickListener {
			//remove the conversation!
			confirmRemoval.invoke()
		}

		// This runs here and not in onCreate because every theme callback looks up views through
		// getView, which needs the inflated view.
		setupTheme()
	}

	private fun setupTheme() {
		val context = getContext()
		ThemeComponent(context).run {
			// Each callback casts its value to String, and Color.parseColor throws
			// IllegalArgumentException for a colour string it cannot parse.
			attachCallback(ThemeHandler.PRIMARY_BODY, {
				getView().findViewById<LinearLayout>(R.id.remove_conversation_root).setBackgroundColor(Color.parseColor(it as String))
			})
			attachCallback(ThemeHandler.PRIMARY_TEXT, {
				getView().findViewById<TextView>(R.id.remove_conversation_title).setTextColor(Color.parseColor(it as String))
			})
			attachCallback(ThemeHandler.INFO_TEXT, {
				getView().findViewById<TextView>(R.id.remove_conversation_text).setTextColor(Color.parseColor(it as String))
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_no_button).setTextColor(Color.parseColor(it))
			})
			attachCallback(ThemeHandler.ACCENT_COLOR, {
				// Both buttons get the accent as their body colour. Each button's createDrawable
				// is called after its colour properties are set.
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).borderColor = Color.parseColor(it as String)
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).bodyColor = Color.parseColor(it)
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).createDrawable()
				// With no border colour the no button shows only its accent-coloured body.
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_no_button).borderColor = Color.TRANSPARENT
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_no_button).bodyColor = Color.parseColor(it)
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_no_button).createDrawable()
			})
			attachCallback(ThemeHandler.ACCENT_COLOR_RIPPLE, {
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).rippleColor = Color.parseColor(it as String)
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).createDrawable()
			})
			attachCallback(ThemeHandler.ACCENT_COLOR_TEXT, {
				getView().findViewById<RoundCornersButton>(R.id.remove_conversation_yes_button).setTextColor(Color.parseColor(it as String))
			})
			reload()
		}
	}
}
