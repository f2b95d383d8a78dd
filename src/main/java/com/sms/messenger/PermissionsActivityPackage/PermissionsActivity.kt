/*
 * Holds the app at start until SMS and contacts read permissions are granted, then routes the user
 * once loading finishes. If both are already granted it waits at once; otherwise PermissionHelper
 * asks, runs the first-time loader on grant, and then waits. When ConversationsManager reports
 * done, a non-default SMS app goes to FirstTimeActivity, while the default one also waits for
 * SMSLibrary before opening ConversationsActivity.
 */
package com.sms.messenger.PermissionsActivityPackage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.master.permissionhelper.PermissionHelper
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.FirstTimeLoaderPackage.FirstTimeActivity
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked

class PermissionsActivity : AppCompatThemedActivity(),
        PermissionChecker by SimplePermissionChecked {



    private lateinit var permissionHelper: PermissionHelper
    /**
     * Created with the activity as argument at construction time, before onCreate runs.
     */
    val prefs = PrefWrapper(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstTimeActivity = true
        val context: Context = this
        // When both are already granted, the first-time loader is not started here.
        if (hasSMSPermission(context) && hasContactPermission(context)) {

            listenForOnDoneEvent()

        } else {
            // Request code 100 lets the helper recognise its result when it is passed on from
            // onRequestPermissionsResult.
            permissionHelper = PermissionHelper(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS), 100)


            permissionHelper.requestAll {
                SMSLibrary.getInstance().firstTimeLoader()

                listenForOnDoneEvent()

            }


            // A true flag shows a toast and sends the user to the app's system settings; a false
            // one asks again at once, which repeats for each refusal.
            permissionHelper.denied {denied ->
                if (denied) {
                    Toast.makeText(this, "Messenger needs this permission to work properly.", Toast.LENGTH_LONG).show()
                    permissionHelper.openAppDetailsActivity()
                } else {
                    // Recursively ask for permission again
                    permissionHelper.request(null)
                }
            }

        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper learns of the result only through this call, so without it neither the grant
        // nor the denied callback runs.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun listenForOnDoneEvent() {
        ConversationsManager.getInstance().listenForOnDoneEvent {
            println(">>>>> listen for on done event")

            if (!prefs.isDefaultSmsApp()) {
                    println(">>>>> stop it")
                    // Set before each activity switch in this method, ahead of startActivity and
                    // finish.
                    LifecycleHandler.sIntentionallySwitched = true
                    startActivity(Intent(this, FirstTimeActivity::class.java))

                    this.finish()
                }
            else {
                println(">>>>> skipping")

                // Second wait: on the default-SMS path, SMSLibrary's own done event must also
                // arrive before conversations open.
                SMSLibrary.getInstance().listenForOnDoneEvent {
                        LifecycleHandler.sIntentionallySwitched = true
                        startActivity(Intent(this, ConversationsActivity::class.java))
                        this.finish()
                    }

            }
        }
    }
}
