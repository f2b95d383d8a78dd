/*
 * Shows the chat list in one of three modes read from the "mode" argument: 0 for all chats, and 1
 * or 2 for rows split by the prefs' isPromotionAddress check. onViewCreated builds a chain of
 * adapters (the cursor adapter, wrapped by the list adapter, wrapped by the search header adapter
 * on the RecyclerView) and then calls refreshChats. refreshChats either fills 20 generated rows,
 * or shows up to 10 chats cached as JSON and starts loader 1. onLoadFinished filters loader 1's
 * cursor by mode, swaps it in, rewrites the cache, updates the empty view and ad counts, then
 * starts loader 2, whose cursor feeds updateThreadCounts. Most methods return early once the view
 * binding is cleared.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.soltetix.messenger.App
import com.soltetix.messenger.app
import com.soltetix.messenger.db.Provider
import com.soltetix.messenger.db.SyncService
import com.soltetix.messenger.logException
import com.soltetix.messenger.utils.EmptyListView
import com.sms.messenger.R

class ChatListFragment : BaseFragment(0), MainTab
{
	// Non-null only between onCreateView and onDestroyView; every reader returns early when it is
	// null.
	private var binding: ChatListBinding? = null

	private var cursorAdapter: ChatListAdapter3? = null
	private var listAdapter: ChatListAdapter2? = null
	// Outermost adapter and the one set on the RecyclerView, so data changes are announced through
	// it.
	private var searchAdapter: SearchHeaderAdapter? = null

	// Registered in onStart and unregistered in onStop for ACTION_STATUS_CHANGED broadcasts.
	val statusReceiver = com.facebook.internal.e(this, 9)

	// Falls back to 0 when there are no arguments or no "mode" key.
	val mode: Int
		get() = arguments?.getInt("mode") ?: 0

	override val tab = App.AnalyticsEvent.TabChats

	override val iconRes: Int
		get() = if (mode == 2) R.drawable.ic_promotions else R.drawable.ic_chat

	override val titleRes: Int
		get() = when (mode)
		{
			1 -> R.string.main_chats_personal
			2 -> R.string.main_chats_promotions
			else -> R.string.main_chats_all
		}

	override val tabTitleRes: Int
		get() = R.string.main_chats

	// Null means no search is active. While null, loader results are cached, ad counts are applied
	// and loader 2 is started.
	private var searchTerm: String? = null

	public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		val view = layoutInflater.inflate(R.layout.fragment_chatlist, container, false)

		// Tracks which lookup is running, so the exception names the first absent view. For
		// example, a found fab but a missing recyclerView leaves it at R.id.recyclerView.
		var missingId = R.id.button_newChat
		val fab = ViewLookup.findChildViewById(R.id.button_newChat, view) as FloatingActionButton?
		if (fab != null)
		{
			missingId = R.id.recyclerView
			val list = ViewLookup.findChildViewById(R.id.recyclerView, view) as RecyclerView?
			if (list != null)
			{
				missingId = R.id.swipeRefreshLayout
				val swipe = ViewLookup.findChildViewById(R.id.swipeRefreshLayout, view) as SwipeRefreshLayout?
				if (swipe != null)
				{
					missingId = R.id.view_emptyList
					val empty = ViewLookup.findChildViewById(R.id.view_emptyList, view) as EmptyListView?
					if (empty != null)
					{
						val root = view as ConstraintLayout
						binding = ChatListBinding(root, fab, list, swipe, empty, 24)
						return root
					}
				}
			}
		}

		// Reached only when one of the four required views is absent from the layout.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun onDestroyView()
	{
		// Dropped so later loader or refresh callbacks find null and skip view work.
		binding = null
		super.onDestroyView()
	}

	override fun onSaveInstanceState(outState: Bundle)
	{
		super.onSaveInstanceState(outState)
		// Read back in onViewCreated to restore the search query.
		outState.putString("searchTerm", searchTerm)
	}

	override fun onStart()
	{
		super.onStart()
		// Registration is skipped while the fragment has no context. onStop likewise skips
		// unregistering then.
		val context = context ?: return
		LocalBroadcasts.getInstance(context).registerReceiver(statusReceiver, IntentFilter(ACTION_STATUS_CHANGED))
	}

	override fun onStop()
	{
		super.onStop()
		val context = context ?: return
		LocalBroadcasts.getInstance(context).unregisterReceiver(statusReceiver)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		val binding = this.binding ?: return

		val fab = binding.fab as FloatingActionButton
		val list = binding.recyclerView as RecyclerView

		val swipeRefreshLayout = binding.swipeRefresh as SwipeRefreshLayout
		val context = view.context

		// The pull gesture is disabled while the spinner is shown from the start; a
		// DelayedRefreshTask is posted to run after 1000 ms.
		swipeRefreshLayout.isEnabled = false
		swipeRefreshLayout.isRefreshing = true
		swipeRefreshLayout.setColorSchemeColors(context.getColor(R.color.primary))
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.dialogWindowBackground)
		swipeRefreshLayout.postDelayed(DelayedRefreshTask(context, binding, 5), 1000)

		list.setHasFixedSize(true)
		list.layoutManager = object : LinearLayoutManager(context)
		{
			override fun onFocusSearchFailed(focused: View, focusDirection: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): View?
			{
				// Keeps focus on the current view when no next view is found.
				return focused
			}
		}
		list.addOnScrollListener(ScrollListener(binding, 0))

		fab.visibility = if (appContext.resources.getBoolean(R.bool.feature_mainNewChatFab)) View.VISIBLE else View.GONE
		fab.setOnClickListener(ActionClickListener(this, context, 9))

		val cursorAdapter = ChatListAdapter3(context, this, 0).also { this.cursorAdapter = it }
		// Initial ad counts use the same getCount calls that onLoadFinished later compares against
		// to decide on a refresh.
		val listAdapter =
			ChatListAdapter2(
				cursorAdapter,
				"ChatList/$mode",
				context.app.adManager.getCount(1, "ChatList", false),
				context.app.adManager.getCount(1, "ChatList", true),
				userVisibleHint
			)
				.also { this.listAdapter = it }
		// Opens SearchActivity for a query only once the activity's lifecycle reaches CREATED;
		// does nothing when there is no activity.
		val searchAdapter =
			SearchHeaderAdapter(listAdapter) { query, state -> activity?.run { lifecycleScope.launchWhenCreated { SearchActivity.startActivity(this@run, query, state) } } }
				.also { this.searchAdapter = it }
		list.adapter = searchAdapter

		searchTerm = savedInstanceState?.getString("searchTerm")
		searchAdapter.apply {
			// Restores the saved query, or an empty one. Clearing a search reloads the chats.
			query = searchTerm ?: ""
			onSearchCleared = { refreshChats() }
		}

		// Recorded here and marked in onLoadFinished when loader 1 delivers.
		context.app.startupTimer.record("Load chats", false)
		refreshChats()
	}

	override fun refreshChats()
	{
		val context = context ?: return
		val binding = binding ?: return
		val swipeRefreshLayout = binding.swipeRefresh as SwipeRefreshLayout

		if (!context.app.isCalculatorEnabled())
		{
			if (!appContext.resources.getBoolean(R.bool.feature_fullscreenDefaultSmsApp))
			{
				// 20 rows with address, date and body; the addresses end in the digits 0 to 19. No
				// loader is started on this path.
				cursorAdapter?.swapCursor(
					MatrixCursor(arrayOf("address", "date", "body"), 20).apply {
						for (i in 0 until 20)
							addRow(arrayOf<Any?>("+1-234-567890$i", System.currentTimeMillis(), "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."))
					})
				searchAdapter?.notifyDataSetChanged()

				LayoutTransitions.applyToView(swipeRefreshLayout.parent as View)
			}
		}
		else
		{
			// Each mode has its own cache key, for example "cachedChats2". The default "[]" yields
			// an empty list.
			val cachedJson = context.app.getPrefs().sharedPreferences.getString("cachedChats$mode", "[]")
			@Suppress("UNCHECKED_CAST")
			val chats = JsonConverter().fromJson(cachedJson ?: "[]", JsonListTypeToken().type) as List<Map<String, Any?>>

			// With nothing cached, the loading icon and message show until loader 1 delivers.
			if (chats.isEmpty()) EmptyListView.show(binding.emptyList as EmptyListView, R.drawable.loading, R.string.main_noMessages_loading, R.string.app_empty)

			cursorAdapter?.swapCursor(
				if (chats.isEmpty()) MatrixCursor(emptyArray())
				else
				{
					// Takes the union of keys because the cache omits null columns, so rows may
					// differ. A key absent from a row is added as null.
					val allKeys = mutableSetOf<String>().apply { for (map in chats) addAll(map.keys) }

					MatrixCursor(allKeys.toTypedArray()).apply {
						for (chat in chats)
						{
							val row = newRow()
							for (key in allKeys) row.add(key, chat[key])
						}
					}
				})
			// Starts loader 1 with no bundle, so onCreateLoader builds it without a thread filter.
			loaderManager.b(1, null, this)

			LayoutTransitions.applyToGroup((swipeRefreshLayout.parent as View).parent as ViewGroup)
		}
	}

	override fun onCreateLoader(id: Int, bundle: Bundle?): BaseLoader<Cursor>
	{
		when (id)
		{
			1 ->
			{
				// With threadIds [3, 7] the selection becomes "thread_id IN (3, 7)". A null array
				// gives "IN (0)", and no bundle gives no selection.
				val threadFilter = if (bundle != null && bundle.containsKey("threadIds")) "thread_id IN (${bundle.getLongArray("threadIds")?.joinToString(", ") ?: "0"})" else null

				return ChatCursorLoader(requireContext(), Provider.chatUri, null, threadFilter, null, null)
			}
			else ->
			{
				return ChatCursorLoader(requireContext(), ChatUris.forThreads(Provider.chatUri), null, null, null, null)
			}
		}
	}

	override fun onLoadFinished(loader: BaseLoader<Cursor>, data: Cursor?)
	{
		if (data == null)
		{
			// A null result is logged and ignored, and the adapter keeps its current cursor.
			logException("ChatListFragment.onLoadFinished", Exception("Loader ${loader.id} returned no data"))
			return
		}
		var cursor: Cursor = data
		val binding = binding ?: return
		val recyclerView = binding.recyclerView as RecyclerView
		val emptyView = binding.emptyList as EmptyListView
		val swipeRefreshLayout = binding.swipeRefresh as SwipeRefreshLayout

		when (loader.id)
		{
			1 ->
			{
				context?.let {
					it.app.startupTimer.mark("Load chats")
					it.app.startupTimer.record("Show chats", false)
				}

				// Builds a filtered copy. When mode is 1, a row is kept if isPromotionAddress is
				// true for its address; for other nonzero modes, a row is kept if it is false. A
				// missing or null address is checked as "".
				if (mode != 0)
					context?.let { context ->
						val prefs = context.app.getPrefs()
						val filtered = MatrixCursor(cursor.columnNames)
						val columnCount = cursor.columnCount
						// Rewinds so the scan starts at row 0 wherever earlier reads left the
						// cursor.
						cursor.moveToPosition(-1)
						while (cursor.moveToNext())
						{
							val columnIndex = cursor.getColumnIndex("address")
							val number = if (columnIndex == -1 || cursor.isNull(columnIndex)) "" else cursor.getString(columnIndex)

							if ((mode == 1) == prefs.isPromotionAddress(number))
								// Copies each column by its runtime type; NULL and unknown types
								// become null.
								filtered.addRow(
									Array<Any?>(columnCount) { index ->
										when (cursor.getType(index))
										{
											Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(index)
											Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(index)
											Cursor.FIELD_TYPE_STRING -> cursor.getString(index)
											Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(index)
											else -> null
										}
									}
								)
						}
						cursor = filtered
					}

				// When the same cursor comes back, only a refresh notification is needed.
				if (cursor == cursorAdapter?.cursor) searchAdapter?.notifyDataSetChanged()
				else
				{
					cursorAdapter?.swapCursor(cursor)
					searchAdapter?.notifyDataSetChanged()
				}

				// Skipped during a search so search results never overwrite the per-mode cache.
				if (searchTerm == null)
				{
					val chats = ArrayList<MutableMap<String, Any?>>()
					// At most 10 rows are cached, read from the cursor's first row.
					cursor.moveToPosition(-1)
					while (chats.size < 10 && cursor.moveToNext())
					{
						val chat = LinkedHashMap<String, Any?>()
						for (index in 0 until cursor.columnCount) when (cursor.getType(index))
						{
							// Null columns are left out of the map, which is why refreshChats
							// unions keys when rebuilding.
							Cursor.FIELD_TYPE_NULL -> Unit
							Cursor.FIELD_TYPE_INTEGER -> chat[cursor.getColumnName(index)] = cursor.getLong(index)
							Cursor.FIELD_TYPE_FLOAT -> chat[cursor.getColumnName(index)] = cursor.getDouble(index)
							else -> chat[cursor.getColumnName(index)] = cursor.getString(index)
						}
						chats.add(chat)
					}

					val preferences = recyclerView.context.app.getPrefs()
					val json = JsonConverter().toJson(chats)
					val editor = preferences.sharedPreferences.edit()
					editor.putString("cachedChats$mode", json)
					editor.apply()
				}

				if (cursor.count > 0)
				{
					val currentContext = context
					if (currentContext != null)
					{
						// The spinner keeps running while SyncService is still syncing.
						if (!SyncService.isRunning(currentContext)) swipeRefreshLayout.isRefreshing = false
					}
					else swipeRefreshLayout.isRefreshing = false
					emptyView.hide()

					listAdapter?.let {
						// Counts become -1 during a search. The adapter is notified only when
						// either count changes.
						val primaryAdCount = if (searchTerm != null) -1 else requireContext().app.adManager.getCount(1, "ChatList", false)
						val secondaryAdCount = if (searchTerm != null) -1 else requireContext().app.adManager.getCount(1, "ChatList", true)

						if (it.primaryCount != primaryAdCount || it.secondaryCount != secondaryAdCount)
						{
							it.primaryCount = primaryAdCount
							it.secondaryCount = secondaryAdCount

							it.notifyDataSetChanged()
						}
					}

					if (searchTerm == null)
					{
						// Starts loader 2, whose cursor reaches updateThreadCounts, only for a
						// non-empty list with no search.
						loaderManager.b(2, null, this)
						if (appContext.resources.getBoolean(R.bool.feature_mainNewChatFab)) (binding.fab as FloatingActionButton).f(true)
					}
				}
				else
				{
					if (searchTerm != null) EmptyListView.show(emptyView, R.drawable.no_search, 0, R.string.main_noSearchResults)
					else
					{
						// For example, when not syncing in mode 2, this shows main_noMessages with
						// main_noMessages_promotions and the no_search icon. Modes 0 and 1 show
						// no_personal with main_noMessages_personal.
						val loading = SyncService.isRunning(recyclerView.context)
						val titleRes = if (loading) R.string.main_noMessages_loading else R.string.main_noMessages
						val emptyRes = if (loading) R.string.app_empty else if (mode == 2) R.string.main_noMessages_promotions else R.string.main_noMessages_personal
						val iconRes = if (loading) R.drawable.loading else if (mode != 2) R.drawable.no_personal else R.drawable.no_search

						EmptyListView.show(emptyView, iconRes, titleRes, emptyRes)
					}
				}

				context?.let { it.app.startupTimer.mark("Show chats") }
			}
			2 ->
			{
				val context = context ?: return
				// Returns without counting when the fragment has no context.
				updateThreadCounts(context, cursor)
			}
		}
	}

	override fun onLoaderReset(loader: BaseLoader<Cursor>)
	{
		when (loader.id)
		{
			// A reset of loader 1 removes its cursor from the adapter; resets of other loaders are
			// ignored.
			1 -> cursorAdapter?.swapCursor(null)
		}
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean)
	{
		super.setUserVisibleHint(isVisibleToUser)

		// Passes visibility changes to the list adapter.
		if (isVisibleToUser) listAdapter?.onShown()
		else listAdapter?.onHidden()
	}

	// A non-empty query is cleared and the press is consumed with true. Otherwise it returns false
	// so the caller handles back.
	override fun onBackPressed() =
		searchAdapter?.run { query?.takeUnless { it.isNullOrEmpty() }?.let {
			query = ""
			true
		} } ?: false

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
	{
		// For request 1 with an OK result, the first recognized phrase becomes the search query,
		// or "" when the results list is missing.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) searchAdapter?.query = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0) ?: ""

		super.onActivityResult(requestCode, resultCode, data)
	}

	// Thread count
	val threadCounts = LinkedHashMap<Long, Int>()

	// Rebuilds threadCounts as thread_id to _count from loader 2's cursor, applying the same mode
	// rule as loader 1. It then notifies the adapter and passes the kept row count to
	// onThreadCountsUpdated if one is set.
	fun updateThreadCounts(context: Context, cursor: Cursor)
	{
		val prefs = context.app.getPrefs()
		var totalThreads = 0

		// Cleared first so threads absent from this cursor no longer appear.
		threadCounts.clear()

		cursor.moveToPosition(-1)
		while (cursor.moveToNext())
		{
			// Skips rows whose isPromotionAddress result differs from mode == 1, matching the
			// filter in onLoadFinished.
			if (mode != 0 && (mode == 1) != prefs.isPromotionAddress(cursor.getStringOrNull("address") ?: "")) continue

			totalThreads++
			threadCounts[cursor.getLong(cursor.getColumnIndexOrThrow("thread_id"))] = cursor.getInt(cursor.getColumnIndexOrThrow("_count"))
		}

		searchAdapter?.notifyDataSetChanged()
		onThreadCountsUpdated?.invoke(totalThreads)
	}

	companion object
	{
		// The broadcast action that statusReceiver listens for while the fragment is started.
		const val ACTION_STATUS_CHANGED = "com.soltetix.messenger.airmsg.ACTION_STATUS_CHANGED"
	}
}
