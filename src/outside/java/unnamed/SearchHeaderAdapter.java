/*
 * Wraps another RecyclerView adapter and adds a search row at position 0 with view type 3,
 * shifting every wrapped position by one. setQuery stores the query, reports it through
 * onQueryChanged and rebinds row 0. Binding copies that query into the text field and wires up the
 * text watcher and the two buttons. One search view holder is created and reused, and its focus
 * state is saved on detach and restored on the next bind.
 */
package unnamed;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sms.messenger.R;

import java.util.Objects;

public class SearchHeaderAdapter extends RecyclerView.Adapter {
    /**
     * Created on the first request for the header and returned for every later one, so the text
     * field and its state survive rebinding.
     */
    public SearchViewHolder searchHolder;
    public final RecyclerView.Adapter wrappedAdapter;
    public Callback onSearchCleared;
    public final Callback2 onQueryChanged;
    public String query;
    /**
     * The watcher added by the last bind, kept so the next bind can remove it and only one watcher
     * stays attached.
     */
    private TextWatcher boundWatcher;

    public SearchHeaderAdapter(RecyclerView.Adapter wrappedAdapter, Callback2 onQueryChanged) {
        this.wrappedAdapter = wrappedAdapter;
        this.onQueryChanged = onQueryChanged;
        this.query = "";
    }

    public final void setQuery(String value) {
        this.query = value;
        this.onQueryChanged.invoke(value);
        notifyItemChanged(0);
    }

    @Override
    public final int getItemCount() {
        // Example: a wrapped adapter with 10 items gives 11 rows, and row 5 maps to wrapped
        // position 4.
        return this.wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public final long getItemId(int position) {
        // The header reports id 0; every other id comes from the wrapped adapter at the shifted
        // position.
        return getItemViewType(position) == 3 ? 0L : this.wrappedAdapter.getItemId(position - 1);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 3;
        }
        return this.wrappedAdapter.getItemViewType(position - 1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
            // Binding uses the cached holder rather than the one passed in, since
            // onCreateViewHolder hands out that same instance for type 3.
            final SearchViewHolder searchViewHolder = this.searchHolder;
            if (searchViewHolder != null) {
                View emptyQueryAction = searchViewHolder.emptyQueryAction;
                View clearButton = searchViewHolder.clearButton;
                EditText editText = searchViewHolder.searchField;
                String currentText = editText.getText().toString();
                SearchHeaderAdapter adapter = searchViewHolder.adapter;
                // The text is set only when it differs, which avoids resetting the cursor and
                // firing watchers with an unchanged query.
                if (!EqualityUtils.areEqual(currentText, adapter.query)) {
                    editText.setText(adapter.query);
                }
                if (this.boundWatcher != null) {
                    editText.removeTextChangedListener(this.boundWatcher);
                }
                this.boundWatcher = new SearchTextWatcher(searchViewHolder, adapter, (byte) 1);
                editText.addTextChangedListener(this.boundWatcher);
                if (searchViewHolder.hadFocus) {
                    editText.requestFocus();
                }
                CharSequence text = editText.getText();
                // Visibility 4 is INVISIBLE, which keeps the clear button's space while the field
                // is empty; the empty-query action uses 8, GONE, once text is present.
                clearButton.setVisibility(text == null || text.length() == 0 ? 4 : 0);
                clearButton.setOnClickListener(new ClickDispatcher(searchViewHolder, (byte) 11));
                CharSequence text2 = editText.getText();
                emptyQueryAction.setVisibility(text2 == null || text2.length() == 0 ? 0 : 8);
                emptyQueryAction.setOnClickListener(new ActionClickListener(adapter, searchViewHolder, (byte) 25));
                return;
            }
            return;
        }
        this.wrappedAdapter.onBindViewHolder(holder, position - 1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 3) {
            SearchViewHolder searchViewHolder = this.searchHolder;
            if (searchViewHolder == null) {
                searchViewHolder = new SearchViewHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_search, viewGroup, false)));
                this.searchHolder = searchViewHolder;
            }
            return searchViewHolder;
        }
        return this.wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder detached = (SearchViewHolder) holder;
            SearchViewHolder current = this.searchHolder;
            View view;
            // Focus is recorded before detaching so the next bind can request it again; with no
            // cached holder or field it is recorded as false.
            detached.hadFocus = (current == null || (view = current.searchField) == null) ? false : view.hasFocus();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
