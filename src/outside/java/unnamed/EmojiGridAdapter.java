/*
 * Grid adapter that shows one emoji list, chosen by an integer mode. Mode 0 reads saved emojis
 * from the settings store and mode 1 reads the emoji manager's list. Modes 2 to 9 use fixed
 * category lists; any other value, or null, gives no list. loadItems fills items at construction
 * and again on every notifyDataSetChanged, so getCount, getItem and getView read the same list.
 * Each cell is an EmojiTextView with the app's emoji typeface, sized larger for mode 1, with a
 * click listener that carries this adapter and the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.emoji.EmojiTextView;
import com.sms.messenger.R;

import java.util.List;

public final class EmojiGridAdapter extends BaseAdapter {
    public final Context context;
    public List items;
    public final LayoutInflater inflater;
    public final Integer mode;
    public final SettingsStore repository;

    public EmojiGridAdapter(Integer num, Context context2) {
        this.context = context2;
        this.mode = num;
        this.repository = AppUtils.getApp(context2).getSettingsStore();
        LayoutInflater from = LayoutInflater.from(context2);
        // getClass() on a null reference throws, so a missing inflater fails here at construction
        // and not later during binding.
        from.getClass();
        this.inflater = from;
        // Loading last means the grid finds items in place the first time it asks for a count.
        loadItems();
    }

    /**
     * The source is read again on each call, so modes 0 and 1 pick up changes to the saved or
     * managed lists.
     */
    public final void loadItems() {
        List list;
        Integer num = this.mode;
        if (num != null && num.intValue() == 0) {
            list = this.repository.getSavedEmojis();
        } else if (num != null && num.intValue() == 1) {
            list = AppUtils.getApp(this.context).getEmojiManager().emojis;
        } else if (num != null && num.intValue() == 2) {
            list = EmojiCategories.CATEGORY_2;
        } else if (num != null && num.intValue() == 3) {
            list = EmojiCategories.CATEGORY_3;
        } else if (num != null && num.intValue() == 4) {
            list = EmojiCategories.CATEGORY_4;
        } else if (num != null && num.intValue() == 5) {
            list = EmojiCategories.CATEGORY_5;
        } else if (num != null && num.intValue() == 6) {
            list = EmojiCategories.CATEGORY_6;
        } else if (num != null && num.intValue() == 7) {
            list = EmojiCategories.CATEGORY_7;
        } else if (num != null && num.intValue() == 8) {
            list = EmojiCategories.CATEGORY_8;
        } else {
            // Mode 9 maps to the last category. Any other value leaves items null, and getCount
            // then reports zero cells.
            list = (num == null || num.intValue() != 9) ? null : EmojiCategories.CATEGORY_9;
        }
        this.items = list;
    }

    @Override
    public final int getCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        List list = this.items;
        if (list != null) {
            // Elements are cast to String, and an out-of-range position fails inside list.get.
            return (String) list.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The position itself is the id, which hasStableIds reports as stable.
        return (long) i;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        boolean z;
        // A null parent fails here, before any inflation.
        viewGroup.getClass();
        // A recycled cell is reused as is; either way the view is cast to EmojiTextView, as the
        // item_emoji layout must provide.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_emoji, viewGroup, false);
        }
        view.getClass();
        EmojiTextView emojiTextView = (EmojiTextView) view;
        Typeface typeface = AppUtils.getApp(this.context).getEmojiManager().typeface;
        // With no emoji typeface loaded, Checks.throwMissing is called and the throw null after it
        // means this method never returns normally.
        if (typeface != null) {
            emojiTextView.setTypeface(typeface);
            Integer num = this.mode;
            emojiTextView.setTextSize(1, (num == null || num.intValue() != 1) ? 30.0f : 40.0f);
            ViewGroup.LayoutParams layoutParams = emojiTextView.getLayoutParams();
            int i2 = (num == null || num.intValue() != 1) ? 45 : 60;
            // The dp size is scaled by display density and truncated: 45 dp at density 2.0 gives
            // 90 px, and mode 1's 60 dp gives 120 px.
            layoutParams.width = (int) (((float) i2) * emojiTextView.getContext().getResources().getDisplayMetrics().density);
            int i3 = (num == null || num.intValue() != 1) ? 45 : 60;
            layoutParams.height = (int) (((float) i3) * emojiTextView.getContext().getResources().getDisplayMetrics().density);
            // Only modes 0 and 1 get animated emoji; the category lists stay static.
            if (num == null || !(num.intValue() == 0 || num.intValue() == 1)) {
                z = false;
            } else {
                z = true;
            }
            emojiTextView.setAnimated(z);
            List list = this.items;
            emojiTextView.setText(list != null ? (String) list.get(i) : null);
            // A fresh listener on every bind keeps a recycled view tied to the position it now
            // shows.
            emojiTextView.setOnClickListener(new EmojiClickListener(this, i, (byte) 2));
            return emojiTextView;
        }
        Checks.throwMissing("typeface");
        throw null;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Items are reloaded before the base notification, so the grid's re-query of count and
        // views sees the new list.
        loadItems();
        super.notifyDataSetChanged();
    }
}
