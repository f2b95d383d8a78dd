/*
 * Lists phone contacts in a RecyclerView, filtered by a search query, and opens a chat with a
 * chosen number. Loader 1 queries contacts that have a phone number, optionally matched by display
 * name, runs the cursor through ContactBinder.filter and swaps it into adAdapter, which
 * SectionAdapter wraps for search and the index bar. Any other loader id reads the numbers of one
 * contact and either opens a chat or shows a number picker. searchQuery is shared state: search()
 * sets it, onSaveInstanceState keeps it, onActivityCreated restores it, and onLoadFinished and row
 * binding read it. Both lateinit adapters are built in onViewCreated, which runs before
 * onActivityCreated calls reloadContacts.
 */
package com.soltetix.messenger.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetix.messenger.App
import com.soltetix.messenger.chat.ChatActivity
import com.sms.messenger.R
import common.AddressFormatter
import common.ChatCursorHolder
import common.ContactBinder
import common.CursorRecyclerAdapter
import common.SearchableAdapter
import common.TransitionHelper
import kotlinx.android.synthetic.main.fragment_contactlist.view.*
import ui.BaseTabFragment
import ui.ContactRowClickListener
import ui.ContactViewHolder
import ui.NewContactClickListener
import ui.PhoneNumberCallback
import ui.PhoneNumberDialog

