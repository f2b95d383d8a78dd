/*
 * Chooses the first screen at launch. If the app is the default SMS app and holds both the SMS and
 * the contact permissions, it starts the SMS library's first-time load and waits for two done
 * events: first ConversationsManager's, then SMSLibrary's. It then opens either a specific chat or
 * the conversation list. Otherwise it sends the user to the first-time setup screen. Every route
 * calls finish(), so this activity does not stay on the back stack.
 */
package com.sms.messenger.LoadingActivityPackage

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.github.tamir7.contacts.Contacts
import com.klinker.android.send_message.Utils
import com.master.permissionhelper.PermissionHelper
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ChatActivityPackage.IChatActions
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.FirstTimeLoaderPackage.FirstTimeActivity
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked

/**
 * hasSMSPermission and hasContactPermission come from PermissionChecker, which is delegated to
 * SimplePermissionChecked.
 */
class LoadingActivity : AppCompatActivity(), PermissionChecker by SimplePermissionChecked {

    private lateinit var permissionHelper: PermissionHelper

    val prefs = PrefWrapper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All three checks must pass; if any one fails, setup runs instead.
        if(Utils.isDefaultSmsApp(this) && hasSMSPermission(this) && hasContactPermission(this)) {
            System.out.println("EVERYTHING IS FINE")
            val SMSLibInstance: SMSLibrary = SMSLibrary.getInstance(this)
            // The listener is added before firstTimeLoader() runs, so it is already in place when
            // loading starts.
            SMSLibInstance.onDoneListeners.add {
                listenForOnDoneEvent()
            }
            SMSLibInstance.firstTimeLoader()

        } else {
            // The flag is set before switching activities. proceedToApp does the same, but the
            // chat routes in TryChatActivity do not.
            LifecycleHandler.sIntentionallySwitched = true
            startActivity(Intent(this, FirstTimeActivity::class.java))
            System.out.println("FIRST+++")
            finish()
        }

    }

    private fun listenForOnDoneEvent() {
        val convmgr :ConversationsManager =  ConversationsManager.getInstance()
        convmgr.listenForOnDoneEvent {

            // If no chat route was taken, it waits again, this time for SMSLibrary's done event,
            // before opening the conversation list.
            if(!TryChatActivity()) {
                val smslib: SMSLibrary = SMSLibrary.getInstance()
                smslib.listenForOnDoneEvent {
                    proceedToApp()
                }
            }
        }
    }

    /**
     * Returns true after launching a chat and finishing. A conversation id extra is checked before
     * a data URI. With neither present, nothing is started and it returns false.
     */
    fun TryChatActivity() : Boolean {
        if(intent.hasExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID)) {

            try {
                //This should already be initialized, but just to be safe.
                Contacts.initialize(this)
            } catch (e: Exception) {
            }

            // The conversation list is started first, so the chat opens on top of it and going
            // back from the chat lands on the list.
            startActivity(Intent(this, ConversationsActivity::class.java))
            startActivity(Intent(this, ChatActivity::class.java)
                    .putExtra("YOU_ARE_ON_YOUR_OWN", true)
                    .putExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, intent.getLongExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, -1L)))
            System.out.println("SECOND+++")
            finish()

            return true;
        }

        // Any non-null data URI is handed to ChatActivity unchanged.
        if(intent.dataString != null) {

            try {
                //This should already be initialized, but just to be safe.
                Contacts.initialize(this)
            } catch (e: Exception) {
            }


            startActivity(Intent(this, ConversationsActivity::class.java))
            startActivity(Intent(this, ChatActivity::class.java)
                    .putExtra("YOU_ARE_ON_YOUR_OWN", true)
                    .setData(intent.data))
            System.out.println("THIRD+++")
            finish()

            return true;
        }

        return false;
    }

    fun proceedToApp() {

        LifecycleHandler.sIntentionallySwitched = true
        startActivity(Intent(this, ConversationsActivity::class.java))
        System.out.println("FOURTH+++")
        finish()


    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
