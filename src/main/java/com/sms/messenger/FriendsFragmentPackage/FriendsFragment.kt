/*
 * Shows the contact list and carries out the navigation the controller asks for. On view creation
 * it builds the controller and lets it fill the adapter. It then gives the recycler a
 * sticky-header layout, the theme and that adapter, and routes taps to the controller. The contact
 * details dialog is started with this fragment as target, and a returned phone number goes back
 * through the controller.
 */
package com.sms.messenger.FriendsFragmentPackage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.tamir7.contacts.Contact
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ChatActivityPackage.IChatActions
import com.sms.messenger.Components.Theme.ThemeHandler
import com.sms.messenger.Components.Theme.ThemedFragment
import com.sms.messenger.Dialogs.ContactDetailDialog
import com.sms.messenger.NewChatPackage.INewChatAction
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.R
import com.sms.messenger.Utils.LifecycleHandler
import org.zakariya.stickyheaders.StickyHeaderLayoutManager

class FriendsFragment : ThemedFragment(), IFriendsView {
    lateinit var controller: IFriendsAction

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater!!.inflate(R.layout.fragment_friends, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller must exist before SetupRecycler and ConnectEvents, since both read its
        // adapter; SetupRecycler also asserts the theme is non-null.
        controller = FriendsController(activity, this)
        controller.onCreateHook()
        SetupRecycler()
        ConnectEvents()
    }

    override fun initializeTheme() {
        this.theme?.attachCallback(ThemeHandler.PRIMARY_BODY) {
            view!!.findViewById<RecyclerView>(R.id.contact_list)?.setBackgroundColor(Color.parseColor(it as String))
        }
    }

    override fun openChatActivity(conversationId: Long) {
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, conversationId)

        // Marks the coming activity switch as intentional in LifecycleHandler's shared static flag
        // before starting it.
        LifecycleHandler.sIntentionallySwitched = true
        startActivity(intent)
    }

    override fun openNewChatActivity(phoneNumber: String) {
        LifecycleHandler.sIntentionallySwitched = true
        startActivity(Intent(activity, NewChatActivity::class.java).putExtra(INewChatAction.CHAT_ACTIVITY_NEW_MESSAGE_TO, phoneNumber))
    }

    override fun showContactDetails(contact: Contact) {
        val dialog = ContactDetailDialog(contact)
        // Request code 100 is not checked in onActivityResult; any result carrying a PHONE_NUMBER
        // extra is acted on.
        dialog.setTargetFragment(this, 100)
        dialog.show(activity.supportFragmentManager, "contact_details")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //Open the chat for the number picked in the contact details dialog
        if (data != null && data.hasExtra("PHONE_NUMBER")) {
            val phoneNumber = data.getStringExtra("PHONE_NUMBER")
            controller.openActivityByPhoneNumber(phoneNumber!!)
        }
    }

    private fun SetupRecycler() {
        view!!.findViewById<RecyclerView>(R.id.contact_list).layoutManager = StickyHeaderLayoutManager()
        controller.adapter.theme = theme!!
        view!!.findViewById<RecyclerView>(R.id.contact_list).adapter = controller.adapter
    }

    private fun ConnectEvents() {
        // Null contacts from the adapter are dropped, because onFriendClicked takes a non-null
        // Contact.
        controller.adapter.onClickListener = { contact ->
            if (contact != null) {
                controller.onFriendClicked(contact)
            }
        }
    }
}
