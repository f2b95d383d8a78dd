/*
 * Single action run against a DialogFragment; the share and store-rating objects implement it.
 */
package com.sms.messenger.Dialogs.DialogActions

import android.support.v4.app.DialogFragment

interface OnDialogAction
{
	fun executeDialogAction(owner: DialogFragment)
}
