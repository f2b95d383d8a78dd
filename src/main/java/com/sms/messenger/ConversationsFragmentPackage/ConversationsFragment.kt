/*
 * Shows the SMS conversation list in a RecyclerView whose adapter, conversation lookup and event
 * handling live in a ConversationsFragmentController that calls back through
 * IConversationsFragmentView. onViewCreated must build the controller before SetupRecycler and
 * ConnectEvents, because both read it. Moving fragmentState into the empty state hides the list,
 * shows a placeholder and fills it with up to four contacts that have phone numbers. Tapping a
 * contact ends in openChatWith, which opens the existing chat for that number or starts a new one.
 * Theme callbacks recolour the list, placeholder and button, and scroll callbacks slide the
 * new-chat button in or out.
 */
package com.sms.messenger.ConversationsFragmentPackage

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.tamir7.contacts.Contact
import com.github.tamir7.contacts.Contacts
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.Components.Theme.ThemedFragment
import com.sms.messenger.Dialogs.ContactDetailDialog
import com.sms.messenger.Dialogs.RemoveConversationDialog
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.ScrollBarDirectionComponent
import com.sms.messenger.Utils.SimplePermissionChecked

import de.hdodenhof.circleimageview.CircleImageView

class ConversationsFragment : ThemedFragment(), IConversationsFragmentView {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ConversationsFragmentController
    /**
     * Assigned in SetupRecycler; its two callbacks only toggle newChatVisible.
     */
    lateinit var scrollDirectionComponent : ScrollBarDirectionComponent

    /**
     * The setter does nothing when the value is unchanged, so the initial STATE_CONVERSATIONS
     * leaves visibility as the layout defines it. It reads view, so it may only be set while the
     * view exists.
     */
    override var fragmentState: String = IConversationsFragmentView.STATE_CONVERSATIONS
        set(value) {
            if (value != field) {
                field = value
                // The two checks test different constants, so a value that is neither state leaves
                // both the placeholder and the list visible.
                view.findViewById<RelativeLayout>(R.id.conversations_empty_layout).visibility =
                        if(fragmentState == IConversationsFragmentView.STATE_CONVERSATIONS)
                            View.GONE
                        else
                            View.VISIBLE
                view.findViewById<RecyclerView>(R.id.conversations_recycler_view).visibility =
                        if(fragmentState == IConversationsFragmentView.STATE_NO_CONVERSATIONS)
                            View.GONE
                        else
                            View.VISIBLE
                // A fresh contact query runs each time the state changes into
                // STATE_NO_CONVERSATIONS.
                if(fragmentState == IConversationsFragmentView.STATE_NO_CONVERSATIONS)
                    loadFourContacts()
            }
        }

    /**
     * Animates only on a real change, so repeated scroll callbacks in the same direction do not
     * restart the slide.
     */
    var newChatVisible = true
        set(value) {
            if(value != field) {
                field = value
                // The field is already assigned, so this reads the new value: true to false plays
                // SlideOutDown over 300 ms.
                YoYo.with(if (newChatVisible) Techniques.SlideInUp else Techniques.SlideOutDown)
                        .duration(300)
                        .playOn(view.findViewById<FloatingActionButton>(R.id.fab))
            }
        }

    /**
     * Removal happens only through the dialog's confirm callback, which dismisses the dialog and
     * then hands the conversation to the controller.
     */
    override fun askToRemoveConversation(conversation: Conversation) {
        val removeConvDialog = RemoveConversationDialog()
        removeConvDialog.confirmRemoval = {
            removeConvDialog.dismiss()
            controller.removeConversation(conversation)
        }
        removeConvDialog.show(activity.supportFragmentManager, "remove_conversation")
    }

