// Stand-in for org.zakariya.stickyheaders.StickyHeaderLayoutManager (stickyheaders library, served by no
// registry): a vertical LinearLayoutManager that draws the header of the topmost visible section pinned to the
// top of the list, pushed up by the next section's header as it arrives.
package org.zakariya.stickyheaders;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StickyHeaderLayoutManager extends LinearLayoutManager {
    private SectioningAdapter headerAdapter;
    private SectioningAdapter.HeaderViewHolder header;

    /**
     * This stub only draws the pinned header over the list and never adds it as a child view, so
     * it takes no touches or clicks, unlike the library, which lays the header out as a real view.
     */
    private final RecyclerView.ItemDecoration pinnedHeader = new RecyclerView.ItemDecoration() {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int first = findFirstVisibleItemPosition();
            if (!(parent.getAdapter() instanceof SectioningAdapter) || first == RecyclerView.NO_POSITION
                    || first >= parent.getAdapter().getItemCount()) return;
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int section = adapter.getSectionForAdapterPosition(first);
            if (!adapter.doesSectionHaveHeader(section)) return;
            if (header == null || headerAdapter != adapter) {
                headerAdapter = adapter;
                header = adapter.onCreateHeaderViewHolder(parent, 0);
            }
            adapter.onBindHeaderViewHolder(header, section, 0);
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
            int top = parent.getPaddingTop();
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildViewHolder(child) instanceof SectioningAdapter.HeaderViewHolder) {
                    top = Math.min(top, child.getTop() - view.getHeight());
                    break;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
    };

    public StickyHeaderLayoutManager() {
        super(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pinnedHeader);
        super.onDetachedFromWindow(view, recycler);
    }
}
