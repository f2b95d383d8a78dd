/*
 * Shows a contact's phone numbers and then its e-mail addresses as rows of one RecyclerView. Each
 * row has an icon, a type label in parentheses and the value. Positions below the phone count
 * index into the phones, and later positions are shifted into the e-mails. An optional theme
 * component recolors the text and icon on each bind.
 */
package com.sms.messenger.ContactInfoPackage.Recycler

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.github.tamir7.contacts.Contact
import com.github.tamir7.contacts.Email
import com.github.tamir7.contacts.PhoneNumber
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.R

class ContactPhoneAndEmailAdapter(val contact: Contact) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var themeComponent: ThemeComponent? = null

    /**
     * For example, 2 phones and 3 e-mails give 5 rows: positions 0–1 are phones and 2–4 are
     * e-mails.
     */
    override fun getItemCount(): Int {
        return contact.phoneNumbers.size + contact.emails.size
    }

    /**
     * Every row uses the same layout whatever the viewType. The parent must be non-null, or the !!
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.contact_detail_item_combined, parent, false)

        return LocalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (position < contact.phoneNumbers.size) {
            (holder as LocalViewHolder).let {
                it.itemType.setImageResource(R.drawable.icon_phone)
                // With no label, the type's enum name is used, lowercased and then capitalized, so
                // a type named MOBILE shows "Phone (Mobile)".
                it.itemDesc.text = "Phone (${contact.phoneNumbers[position].label
                        ?: contact.phoneNumbers[position].type.name.toLowerCase().capitalize()})"
                it.itemValue.text = contact.phoneNumbers[position].number
            }
        } else {
            // Emails follow the phone numbers in the list
            val posOffset = position - contact.phoneNumbers.size

            (holder as LocalViewHolder).let {
                it.itemType.setImageResource(R.drawable.icon_email)
                it.itemDesc.text = "E-mail (${contact.emails[posOffset].label
                        ?: contact.emails[posOffset].type.name.toLowerCase().capitalize()})"
                it.itemValue.text = contact.emails[posOffset].address
            }
        }

        // Colors are set after the content on every bind while a theme is present, so a theme
        // assigned later reaches rows only as they are rebound.
        themeComponent?.let {
            (holder as LocalViewHolder).itemDesc.setTextColor(Color.parseColor(it.getValue(ThemeOptions.INFO_TEXT)))
            holder.itemValue.setTextColor(Color.parseColor(it.getValue(ThemeOptions.PRIMARY_TEXT)))
            holder.itemType.setColorFilter(it.getColor(ThemeOptions.INFO_TEXT))
        }
    }

    /**
     * Looks up the three views once per holder, so binding doesn't search the view tree again.
     */
    inner class LocalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemType: ImageView = view.findViewById(R.id.contact_detail_item_type) as ImageView
        val itemDesc: TextView = view.findViewById(R.id.contact_detail_item_name) as TextView
        val itemValue: TextView = view.findViewById(R.id.contact_detail_item_value) as TextView
    }
}