    /**
     * findViewById may return null here, and the call is skipped in that case.
     */
    override fun scrollToTop(){
        val recyclerView = view.findViewById<RecyclerView>(R.id.conversations_recycler_view)
        recyclerView?.scrollToPosition(0)
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater!!.inflate(R.layout.fragment_conversations, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = ConversationsFragmentController(context, this)
        controller.onCreateHook()
        this.SetupRecycler()
        this.ConnectEvents()
        // The theme is reloaded last, after the adapter has received the theme and the views it
        // colours exist.
        this.theme?.reload()
    }


    override fun onResume() {
        super.onResume()
        // The controller's resume hook runs only when every permission is granted, while onPause
        // calls its pause hook unconditionally.
        if(SimplePermissionChecked.hasAllPermissions(context))
            controller.onResumeHook()
    }


    override fun onPause() {
        super.onPause()
        controller.onPauseHook()
    }


    /**
     * Each callback receives the option value cast to String and parsed as a colour.
     */
    override fun initializeTheme() {
        //listen to changes to the primaryBodyColor
        this.theme?.attachCallback(ThemeOptions.PRIMARY_BODY){
            // Color.parseColor throws IllegalArgumentException on a malformed colour string.
            view.findViewById<RecyclerView>(R.id.conversations_recycler_view)?.setBackgroundColor(Color.parseColor(it as String))
            view.findViewById<RelativeLayout>(R.id.conversations_empty_layout)?.setBackgroundColor(Color.parseColor(it as String))
        }
        this.theme?.attachCallback(ThemeOptions.ACCENT_COLOR){
            view.findViewById<FloatingActionButton>(R.id.fab)?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it as String))
        }
    }


    fun SetupRecycler(){
        view.findViewById<RecyclerView>(R.id.conversations_recycler_view).layoutManager = LinearLayoutManager(context)
        // theme!! throws if no theme is present. The adapter gets the theme before it is attached
        // to the list.
        controller.conversationsAdapter.setTheme(theme!!)
        view.findViewById<RecyclerView>(R.id.conversations_recycler_view).adapter = controller.conversationsAdapter
        // The first lambda hides the button and the second shows it.
        scrollDirectionComponent = ScrollBarDirectionComponent(view.findViewById(R.id.conversations_recycler_view),
                { newChatVisible = false }, { newChatVisible = true })
    }

    fun ConnectEvents(){
        view.findViewById<FloatingActionButton>(R.id.fab)
                .setOnClickListener {
                    // Starting a new conversation is left entirely to the controller.
                    controller.onNewConversation()
                }
    }

    /**
     * Fills placeholder slots 1 to 4 in the order the query returns contacts. With two contacts, n
     * = 0 and 1 fill slots 1 and 2, and n = 2 and 3 are skipped, so those slots keep whatever
     * visibility they already had.
     */
    fun loadFourContacts(){

        val contacts = Contacts.getQuery().hasPhoneNumber().find()

        for (n in 0..3){
            if(contacts.size > n){
                val contact = contacts[n]
                when(n){
                    0 -> {
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_1).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.conversations_empty_name_1).visibility = View.VISIBLE
                        // A null or empty photo URI leaves the image the view already shows.
                        if(contact.photoUri != null && contact.photoUri.isNotEmpty()){
                            view.findViewById<CircleImageView>(R.id.conversations_empty_image_1).setImageURI(Uri.parse(contact.photoUri))
                        }
                        view.findViewById<TextView>(R.id.conversations_empty_name_1).text = contact.displayName
                        // Each listener captures its own contact, so every slot opens the person
                        // it shows.
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_1).setOnClickListener {
                            onContactSelected(contact)
                        }
                    }
                    1 -> {
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_2).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.conversations_empty_name_2).visibility = View.VISIBLE
                        if(contact.photoUri != null && contact.photoUri.isNotEmpty()){
                            view.findViewById<CircleImageView>(R.id.conversations_empty_image_2).setImageURI(Uri.parse(contact.photoUri))
                        }
                        view.findViewById<TextView>(R.id.conversations_empty_name_2).text = contact.displayName
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_2).setOnClickListener {
                            onContactSelected(contact)
                        }
                    }
                    2 -> {
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_3).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.conversations_empty_name_3).visibility = View.VISIBLE
                        if(contact.photoUri != null && contact.photoUri.isNotEmpty()){
                            view.findViewById<CircleImageView>(R.id.conversations_empty_image_3).setImageURI(Uri.parse(contact.photoUri))
                        }
                        view.findViewById<TextView>(R.id.conversations_empty_name_3).text = contact.displayName
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_3).setOnClickListener {
                            onContactSelected(contact)
                        }
                    }
                    3 -> {
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_4).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.conversations_empty_name_4).visibility = View.VISIBLE
                        if(contact.photoUri != null && contact.photoUri.isNotEmpty()){
                            view.findViewById<CircleImageView>(R.id.conversations_empty_image_4).setImageURI(Uri.parse(contact.photoUri))
                        }
                        view.findViewById<TextView>(R.id.conversations_empty_name_4).text = contact.displayName
                        view.findViewById<CircleImageView>(R.id.conversations_empty_image_4).setOnClickListener {
                            onContactSelected(contact)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null contact is ignored. Exactly one number opens the chat directly. Any other count shows
     * ContactDetailDialog, targeted at this fragment with request code 100, so a choice returns
     * through onActivityResult.
     */
    fun onContactSelected(contact: Contact?){
        if(contact != null){
            if(contact.phoneNumbers.size == 1){
                val phoneNumber = contact.phoneNumbers.first()
                openChatWith(phoneNumber.number)
            }else{
                val dialog = ContactDetailDialog(contact)
                dialog.setTargetFragment(this, 100)
                dialog.show(activity.supportFragmentManager, "contact_details")
            }
        }
    }

    /**
     * Neither the request code nor the result code is checked. Any result carrying a PHONE_NUMBER
     * extra opens a chat with that number.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null){
            if(data.hasExtra("PHONE_NUMBER")){
                val phoneNumber = data.getStringExtra("PHONE_NUMBER")
                openChatWith(phoneNumber)
            }
        }
    }

    /**
     * With no conversation for the number, it starts NewChatActivity with the number as to_number.
     * Otherwise it starts ChatActivity with the id as CONV_ID. Both branches set
     * LifecycleHandler.sIntentionallySwitched before startActivity.
     */
    fun openChatWith(number: String){
        val conversationId = controller.conversationsManager.findConversationIdByPhoneNumber(number)
        if(conversationId == null){
            LifecycleHandler.sIntentionallySwitched = true
            startActivity(Intent(activity, NewChatActivity::class.java).putExtra("to_number", number))
        }else{
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("CONV_ID", conversationId)
            LifecycleHandler.sIntentionallySwitched = true
            startActivity(intent)
        }
    }
}
