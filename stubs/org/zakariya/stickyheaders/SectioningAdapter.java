// Stand-in for org.zakariya.stickyheaders.SectioningAdapter (stickyheaders library, served by no registry):
// a RecyclerView.Adapter over sections; each adapter position is a section's header or one of its items.
// Footers: no caller shows one, so doesSectionHaveFooter only has to be answerable and none is laid out.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    /**
     * This stub rebinds the whole list for a change in one section, whereas the library notifies
     * only the adapter positions of that section.
     */
    public void notifySectionDataSetChanged(int sectionIndex) {
        notifyDataSetChanged();
    }

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    /** {section, item index in it}; the index is -1 for the section's header. */
    private int[] locate(int position) {
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            int header = doesSectionHaveHeader(s) ? 1 : 0;
            int size = header + getNumberOfItemsInSection(s);
            if (position < size) return new int[]{s, position - header};
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section holds adapter position " + position);
    }

    int getSectionForAdapterPosition(int position) {
        return locate(position)[0];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) count += (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stub always passes 0 as the user type, whereas the library passes the type that the
        // adapter's own user-type methods give for the section.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) onBindHeaderViewHolder((HeaderViewHolder) holder, at[0], 0);
        else onBindItemViewHolder((ItemViewHolder) holder, at[0], at[1], 0);
    }
}
