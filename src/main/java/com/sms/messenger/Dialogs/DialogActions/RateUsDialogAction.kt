package com.sms.messenger.Dialogs.DialogActions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v4.app.DialogFragment

import com.sms.messenger.Utils.LifecycleHandler

object RateUsDialogAction : OnDialogAction
{
	
	override fun executeDialogAction(owner: DialogFragment)
	{
		val uri = Uri.parse("market://details?id=" + owner.context.packageName)
		val goToMarket = Intent(Intent.ACTION_VIEW, uri)
		
		LifecycleHandler.sIntentionallySwitched = true
		try
		{
			owner.context.startActivity(goToMarket)
		}
		catch (e: ActivityNotFoundException)
		{
			LifecycleHandler.sIntentionallySwitched = false
		}
	}
}
