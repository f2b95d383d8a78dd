/*
 * Text watcher shared by two search fields, chosen by the variant byte: 0 drives in-chat search in
 * FavouritesFragment, and any other value drives the header field of SearchHeaderAdapter. Only
 * afterTextChanged does work; the other two callbacks ignore their input. Both paths first set
 * button visibility from whether the text is blank. They then act only when the text differs from
 * the query stored on the owner, so unchanged text triggers nothing.
 */
package unnamed;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.messenger.db.Message;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchTextWatcher implements TextWatcher {
   public final byte variant;
   public final Object views;
   public final Object owner;

   public SearchTextWatcher(Object views, Object owner, byte variant) {
      this.variant = variant;
      this.views = views;
      this.owner = owner;
   }

   private final void beforeTextChangedFavourites(int start, int count, int after, CharSequence text) {
   }

   private final void onTextChangedFavourites(int start, int count, int after, CharSequence text) {
   }

   private final void beforeTextChangedSearch(int start, int count, int after, CharSequence text) {
   }

   private final void onTextChangedSearch(int start, int count, int after, CharSequence text) {
   }

   public final void afterTextChanged(Editable editable) {
      byte variant = this.variant;
      Object views = this.views;
      Object owner = this.owner;
      int visible = 0;
      switch(variant) {
      case 0:
         FavouritesFragment fragment = (FavouritesFragment)owner;
         FavouritesBinding favouritesViews = (FavouritesBinding)views;
         ImageButton clearButton = (ImageButton)favouritesViews.clearButton;
         byte clearVisibility;
         // Non-blank text shows the clear button (VISIBLE) and hides the search button (GONE);
         // blank or null text does the reverse.
         if(editable != null && !StringUtil.isBlank(editable)) {
            clearVisibility = 0;
         } else {
            clearVisibility = 8;
         }

         clearButton.setVisibility(clearVisibility);
         ImageButton searchButton = (ImageButton)favouritesViews.searchButton;
         byte searchVisibility;
         if(editable != null && !StringUtil.isBlank(editable)) {
            searchVisibility = 8;
         } else {
            searchVisibility = 0;
         }

         searchButton.setVisibility(searchVisibility);
         // String.valueOf turns a null editable into "null", and that string is what gets compared
         // and stored.
         if(!String.valueOf(editable).equals(fragment.searchText)) {
            String text = String.valueOf(editable);
            // The text is stored before the binding check, so text typed while binding is null is
            // not searched when it later repeats.
            fragment.searchText = text;
            ArrayList found = fragment.searchFound;
            FavouritesBinding binding = fragment.binding;
            if(binding != null) {
               // Matching is case-insensitive by lowering both the query and the bodies with
               // Locale.ROOT, and found is rebuilt on every change.
               String query = text.toLowerCase(Locale.ROOT);
               found.clear();
               HighlightAdapter highlightAdapter;
               // Searching starts from two characters; shorter text clears the highlight.
               if(query.length() >= 2) {
                  ChatListAdapter adapter = fragment.adapter;
                  if(adapter == null) {
                     PropertyErrors.throwUninitialized("adapter");
                     throw null;
                  }

                  Cursor cursor = adapter.cursor;
                  // With no cursor nothing is scanned and found stays empty.
                  if(cursor != null) {
                     int count = cursor.getCount();
                     // Every row is read as a Message. Rows that cannot be reached or have no body
                     // are skipped, and matching positions are kept in cursor order.
                     for(int position = 0; position < count; position++) {
                        if(cursor.moveToPosition(position)) {
                           String body = (new Message(cursor)).getBody();
                           if(body != null) {
                              String lowerBody = body.toLowerCase(Locale.ROOT);
                              if(StringUtil.contains(lowerBody, query, false)) {
                                 found.add(Integer.valueOf(position));
                              }
                           }
                        }
                     }
                  }

                  // The current match is kept while it still appears, so typing more letters does
                  // not jump; otherwise the first match becomes current and the list scrolls to
                  // it. With found [3, 9], a lastPosition of 9 stays put, while a lastPosition of
                  // 5 becomes 3.
                  if(found.size() > 0 && !found.contains(fragment.lastPosition)) {
                     int position = fragment.lastPosition = ((Number)CollectionJoiner.first(found)).intValue();
                     ((RecyclerView)binding.recyclerView).scrollToPosition(position);
                  }

                  highlightAdapter = fragment.adapter;
                  if(highlightAdapter == null) {
                     PropertyErrors.throwUninitialized("adapter");
                     throw null;
                  }

                  // The highlight uses the stored text in its original case, not the lowered
                  // query.
                  highlightAdapter.highlight = fragment.searchText;
               } else {
                  // -1 marks that there is no current match.
                  fragment.lastPosition = -1;
                  highlightAdapter = fragment.adapter;
                  if(highlightAdapter == null) {
                     PropertyErrors.throwUninitialized("adapter");
                     throw null;
                  }

                  highlightAdapter.highlight = null;
               }

               // Redraws every row so the new highlight applies. The next and previous buttons
               // appear only with two or more matches.
               highlightAdapter.notifyDataSetChanged();
               ((ImageButton)binding.nextButton).setVisibility(found.size() > 1?0:8);
               ImageButton previousButton = (ImageButton)binding.previousButton;
               int previousVisibility;
               if(found.size() > 1) {
                  previousVisibility = visible;
               } else {
                  previousVisibility = 8;
               }

               previousButton.setVisibility(previousVisibility);
            }
         }
         break;
      default:
         // On the header path, the clear button goes INVISIBLE rather than GONE when the text is
         // blank, so its space stays reserved.
         SearchHeaderHolder holder = (SearchHeaderHolder)views;
         SearchHeaderAdapter searchAdapter = (SearchHeaderAdapter)owner;
         ImageButton headerClearButton = holder.clearButton;
         int headerVisibility;
         if(editable != null && !StringUtil.isBlank(editable)) {
            headerVisibility = visible;
         } else {
            headerVisibility = 4;
         }

         headerClearButton.setVisibility(headerVisibility);
         if(!String.valueOf(editable).equals(searchAdapter.query)) {
            String newQuery = searchAdapter.query = String.valueOf(editable);
            // The adapter's stored query is updated before onQueryChanged is called with it.
            searchAdapter.onQueryChanged.invoke(newQuery);
         }
      }

   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      byte variant = this.variant;
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      byte variant = this.variant;
   }
}