class ContactListFragment : BaseTabFragment(), LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Receives the row count and current query after each loader-1 load; when null, nobody is
     * notified.
     */
    var resultListener: ((Int, String?) -> Unit)? = null

    /**
     * MODE_CONTACTS (0) shows the indexed, searchable list and the new-contact button; mode 1
     * drops the header and footer, binds adAdapter directly and may add the typed number as a row.
     */
    var mode = MODE_CONTACTS
    override val iconRes = R.drawable.ic_contact
    override val titleRes = R.string.main_contacts
    override val tab = App.Screen.TabContacts

    /**
     * Both adapters are assigned in onViewCreated and touched by later callbacks, so they must not
     * be read before the view exists.
     */
    lateinit var adapter: SearchableAdapter<RecyclerView.ViewHolder>
    lateinit var adAdapter: CursorRecyclerAdapter<RecyclerView.ViewHolder>
    /**
     * Null means no filter, because search() stores an empty query as null.
     */
    var searchQuery: String? = null

    /**
     * Returns true only when a non-empty query was cleared, so the caller can tell whether
     * anything changed.
     */
    override fun clearSearch(): Boolean =
        if (adapter.query.isNotEmpty()) {
            adapter.query = ""
            true
        } else false

    /**
     * Returns early when detached; with permission it restarts loader 1 with the saved query,
     * otherwise it fills adAdapter with placeholder rows.
     */
    override fun reloadContacts() {
        val c = context ?: return
        if (App.get(c).hasContactsPermission()) {
            // restartLoader drops the previous loader's data, so the new query argument takes
            // effect.
            loaderManager.restartLoader(1, Bundle().apply {
                putString("LOADER_CONTACTS_SEARCH_QUERY", searchQuery)
            }, this)
            TransitionHelper.begin((requireView().recyclerView.parent as ViewGroup).parent as ViewGroup)
        } else {
            // Placeholder rows shown while contacts can't be read
            val cursor = MatrixCursor(arrayOf<String?>(BaseColumns._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.PHOTO_URI), 20).apply {
                // Twenty rows all share id 0 and append the index to name and number, e.g. row 3
                // reads "John Doe3".
                for (a in 0 until 20) {
                    addRow(arrayOf<Any?>(0L, "John Doe$a", "+1-234-567890$a", null))
                }
            }

            adAdapter.swapCursor(cursor)
            requireView().recyclerView.adapter?.notifyDataSetChanged()

            TransitionHelper((requireView().recyclerView.parent as ViewGroup).parent as ViewGroup, requireView().recyclerView.parent as View)
        }
    }

    /**
     * Builds a smsto URI for the number and copies the host activity's intent extras, or none when
     * there is no activity.
     */
    fun openChat(number: String) {
        context?.let {
            it.startActivity(Intent(context, ChatActivity::class.java)
                .setData(Uri.parse("smsto:$number"))
                .putExtras(activity?.intent ?: Intent()))
        }
    }

    /**
     * searchQuery is updated even without contacts permission, but the loader is restarted only
     * when permission is held.
     */
    fun search(query: String) {
        val activity = activity ?: return
        searchQuery = query.ifEmpty { null }
        if (!TextUtils.isEmpty(query))
            App.logEvent(activity, App.Screen.SearchContacts)

        if (App.get(activity).hasContactsPermission()) {
            loaderManager.restartLoader(1, Bundle().apply {
                putString("LOADER_CONTACTS_SEARCH_QUERY", if (TextUtils.isEmpty(query)) null else query)
            }, this)
        }
    }

    /**
     * Reads the mode again, restores the saved query into both searchQuery and adapter.query, then
     * loads the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mode = arguments?.getInt("ARG_MODE") ?: MODE_CONTACTS

        searchQuery = savedInstanceState?.getString("searchQuery")
        adapter.query = searchQuery ?: ""
        reloadContacts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the voice search started from the search field
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
            // Takes the first recognition result, or an empty query when the results extra is
            // absent.
            adapter.query = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0) ?: ""

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * For id 1 with query "an", the selection becomes "has_phone_number=1 AND lower(display_name)
     * LIKE lower(?)" with argument "%an%", so "Jane" matches; with no query only the phone-number
     * test applies.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = when (id) {
        1 -> {
            val query = args?.getString("LOADER_CONTACTS_SEARCH_QUERY")
            val selection = StringBuilder("${ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER}=1")
            if (query != null)
                selection.append(" AND lower(${ContactsContract.Data.DISPLAY_NAME}) LIKE lower(?)")
            ContactBinder.query(requireContext(), selection.toString(), if (query != null) arrayOf("%$query%") else null)
        }
        else -> CursorLoader(
            requireContext(),
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.PHOTO_URI),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ${args!!.getLong("LOADER_CONTACT_PHONENUMBERS_CONTACT_ID")}",
            null, null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contactlist, container, false)

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // A null cursor is logged and the list is left unchanged.
        if (cursor == null) {
            App.logException("ContactListFragment.onLoadFinished", Exception("Loader ${loader.id} returned no data"))
            return
        }

        when (loader.id) {
            1 -> {
                // Offer the typed phone number as an extra row when it isn't a saved contact
                val fakeNumber = if (mode == 1 && searchQuery != null && Patterns.PHONE.matcher(searchQuery!!).matches())
                    arrayOf<Any?>(-1, searchQuery, searchQuery, null)
                else null

                val result = ContactBinder.filter(cursor, fakeNumber)

                // Header and footer types are -1 in mode 1, while searching or when ad-free;
                // otherwise 2 and 7, the same rule onViewCreated applies minus the query check.
                adAdapter.headerViewType = if (mode == 1 || searchQuery != null || App.get(requireContext()).prefs.adFree) -1 else 2
                adAdapter.footerViewType = if (mode == 1 || searchQuery != null || App.get(requireContext()).prefs.adFree) -1 else 7
                adAdapter.swapCursor(result)
                requireView().recyclerView.adapter?.notifyDataSetChanged()

                // The count may include the typed-number row, so a phone-like query in mode 1
                // never shows the empty view.
                if (result.count > 0) {
                    requireView().view_emptyList.visibility = View.GONE
                } else {
                    // Without a query the empty view uses mode-specific art and text; with one it
                    // shows the no-results variant.
                    if (searchQuery == null || searchQuery!!.isEmpty())
                        requireView().view_emptyList.show(
                            if (mode == MODE_CONTACTS) R.drawable.no_contacts else R.drawable.no_contacts2,
                            if (mode == MODE_CONTACTS) R.string.main_contacts_emptyTitle else R.string.main_contacts_emptyTitle2,
                            if (mode == MODE_CONTACTS) R.string.main_contacts_emptyText else R.string.main_contacts_emptyText2)
                    else requireView().view_emptyList.show(R.drawable.no_search, 0, R.string.main_noSearchResults)
                }

                resultListener?.invoke(result.count, searchQuery)
            }

            2 -> {
                // The set removes numbers that format identically and keeps cursor order, so two
                // rows formatting to the same number count as one and open the chat directly.
                val phones = LinkedHashSet<String>()

                var name: String = ""
                var avatar: String? = null

                while (cursor.moveToNext()) {
                    // Name and avatar come from the first row only.
                    if (cursor.position == 0) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                        avatar = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI))
                    }
                    phones.add(AddressFormatter.format(requireContext(), cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))))
                }

                when (phones.size) {
                    // A contact with no numbers does nothing.
                    0 -> return
                    1 -> openChat(phones.elementAt(0))
                    else -> PhoneNumberDialog(
                        requireContext(), phones.toTypedArray(), name, avatar, PhoneNumberCallback(this)
                    ).show()
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Only loader 1 feeds the adapter; view is read with safe calls because this can run after
        // the view is gone.
        if (loader.id == 1) {
            adAdapter.swapCursor(null)
            view?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("searchQuery", searchQuery)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mode = arguments?.getInt("ARG_MODE") ?: MODE_CONTACTS
        // The mode is read here as well because the adapter choice below depends on it.
        requireView().recyclerView.setHasFixedSize(true)
        // Both overloads return false without scrolling whenever the child's hit rect overlaps the
        // parent's at all, so only rows fully outside the list trigger the default scroll.
        requireView().recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun requestChildRectangleOnScreen(
                parent: RecyclerView, child: View, rect: Rect, immediate: Boolean
            ): Boolean {
                parent.getHitRect(parentHitRect)
                child.getHitRect(childHitRect)
                return if (Rect.intersects(parentHitRect, childHitRect)) false
                else super.requestChildRectangleOnScreen(parent, child, rect, immediate)
            }

            override fun requestChildRectangleOnScreen(
                parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean
            ): Boolean {
                parent.getHitRect(parentHitRect)
                child.getHitRect(childHitRect)
                return if (Rect.intersects(parentHitRect, childHitRect)) false
                else super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
            }

            // Reused on every call; they are initialised at construction, before any scroll
            // request can arrive.
            private val parentHitRect = Rect()
            private val childHitRect = Rect()
        }

        adAdapter = ContactListAdapter(
            this, view.context,
            if (mode == 1 || App.get(view.context).prefs.adFree) -1 else 2,
            if (mode == 1 || App.get(view.context).prefs.adFree) -1 else 7
        )
        // search() is passed as the wrapper's onSearch callback.
        adapter = SectionAdapter(adAdapter) { search(it) }
        val query = searchQuery
        adapter.query = query ?: ""
        // Request code 1 is matched in onActivityResult; a device without a recognizer throws
        // ActivityNotFoundException, which is ignored.
        adapter.voiceListener = {
            try {
                startActivityForResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
                    1
                )
            } catch (t: ActivityNotFoundException) {}
        }

        // MODE_CONTACTS gets the searchable, indexed wrapper; other modes bind the bare cursor
        // adapter and hide the index bar.
        requireView().recyclerView.adapter = if (mode == MODE_CONTACTS) adapter else adAdapter
        requireView().recyclerView.setIndexBarVisibility(mode == MODE_CONTACTS)
        requireView().recyclerView.setIndexBarTransparentValue(0F)
        requireView().recyclerView.setIndexBarTextColor(R.color.textLight)

        if (mode == MODE_CONTACTS) {
            requireView().button_new.visibility = View.VISIBLE
            requireView().button_new.setOnClickListener(NewContactClickListener(this))
        } else requireView().button_new.visibility = View.GONE
    }

    /**
     * View types of 10 and above are contact rows; lower types go to the superclass.
     */
    class ContactListAdapter(
        private val fragment: ContactListFragment, context: Context,
        headerViewType: Int,
        footerViewType: Int
    ) : CursorRecyclerAdapter<RecyclerView.ViewHolder>(context, null, headerViewType, footerViewType) {
        override fun bindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor?) {
            (holder as ContactViewHolder).apply {
                // Set on every bind because holders are recycled: photos show only in mode 1
                // during a search.
                photoView?.visibility =
                    if (fragment.mode == 1 && fragment.searchQuery != null) View.VISIBLE else View.GONE
                bind(cursor, false, false)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType >= 10) ContactViewHolder(
                LayoutInflater.from(fragment.context).inflate(R.layout.listitem_contact, parent, false), false
            ).apply {
                // Starts hidden; bindViewHolder decides visibility per row.
                photoView?.visibility = View.GONE
                rowView.setOnClickListener(ContactRowClickListener(fragment, this, 0))
            } else super.onCreateViewHolder(parent, viewType)
    }

    class SectionAdapter<VH : RecyclerView.ViewHolder>(
        private val dataAdapter: ChatCursorHolder<VH>, onSearch: (String) -> Unit
    ) : SearchableAdapter<VH>(dataAdapter, onSearch), SectionIndexer {
        /**
         * Parallel to the list getSections returns and refilled on each call, so
         * getPositionForSection is valid only after getSections and throws for an index past the
         * end.
         */
        private val sectionPositions = mutableListOf<Int>()

        override fun getPositionForSection(sectionIndex: Int): Int {
            return sectionPositions[sectionIndex]
        }

        override fun getSectionForPosition(position: Int): Int {
            // Every position maps to section 0.
            return 0
        }

        @Suppress("UNCHECKED_CAST")
        override fun getSections(): Array<Any> {
            val sections = mutableListOf<String>()
            sectionPositions.clear()
            for (i in 0 until dataAdapter.itemCount) {
                if (getItemViewType(i) == 10) {
                    dataAdapter.getCursor(i)?.let { data ->
                        val name = data.getString(data.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)) ?: ""
                        val section = (if (name.isNotEmpty()) name[0].toString() else "").uppercase()
                        if (sections.contains(section)) return@let
                        sections.add(section)
                        sectionPositions.add(i)
                    }
                }
            }
            return sections.toTypedArray() as Array<Any>
        }
    }

    companion object {
        /**
         * Other modes are compared against the literal 1 throughout the class.
         */
        const val MODE_CONTACTS = 0
    }
}
