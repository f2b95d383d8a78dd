/*
 * Shows a contact's photo, name and phone numbers in a title-less dialog and returns the chosen
 * number to the target fragment. The contact is passed in directly or looked up by phone number in
 * one of the secondary constructors. onViewCreated creates localTheme, fills the views, installs
 * ContactPhoneAdapter with a click callback and then runs setupTheme. A tapped row calls
 * targetFragment.onActivityResult with result code 1 and the activity's intent carrying
 * "PHONE_NUMBER", then dismisses. The adapter reads theme colours directly from the same
 * localTheme when it builds rows.
 */
package com.sms.messenger.Dialogs

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.tamir7.contacts.Contact
import com.github.tamir7.contacts.Contacts
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeHandler
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.R
import de.hdodenhof.circleimageview.CircleImageView

class ContactDetailDialog() : DialogFragment(){
    /**
     * Assigned in onViewCreated before the adapter and setupTheme use it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var localTheme:ThemeComponent
    /**
     * Set only by the secondary constructors. It stays null under the no-argument constructor or
     * when the lookup finds nothing.
     */
    var contact:Contact? = null
    @SuppressLint("ValidFragment")
    constructor(contact:Contact):this(){
        this.contact = contact
    }
    @SuppressLint("ValidFragment")
    constructor(address:String):this(){
        contact = findContactByNumber(address)
    }
    /**
     * Runs an equality query on the phone number field and keeps the first match, or null when
     * nothing matches.
     */
    fun findContactByNumber(number:String):Contact?{
        val contacts =
            Contacts.getQuery().whereEqualTo(Contact.Field.PhoneNumber, number).find()
        return contacts.firstOrNull()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
    }
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout to use as dialog or embedded fragment
        return inflater!!.inflate(R.layout.contact_info_dialog, container, true)
    }
    override fun onViewCreated(view: View?,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the null check, so it exists even when the dialog closes straight away.
        localTheme = ThemeComponent(context)
        // Without a contact (no stored number matched, or the system recreated the fragment) there
        // is nothing to show, so the dialog closes.
        if(contact == null) return dismiss()
        // The photo is set only for a non-empty photoUri. Otherwise the layout's default image
        // stays.
        if(!contact?.photoUri.isNullOrEmpty()){
            view!!.findViewById<CircleImageView>(R.id.contact_info_profile).setImageURI(Uri.parse(contact!!.photoUri))
        }
        view!!.findViewById<TextView>(R.id.contact_info_name).text = contact!!.displayName
        // The click callback is assigned after the adapter is attached. This still works because
        // each row's listener reads onItemClicked at click time, not at bind time.
        view.findViewById<RecyclerView>(R.id.contact_phones_recycler_view).adapter =
            ContactPhoneAdapter(contact!!,localTheme)
        view.findViewById<RecyclerView>(R.id.contact_phones_recycler_view).layoutManager =
            LinearLayoutManager(activity)
        (view.findViewById<RecyclerView>(R.id.contact_phones_recycler_view).adapter as ContactPhoneAdapter).onItemClicked = {number ->
            targetFragment.onActivityResult(
                targetRequestCode,
                1,
                activity.intent.putExtra("PHONE_NUMBER",number))
            dismiss()
        }
        // Runs last, so the callbacks colour views that have already been filled.
        setupTheme()
    }
    private fun setupTheme(){
        // After the first `as String`, color is smart-cast, so the second parseColor for the list
        // needs no cast.
        localTheme.attachCallback(ThemeHandler.PRIMARY_BODY){color ->
            view!!.findViewById<LinearLayout>(R.id.contact_info_root_layout).setBackgroundColor(
                Color.parseColor(color as String))
            view!!.findViewById<RecyclerView>(R.id.contact_phones_recycler_view).setBackgroundColor(
                Color.parseColor(color))
        }
        localTheme.attachCallback(ThemeHandler.PRIMARY_TEXT){color ->
            view!!.findViewById<TextView>(R.id.contact_info_name).setTextColor(
                Color.parseColor(color as String))
        }
        localTheme.attachCallback(ThemeHandler.INFO_TEXT){color ->
            view!!.findViewById<TextView>(R.id.textView7).setTextColor(
                Color.parseColor(color as String))
        }
        // reload follows the three attachCallback calls.
        localTheme.reload()
    }
    /**
     * Shows one row per entry in contact.phoneNumbers.
     */
    class ContactPhoneAdapter(contact: Contact, localTheme: ThemeComponent): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        val contact = contact
        val localTheme = localTheme
        var onItemClicked:((number:String)->Unit)? = null
        override fun getItemCount(): Int {
            return contact.phoneNumbers.size
        }
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent!!.context)
            val view = inflater.inflate(R.layout.contact_detail_item_layout,parent,false)
            // Row colours are read once, when each row is created, through getValue rather than
            // through theme callbacks.
            view.findViewById<TextView>(R.id.contact_item_phone_text_view).setTextColor(Color.parseColor(localTheme.getValue(
                ThemeOptions.PRIMARY_TEXT)))
            view.findViewById<ImageView>(R.id.contact_item_phone_send_icon).setColorFilter(Color.parseColor(
                localTheme.getValue(ThemeOptions.ACCENT_COLOR)))
            return LocalViewHolder(view)
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            ((holder as LocalViewHolder).phoneNumber).text = contact.phoneNumbers.get(position).number
            // The listener keeps the position it was bound with and looks up that entry's number
            // when the row is tapped.
            holder.parent.setOnClickListener {
                onItemClicked?.invoke(contact.phoneNumbers.get(position).number)
            }
        }
        inner class LocalViewHolder(view: View): RecyclerView.ViewHolder(view) {
            /**
             * Holds the row's number text and its outer layout, which takes the click listener.
             */
            val phoneNumber: TextView = view.findViewById<View>(R.id.contact_item_phone_text_view) as TextView
            val parent: LinearLayout = view.findViewById<View>(R.id.contact_item_phone_whole) as LinearLayout
        }
    }
}
