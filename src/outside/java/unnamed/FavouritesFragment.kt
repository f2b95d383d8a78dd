/*
 * Shows a chat list read through a cursor loader into a RecyclerView adapter, with an optional
 * in-list search bar. onCreateView builds the binding, and onViewCreated then creates the adapter,
 * starts loader 1, wires the search controls and hands the list container to a parent ListHost.
 * Each load swaps the adapter's cursor, scrolls to the last row, switches between the list and an
 * empty-state view, and posts a short deferred task. The binding exists only between onCreateView
 * and onDestroyView, so loader and activity-result callbacks that arrive later do nothing to the
 * views. A speech recognition result with request code 1 fills the search field.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.PorterDuff
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soltetix.messenger.App
import com.soltetix.messenger.appComponent
import com.soltetix.messenger.chat.FavouritesActivity
import com.soltetix.messenger.utils.ConversationContactCache
import com.soltetix.messenger.utils.EmptyListView
import com.sms.messenger.R

class FavouritesFragment : BaseFragment(0), LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    var binding: FavouritesBinding? = null
    /**
     * Must be set in onViewCreated before onDestroyView or onLoaderReset run, since both
     * dereference it without a check.
     */
    lateinit var adapter: ChatListAdapter
    val items = ArrayList<Any>()
    var query = ""
    var lastPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        state: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_favourites, parent, false)
        // Looks up every required child view; the id being looked up is reported when one is missing
        var missingId = R.id.button_clearSearch
        // return@run leaves only this block and falls through to the failure path; a full lookup
        // returns root straight out of onCreateView.
        run {
            val buttonClearSearch =
                ViewLookup.findChildViewById(R.id.button_clearSearch, view) as ImageButton? ?: return@run
            missingId = R.id.button_down
            val buttonDown =
                ViewLookup.findChildViewById(R.id.button_down, view) as ImageButton? ?: return@run
            missingId = R.id.button_microphone
            val buttonMicrophone =
                ViewLookup.findChildViewById(R.id.button_microphone, view) as ImageButton? ?: return@run
            missingId = R.id.button_up
            val buttonUp =
                ViewLookup.findChildViewById(R.id.button_up, view) as ImageButton? ?: return@run
            missingId = R.id.editText_search
            val editTextSearch =
                ViewLookup.findChildViewById(R.id.editText_search, view) as EditText? ?: return@run
            missingId = R.id.layout_search
            val layoutSearch =
                ViewLookup.findChildViewById(R.id.layout_search, view) as LinearLayout? ?: return@run
            missingId = R.id.recyclerView
            val recyclerView =
                ViewLookup.findChildViewById(R.id.recyclerView, view) as RecyclerView? ?: return@run
            missingId = R.id.view_emptyList
            val viewEmptyList =
                ViewLookup.findChildViewById(R.id.view_emptyList, view) as EmptyListView? ?: return@run
            // The layout's root view is assumed to be a ConstraintLayout; any other root type
            // makes this cast throw.
            val root = view as ConstraintLayout
            binding = FavouritesBinding(
                root, buttonClearSearch, buttonDown, buttonMicrophone, buttonUp,
                editTextSearch, layoutSearch, recyclerView, viewEmptyList
            )
            return root
        }
        // Reached only when a lookup returned null; null is returned after the failure is
        // reported.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // Releasing the player here stops audio from outliving the view, and the position reset
        // makes a new view start from 0.
        adapter.mediaPlayer?.release()
        adapter.mediaPlayer = null
        adapter.mediaPosition = 0
        // After this, onLoadFinished and onActivityResult skip their view work because they check
        // binding first.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.binding?.let { binding ->
            val buttonMicrophone = binding.buttonMicrophone
            val buttonClearSearch = binding.buttonClearSearch
            val editTextSearch = binding.editTextSearch

            val adapter = binding.recyclerView.run {
                layoutManager = LinearLayoutManager(view.context)
                // chatId is null outside FavouritesActivity; in that case the adapter also gets
                // true as its second argument and no contact or colours.
                val chatId = (activity as? FavouritesActivity)?.chatId
                ChatListAdapter(
                    view.context,
                    activity !is FavouritesActivity,
                    AdapterCallback(0.toByte())
                ).also {
                    if (chatId != null) {
                        // When the cache has no contact for chatId, a Contact built from two empty
                        // strings is used instead.
                        it.contact = (view.context.appComponent.conversationContactCache.getContact(
                            chatId
                        ) ?: ConversationContactCache.Contact(
                            "",
                            "",
                        ))
                        // The play and pause icons are tinted with the same chat00 colour through
                        // SRC_IN.
                        it.color = view.context.getColor(R.color.chat00)
                        it.playIcon.setColorFilter(
                            it.color,
                            PorterDuff.Mode.SRC_IN
                        )
                        it.pauseIcon.setColorFilter(
                            it.color,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    this.adapter = it
                }
            }

            this.adapter = adapter

            // Id 1 must match the branches in onLoadFinished and onLoaderReset; initLoader reuses
            // an existing loader with that id instead of starting a new query.
            LoaderManager.getInstance(this).initLoader(1, null, this)

            arguments?.let {
                // Without a true showSearch argument, none of the search listeners are attached.
                if (it.getBoolean("showSearch")) {
                    binding.layoutSearch.visibility = View.VISIBLE

                    editTextSearch.addTextChangedListener(
                        SearchTextWatcher(
                            binding,
                            this,
                            0.toByte()
                        )
                    )

                    binding.buttonUp.setOnClickListener(
                        ClickListener(this, 0.toByte())
                    )

                    binding.buttonDown.setOnClickListener(
                        ClickListener(this, 1.toByte())
                    )

                    // The clear button shows only when the field has text, and the microphone is
                    // the inverse, using GONE rather than INVISIBLE.
                    buttonClearSearch.visibility = if (editTextSearch.text.isNullOrEmpty())
                        View.INVISIBLE else View.VISIBLE
                    buttonClearSearch.setOnClickListener(
                        ClearClickListener(binding, 23.toByte())
                    )

                    buttonMicrophone.visibility = if (!editTextSearch.text.isNullOrEmpty())
                        View.GONE else View.VISIBLE
                    buttonMicrophone.setOnClickListener(
                        ClickListener(this, 2.toByte()),
                    )
                }
            }

            (parentFragment as? ListHost)?.let {
                // The host receives the RecyclerView's parent, not the RecyclerView itself, before
                // attachList is called.
                it.container = binding.recyclerView.parent as ViewGroup
                it.attachList()
            }
        }
    }

    override fun getTab() = App.AnalyticsEvent.TabChats

    override fun getIconRes() = R.drawable.ic_heart_gray

    override fun getFavouritesTitleRes() = R.string.main_chats_favourites

    override fun getChatsTitleRes() = R.string.main_chats

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = CursorLoader(
        requireContext(),
        ChatUris.uriFor((activity as? FavouritesActivity)?.chatId ?: 0L),
        null,
        null,
        null,
        null,
    )

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        this.binding?.let { binding ->
            val emptyListView = binding.viewEmptyList
            val recyclerView = binding.recyclerView

            when (loader.id) {
                1 -> {
                    // For a cursor with 5 rows, the adapter takes the cursor, the list scrolls to
                    // position 4 and itemCount is 5. For a cursor that is already closed,
                    // itemCount is 0.
                    val itemCount = if (data != null) {
                        adapter.swapCursor(data)
                        recyclerView.scrollToPosition(data.count - 1)
                        if (!data.isClosed) data.count else 0
                    } else {
                        0
                    }
                    // A count of zero hides the RecyclerView and shows the empty-state view
                    // instead.
                    recyclerView.visibility = if (itemCount == 0) View.GONE else View.VISIBLE
                    if (itemCount == 0) {
                        // A missing chatId or a chatId of 0 selects the no_favourites empty state;
                        // a concrete chat selects the favourites hint variant.
                        if ((activity as? FavouritesActivity)?.chatId ?: 0L == 0L) {
                            emptyListView.setup(
                                R.drawable.no_favourites,
                                R.string.favourites_title,
                                R.string.favourites_none,
                            )
                        } else {
                            emptyListView.setup(
                                R.drawable.favourites,
                                R.string.favourites_none,
                                R.string.favourites_hint,
                            )
                        }
                    } else {
                        emptyListView.hide()
                    }
                    // Posted on every finished load, 10 ms later, on the root view's handler.
                    binding.root.postDelayed(DeferredRunnable(this, binding, 11.toByte()), 10L)
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        when (loader.id) {
            // The adapter is given null so it stops using the cursor that the loader is about to
            // release.
            1 -> adapter.swapCursor(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the first recognition result is used; if the results list is missing, the field is
        // set to null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            binding?.editTextSearch?.setText(
                data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )?.get(0)
            )
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
