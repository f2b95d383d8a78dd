/*
 * Opens the system share chooser with a plain-text invite message, so the user picks which app
 * sends it.
 */
package com.sms.messenger.Dialogs.DialogActions

import android.content.Intent
import android.support.v4.app.DialogFragment

import com.sms.messenger.Utils.LifecycleHandler

object InviteFriendsDialogAction : OnDialogAction
{
	override fun executeDialogAction(owner: DialogFragment)
	{
		// Marks the switch as intentional before leaving for the chooser, so LifecycleHandler
		// won't flag the app as out of focus.
		LifecycleHandler.sIntentionallySwitched = true
		
		val intent = Intent()
		intent.action = Intent.ACTION_SEND
		intent.putExtra(Intent.EXTRA_TEXT, "Check out new Messenger App! Get it for free: http://messenger.example/get")
		intent.type = "text/plain"
		
		owner.context.startActivity(Intent.createChooser(intent, "Invite"))
	}
}
