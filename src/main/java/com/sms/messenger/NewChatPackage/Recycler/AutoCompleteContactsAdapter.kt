/*
 * Fills a RecyclerView list of phone-number suggestions built from contacts. addContact turns each
 * contact into one RecipientEntity per number not already chosen and appends it to the shared data
 * list; empty clears that list and refreshes the view. addContact does not notify the adapter, so
 * new rows appear only after a later notify call. onCreateViewHolder inflates a row and applies
 * theme colours, then onBindViewHolder fills it and wires a click that passes that row's entry to
 * onItemClicked.
 */
package com.sms.messenger.NewChatPackage.Recycler

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.github.tamir7.contacts.Contact
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.R

import de.hdodenhof.circleimageview.CircleImageView

class AutoCompleteContactsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data = ArrayList<RecipientEntity>()
    var onItemClicked: ((RecipientEntity) -> Unit)? = null

    fun empty() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Numbers are filtered by exact string match against numbersAlreadyIn, so differently
     * formatted copies of one number both pass. A contact with two new numbers adds two rows that
     * share its name and photo. The label falls back to the number type's enum name when no custom
     * label exists.
     */
    fun addContact(contact: Contact, numbersAlreadyIn: List<String>) {
        val numbers = contact.phoneNumbers.filterNot {
            numbersAlreadyIn.contains(it.number)
        }
        numbers.forEach {
            data.add(
                    RecipientEntity(
                            contact.displayName,
                            it.number,
                            if (!contact.photoUri.isNullOrEmpty()) Uri.parse(contact.photoUri) else null,
                            it.label ?: it.type.name
                    )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as LocalViewHolder).apply {
            populate(data[position])
            // The listener is replaced on every bind, so a recycled row reports the entry it was
            // most recently bound to.
            parent.setOnClickListener {
                onItemClicked?.invoke(data[position])
            }
        }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.contact_item_auto_complete, parent, false)
        // Colours are read once per created view, so rebinding a row never re-tints it.
        val theme = ThemeComponent(parent.context)
        theme.fetchThemeName()
        val name = view.findViewById<TextView>(R.id.contact_item_name)
        name.setTextColor(theme.getColor(ThemeOptions.PRIMARY_TEXT))

        val number = view.findViewById<TextView>(R.id.contact_item_phone_number)
        number.setTextColor(theme.getColor(ThemeOptions.INFO_TEXT))
        return LocalViewHolder(view)
    }


    inner class LocalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.contact_item_name)
        val number: TextView = view.findViewById(R.id.contact_item_phone_number)
        val thumbnail: CircleImageView = view.findViewById(R.id.contact_item_avatar)
        val parent: LinearLayout = view.findViewById(R.id.contact_item_parent)
        fun populate(contact: RecipientEntity) {
            name.text = contact.contactName
            // A number "555" with a null type renders as "555 (  )".
            number.text = contact.contactNumber.plus(" ( ").plus(contact.numberType
                    ?: "").plus(" )")
            if (contact.thumbnailUri != null) {
                thumbnail.setImageURI(contact.thumbnailUri)
            } else {
                thumbnail.setImageResource(R.drawable.def_avatar)
            }
            // A null name hides the name view, and an empty number hides the number view.
            name.visibility = if (contact.contactName == null) View.GONE else View.VISIBLE
            number.visibility = if (contact.contactNumber.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Holds one suggestion row; contactName may be null, while contactNumber never is.
     */
    class RecipientEntity(
            val contactName: String?,
            val contactNumber: String,
            val thumbnailUri: Uri? = null,
            val numberType: String? = null
    )

}
