/*
 * Groups phone contacts into alphabetical sections for a sticky-header list and binds them to
 * themed views. setContacts fills the sections list, which backs every count and bind callback,
 * then tells the adapter that all sections changed, while emptyList clears it. theme must be
 * assigned before any view holder is created, because creation and binding both read it. Colors
 * are theme values parsed as color strings, applied when a holder is bound and passed to callbacks
 * registered when it is created.
 */
package com.sms.messenger.FriendsFragmentPackage.Recycler

import android.graphics.Color
import android.net.Uri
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

import org.zakariya.stickyheaders.SectioningAdapter

import java.util.Locale

class ContactsAdapter : SectioningAdapter() {

    lateinit var theme: ThemeComponent

    /**
     * Called with the tapped row's contact; while it is null, taps do nothing.
     */
    var onClickListener: ((Contact?) -> Unit)? = null

    fun emptyList() {
        sections.clear()
        notifyAllSectionsDataSetChanged()
    }

    /**
     * Existing sections are kept, so a second call appends to them, and no sorting is done. For
     * example, input "bob", "Anna", "Ben" gives section B [bob, Ben] and then section A [Anna].
     */
    fun setContacts(contacts: List<Contact>) {
        val filteredList: MutableList<Contact> = mutableListOf()
        for (i in contacts) {
            // Only contacts with at least one phone number are listed.
            if (i.phoneNumbers.size > 0) {
                filteredList.add(i)
            }
        }

        for (i in filteredList) {
            /**
             * Checking if section of this exists
             */
            var section = sections.find { it.alpha == i.displayName[0].toString().uppercase(Locale.getDefault()) }
            // A section is created the first time its uppercased initial is seen, so section order
            // follows the input order.
            if (section == null) {
                section = Section()
                section.alpha = i.displayName[0].toString().uppercase(Locale.getDefault())
                sections.add(section)
            }
            section.contacts.add(i)
        }
        notifyAllSectionsDataSetChanged()
    }


    /**
     * One header letter and its contacts, kept in the order they were added.
     */
    data class Section(var alpha: String? = null,
                       var contacts: ArrayList<Contact> = ArrayList())

    var sections: ArrayList<Section> = ArrayList()

    /**
     * The contact_header view is looked up once per holder; the !! throws at creation if the
     * layout lacks it.
     */
    class HeaderViewHolder(itemView: View) : SectioningAdapter.HeaderViewHolder(itemView) {
        var alphaTextView = itemView.findViewById<TextView>(R.id.contact_header)!!
    }

    class ItemViewHolder(itemView: View) : SectioningAdapter.ItemViewHolder(itemView) {
        var contact: Contact? = null
        val parent = itemView.findViewById<LinearLayout>(R.id.contact_item_whole)!!
        val name = itemView.findViewById<TextView>(R.id.contact_name)!!
        val thumbnail = itemView.findViewById<CircleImageView>(R.id.contact_thumb)!!
    }


    override fun getNumberOfSections(): Int {
        return sections.size
    }

    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean {
        return true
    }

    override fun doesSectionHaveFooter(sectionIndex: Int): Boolean {
        return false
    }

    override fun getNumberOfItemsInSection(sectionIndex: Int): Int {
        return sections[sectionIndex].contacts.size
    }


    override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.contact_item_layout, parent, false)

        // Registers a theme callback for this row that casts the value to String and parses it as
        // the name color.
        theme.attachCallback(ThemeOptions.PRIMARY_TEXT) {
            view.findViewById<TextView>(R.id.contact_name)?.setTextColor(Color.parseColor(it as String))

        }
        return ItemViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, headerUserType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.contact_item_header_layout, parent, false)

        // Header text and background each get their own theme callback.
        theme.attachCallback(ThemeOptions.PRIMARY_TEXT) {
            view.findViewById<TextView>(R.id.contact_header)?.setTextColor(Color.parseColor(it as String))
        }
        theme.attachCallback(ThemeOptions.PRIMARY_BODY) {
            view.findViewById<TextView>(R.id.contact_header)?.setBackgroundColor(Color.parseColor(it as String))
        }

        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder?, sectionIndex: Int, headerUserType: Int) {
        // The cast holds because onCreateHeaderViewHolder only returns this type.
        viewHolder as HeaderViewHolder
        viewHolder.alphaTextView.text = sections[sectionIndex].alpha

        // Current theme colors are reapplied on every bind, so reused headers match the theme
        // regardless of the callbacks.
        viewHolder.itemView.findViewById<TextView>(R.id.contact_header).setTextColor(Color.parseColor(theme.getValue(ThemeOptions.PRIMARY_TEXT)))
        viewHolder.itemView.findViewById<TextView>(R.id.contact_header).setBackgroundColor(Color.parseColor(theme.getValue(ThemeOptions.PRIMARY_BODY)))

    }

    override fun onBindItemViewHolder(viewHolder: SectioningAdapter.ItemViewHolder?, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {

        viewHolder as ItemViewHolder

        with(viewHolder.name) {
            this.text = sections[sectionIndex].contacts[itemIndex].displayName
        }

        // Any exception from parsing or loading the photo URI falls back to the default avatar.
        try {
            viewHolder.thumbnail.setImageURI(Uri.parse(sections[sectionIndex].contacts[itemIndex].photoUri))
        } catch (e: Exception) {
            viewHolder.thumbnail.setImageResource(R.drawable.def_avatar)
        }

        // The holder keeps the bound contact, so the click listener set below reports whichever
        // contact the reused row shows now.
        viewHolder.contact = sections[sectionIndex].contacts[itemIndex]

        viewHolder.parent.setOnClickListener {
            onClickListener?.invoke(viewHolder.contact)
        }

        // The name color is reset from the current theme on each bind.
        viewHolder.itemView.findViewById<TextView>(R.id.contact_name).setTextColor(Color.parseColor(theme.getValue(ThemeOptions.PRIMARY_TEXT)))

    }
}
