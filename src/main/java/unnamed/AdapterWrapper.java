/*
 * Adapts a SpinnerAdapter so it can also act as a ListAdapter. Data calls (count, items, ids,
 * views, observers) go to spinnerAdapter, and the enabled-state calls go to listAdapter. Both
 * fields are public and may be null, so each method falls back to an empty or permissive default
 * when its delegate is absent. Every row is rendered with the spinner's drop-down view.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public final class AdapterWrapper implements ListAdapter, SpinnerAdapter {
    public SpinnerAdapter spinnerAdapter;
    public ListAdapter listAdapter;

    @Override // android.widget.Adapter
    public final int getCount() {
        // With no spinner adapter the wrapper reports no rows, which also makes isEmpty return
        // true.
        if (this.spinnerAdapter == null) {
            return 0;
        }
        return this.spinnerAdapter.getCount();
    }

    @Override // android.widget.SpinnerAdapter
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        if (this.spinnerAdapter == null) {
            return null;
        }
        return this.spinnerAdapter.getDropDownView(position, view, viewGroup);
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        if (this.spinnerAdapter == null) {
            return null;
        }
        return this.spinnerAdapter.getItem(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        if (this.spinnerAdapter == null) {
            // -1 is the id reported for any position while no spinner adapter is set.
            return -1L;
        }
        return this.spinnerAdapter.getItemId(position);
    }

    @Override // android.widget.Adapter
    public final int getItemViewType(int position) {
        // Always 0, matching the single type from getViewTypeCount, so any recycled view may be
        // passed back for any position.
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // List rows reuse the drop-down view, so both calls render the same view for a given
        // position.
        return getDropDownView(position, view, viewGroup);
    }

    @Override // android.widget.Adapter
    public final int getViewTypeCount() {
        return 1;
    }

    @Override // android.widget.Adapter
    public final boolean hasStableIds() {
        // Stable ids are claimed only when a delegate exists and it reports them itself.
        return this.spinnerAdapter != null && this.spinnerAdapter.hasStableIds();
    }

    @Override // android.widget.Adapter
    public final boolean isEmpty() {
        return getCount() == 0;
    }

    @Override // android.widget.Adapter
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Registration goes straight to the current delegate and the wrapper keeps no list of its
        // own, so observers stay with whichever adapter was set at the time.
        if (this.spinnerAdapter != null) {
            this.spinnerAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override // android.widget.Adapter
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        if (this.spinnerAdapter != null) {
            this.spinnerAdapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override // android.widget.ListAdapter
    public final boolean areAllItemsEnabled() {
        // Without a list adapter, every item counts as enabled.
        if (this.listAdapter != null) {
            return this.listAdapter.areAllItemsEnabled();
        }
        return true;
    }

    @Override // android.widget.ListAdapter
    public final boolean isEnabled(int position) {
        if (this.listAdapter != null) {
            return this.listAdapter.isEnabled(position);
        }
        return true;
    }
}
