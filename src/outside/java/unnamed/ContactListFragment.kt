/*
 * Shows the device's phone contacts in a searchable fast-scroll list. It runs either as a main tab
 * or, when the ARG_MODE argument is 1, as a recipient picker. onCreateView gathers the views into
 * a holder, and onViewCreated builds the adapters. reloadContacts starts loader 1, and
 * onLoadFinished filters its cursor and swaps it into the cursor adapter. A search restarts loader
 * 1 with the query in its arguments, and the query survives state saves in searchQuery. Loader 2
 * returns one contact's numbers and then opens a chat, shows a number picker or toggles a
 * selection.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.soltetix.messenger.App
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.BaseActivity
import com.soltetix.messenger.chat.RecipientInputActivity
import com.soltetix.messenger.utils.EmptyListView
import com.sms.messenger.R

import fastscroll.app.fastscrollalphabetindex.AlphabetIndexFastScrollRecyclerView

import java.util.ArrayList

class ContactListFragment :
    BaseFragment(0),
    LoaderManager.LoaderCallbacks<Cursor> {

    override val tab: App.AnalyticsEvent
        get() = App.AnalyticsEvent.TabContacts
    override val iconRes: Int
        get() = R.drawable.ic_contact
    override val titleRes: Int
        get() = R.string.main_contacts
    /**
     * Returns true only when there was a query to clear, so the caller can tell whether this call
     * consumed the action. With an empty query it changes nothing and returns false.
     */
    override val clearSearch: Boolean
        get() {
            return if (adapter.query.isNotEmpty()) {
                adapter.query = ""
                true
            } else false
        }

    /**
     * Set in onCreateView and cleared in onDestroyView. Each method that touches views returns
     * early while it is null, so loader callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FastScrollHolder? = null
    private lateinit var cursorAdapter: ChatListAdapter3
    private var resultAdapter: ChatListAdapter2? = null
    /**
     * Built in onViewCreated, which the fragment lifecycle runs before onActivityCreated, so the
     * query restore there finds it initialised.
     */
    private lateinit var adapter: SearchHeaderAdapter

    private var isPickerMode = false
    var isMultiSelect = false
    /**
     * Null means no active search. search stores null for an empty string, and onLoadFinished uses
     * null to decide whether ads are placed.
     */
    private var searchQuery: String? = null
    /**
     * Phone numbers picked in multi-select mode, in their formatted form. Loader 2 adds and
     * removes entries here.
     */
    val selectedItems = ArrayList<String>()
    /**
     * Called after every result of loader 1 with the filtered row count and the current query.
     */
    var onResultCountChanged: ((Int, String?) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        isPickerMode = (arguments?.getInt("ARG_MODE") == 1)

        // Restores the query saved by onSaveInstanceState. Without saved state the search header
        // starts empty.
        searchQuery = savedInstanceState?.getString("searchQuery")
        adapter.query = searchQuery ?: ""

        reloadContacts()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("searchQuery", searchQuery)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is read as a speech recognition result, and the first recognised phrase
        // becomes the search query.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            adapter.query = matches?.get(0) ?: ""
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_contactlist, container, false)
        // missingId is moved to each ID just before that ID is looked up, so a failed lookup makes
        // the exception name the first missing view.
        var missingId = R.id.button_new
        val buttonNew: FloatingActionButton? = ViewLookup.findChildView(R.id.button_new, view)
        if (buttonNew != null) {
            missingId = R.id.recyclerView
            val recyclerView: AlphabetIndexFastScrollRecyclerView? = ViewLookup.findChildView(R.id.recyclerView, view)
            if (recyclerView != null) {
                missingId = R.id.view_emptyList
                val emptyView: EmptyListView? = ViewLookup.findChildView(R.id.view_emptyList, view)
                if (emptyView != null) {
                    val root = view as ConstraintLayout
                    binding = FastScrollHolder(root, recyclerView, emptyView, 10)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        val recyclerView = binding.recyclerView as AlphabetIndexFastScrollRecyclerView

        isPickerMode = arguments?.getInt("ARG_MODE") == 1

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = object : LinearLayoutManager(context) {}
        cursorAdapter = ChatListAdapter3(this, binding, 1)
        // In picker mode both ad positions are -1, which keeps ads out of the list. Otherwise the
        // ad manager decides the top and bottom positions.
        resultAdapter = ChatListAdapter2(
            cursorAdapter,
            "ContactList",
            if (isPickerMode) -1 else AppUtils.getApp(view.context).adManager.getAdPosition(1, "ContactList", false),
            if (isPickerMode) -1 else AppUtils.getApp(view.context).adManager.getAdPosition(1, "ContactList", true),
            userVisibleHint
        )
        adapter = SearchHeaderAdapter(this).apply {
            query = searchQuery ?: ""
            // Clearing from the header reruns the search with an empty string, which resets
            // searchQuery to null and reloads all contacts.
            onSearchCleared = Runnable {
                this@ContactListFragment.search("")
            }
        }

        // Picker mode shows the result adapter directly, without the search header and without the
        // alphabet index bar.
        recyclerView.adapter = if (!isPickerMode) adapter else resultAdapter
        recyclerView.setIndexBarVisibility(!isPickerMode)
        recyclerView.setIndexBarTransparentValue(0f)
        recyclerView.setIndexBarTextColor(R.color.textLight)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // resultAdapter is null until onViewCreated, so visibility changes before then are
        // dropped.
        val ad = resultAdapter
        if (isVisibleToUser) ad?.onVisible() else ad?.onHidden()
    }

    override fun reloadContacts() {
        val binding = binding ?: return

        val recyclerView = binding.recyclerView as AlphabetIndexFastScrollRecyclerView

        if (AppUtils.getApp((binding.root as ConstraintLayout).context).hasRequiredPermissions()) {
            // initLoader reuses loader 1 if it already exists, so a repeated reload keeps the
            // current search instead of restarting it.
            loaderManager.initLoader(1, null, this)

            ViewHelper2.showEmptyState((recyclerView.parent as ViewGroup).parent as ViewGroup)
        } else {
            // Placeholder rows while the required permissions are missing
            val cursor = MatrixCursor(arrayOf("_id", "display_name", "data1", "photo_uri"), 20).apply {
                // Twenty rows with the four columns the adapter reads, all with _id 0, and names
                // and numbers suffixed 0 to 19.
                repeat(20) { addRow(arrayOf(0L, "John Doe$it", "+1-234-567890$it", null)) }
            }
            cursorAdapter.swapCursor(cursor)
            recyclerView.adapter?.notifyDataSetChanged()

            ViewHelper2.hideEmptyState(recyclerView.parent as View)
        }
    }

    fun openChatActivity(number: String) {
        // Does nothing unless the host is a BaseActivity. The host's own intent extras are passed
        // on to the chat.
        val activity = activity as? BaseActivity ?: return
        activity.openChat(number, this.activity?.intent?.extras, 7)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {

        if (id == 1) {
            val search = args?.getString("LOADER_CONTACTS_SEARCH_QUERY")

            // Only contacts with a phone number are loaded. A search adds a case-insensitive
            // substring match on the display name, bound as a parameter; for the query ann the
            // argument becomes %ann%.
            val selection = StringBuilder().apply {
                append(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1")

                if (search != null) {
                    append(" AND lower(${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}) LIKE lower(?)")
                }
            }
            val selectionArgs = if (search != null) arrayOf("%$search%") else null

            return CommonUtils.createContactsLoader(requireContext(), selection.toString(), selectionArgs)
        }

        // Any other loader ID is treated as a phone-number query for one contact, so its arguments
        // must hold that contact's ID or the !! throws.
        return ChatCursorLoader(
            requireContext(),
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf("data1", "display_name", "photo_uri"),
            "contact_id=" + args!!.getLong("LOADER_CONTACT_PHONENUMBERS_CONTACT_ID"),
            null,
            null
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A null cursor is logged and otherwise ignored, and the list stays as it was.
        if (data == null) {
            AppUtils.logException("ContactListFragment.onLoadFinished", Exception("Loader ${loader.id} returned no data"))
            return
        }

        val binding = binding ?: return

        val recyclerView = binding.recyclerView as AlphabetIndexFastScrollRecyclerView
        val emptyView = binding.emptyView as EmptyListView

        when (loader.id) {
            1 -> {
                // This applies only in single-select picker mode when the query itself looks like
                // a phone number. Then an extra row with ID -1 is passed to filterContacts
                // together with the cursor, and it uses the query as both its name and its number.
                val extraFields = if (isPickerMode && !isMultiSelect) {
                    searchQuery?.let {
                        if (AppUtils.isPhoneNumber(it, false)) {
                            arrayOf<Any?>(-1L, searchQuery, searchQuery, null)
                        } else null
                    }
                } else null

                val filtered = CommonUtils.filterContacts(data, extraFields)

                resultAdapter?.run {
                    // Ads appear only outside picker mode and with no search. Any other case uses
                    // -1 for both positions.
                    val newTopAd = if (!isPickerMode && searchQuery == null) {
                        AppUtils.getApp(requireContext()).adManager.getAdPosition(1, "ContactList", false)
                    } else -1

                    val newBottomAd = if (!isPickerMode && searchQuery == null) {
                        AppUtils.getApp(requireContext()).adManager.getAdPosition(1, "ContactList", true)
                    } else -1

                    // The result adapter is fully refreshed only when a position actually changed,
                    // not on every load.
                    if (topAdPosition != newTopAd || bottomAdPosition != newBottomAd) {
                        topAdPosition = newTopAd
                        bottomAdPosition = newBottomAd
                        notifyDataSetChanged()
                    }
                }

                cursorAdapter.swapCursor(filtered)
                recyclerView.adapter?.notifyDataSetChanged()

                // If there are no results, a set query shows the no-search-results state.
                // Otherwise the empty-contacts state appears, in its picker or tab variant.
                if (filtered.count > 0) {
                    emptyView.hide()
                } else {
                    if (!searchQuery.isNullOrEmpty()) {
                        emptyView.showState(R.drawable.no_search, 0, R.string.main_noSearchResults)
                    } else {
                        val res = if (!isPickerMode) Triple(R.drawable.no_contacts, R.string.main_contacts_emptyTitle, R.string.main_contacts_emptyText)
                        else Triple(R.drawable.no_contacts2, R.string.main_contacts_emptyTitle2, R.string.main_contacts_emptyText2)
                        emptyView.showState(res.first, res.second, res.third)
                    }
                }

                onResultCountChanged?.invoke(filtered.count, searchQuery)
            }
            2 -> {
                // A LinkedHashSet, so formatted numbers that end up equal are kept once, and
                // first() is the first number in cursor order.
                val dialogNumbers = mutableSetOf<String>()
                var name: String? = null
                var url: String? = null

                while (data.moveToNext()) {
                    // Name and photo come from the first row only, and a missing name becomes an
                    // empty string.
                    if (data.position == 0) {
                        name = data.getStringOrNull(ContactsContract.Data.DISPLAY_NAME) ?: ""
                        url = data.getStringOrNull(ContactsContract.Data.PHOTO_URI)
                    }
                    dialogNumbers += PhoneUtils.formatPhone(requireContext(), data.getStringOrNull(ContactsContract.CommonDataKinds.Phone.NUMBER) ?: "")
                }

                if (dialogNumbers.isNotEmpty()) {
                    if (isMultiSelect) {
                        // Multi-select toggles only the contact's first number, so a second load
                        // for the same contact removes it again.
                        if (dialogNumbers.first() in selectedItems) {
                            selectedItems -= dialogNumbers.first()
                        } else {
                            selectedItems += dialogNumbers.first()
                        }
                        recyclerView.adapter?.notifyDataSetChanged()

                        val recipientActivity = activity as? RecipientInputActivity
                        if (recipientActivity != null) {
                            val multiSelect = isMultiSelect
                            // The recipient input switches to multi-select and resets its input
                            // type only when the mode differs. Its selection display is refreshed
                            // on every toggle.
                            if (recipientActivity.multiSelect != multiSelect) {
                                recipientActivity.multiSelect = multiSelect
                                (recipientActivity.binding.input as EditText).inputType = 1
                            }
                            recipientActivity.updateSelection()
                        }
                    } else {
                        // A single number opens the chat directly. Several numbers open a picker
                        // dialog that calls openChatActivity with the chosen one.
                        if (dialogNumbers.size == 1) openChatActivity(dialogNumbers.first())
                        else {
                            val picker = ContactPickerDialog(requireContext(), dialogNumbers.toTypedArray(), name ?: "", url, this::openChatActivity)
                            val pickerView = picker.view
                            val builder = DialogBuilder(pickerView.context)
                            builder.setView(pickerView)
                            val dialog = builder.show()
                            // The shown dialog is handed to the picker after show returns, and its
                            // window background is made transparent.
                            picker.dialog = dialog
                            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                    }
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (loader.id == 1) {
            // The reset cursor must not stay in the adapter, so it is dropped and the list is
            // redrawn empty.
            cursorAdapter.swapCursor(null)
            (binding?.recyclerView as AlphabetIndexFastScrollRecyclerView?)?.adapter?.notifyDataSetChanged()
        }
    }

    fun search(query: String) {
        activity?.let {
            // An empty query is stored as null, so onLoadFinished treats it as no search and
            // brings the ads back.
            searchQuery = if (query.isEmpty()) null else query

            if (!query.isNullOrEmpty()) {
                AppUtils.logEvent(it, App.AnalyticsEvent.SearchContacts)
            }

            // Without the required permissions the query is stored but no loader runs, so the
            // placeholder rows stay.
            if (AppUtils.getApp(it).hasRequiredPermissions()) {
                loaderManager.restartLoader(1, Bundle().apply {
                    putString("LOADER_CONTACTS_SEARCH_QUERY", if (query.isNullOrEmpty()) null else query)
                }, this)
            }
        }
    }
}
