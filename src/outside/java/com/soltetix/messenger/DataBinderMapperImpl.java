/*
 * Maps two layouts to data-binding objects. A layout id is looked up to an index, the view's tag
 * is checked against the expected layout tag, and then the code builds either a
 * CoinsPurchaseBinding with four ItemBindingImpl includes or a single ItemBindingImpl. Mismatched
 * tags are reported and give null, as do unknown layouts. The array form of getDataBinder never
 * builds a binding.
 */
package com.soltetix.messenger;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sms.messenger.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoinsPurchaseBinding;
import unnamed.CrashReporter;
import unnamed.DataBinderMapperBase;
import unnamed.ErrorLogger;
import unnamed.IncludedLayoutInfo;
import unnamed.ItemBindingImpl;
import unnamed.b36;

public class DataBinderMapperImpl extends DataBinderMapperBase {
    /**
     * SparseIntArray.get returns 0 for absent keys, so any other layout id falls through to null.
     */
    public static final SparseIntArray layoutIdToIndex = new SparseIntArray(2);

    static {
        layoutIdToIndex.put(R.layout.activity_coins_purchase1, 1);
        layoutIdToIndex.put(R.layout.listitem_coin_purchase, 2);
    }

    @Override
    public final List getDataBinderMappers() {
        // Only the library's base-adapters mapper is chained in.
        ArrayList mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final b36 getDataBinder(int i, View view) {
        int localizedLayoutId = layoutIdToIndex.get(i);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (localizedLayoutId == 1) {
                    // The tag must match exactly; any other tag is reported and null is returned.
                    if ("layout/activity_coins_purchase1_0".equals(tag)) {
                        IncludedLayoutInfo includedLayouts = CoinsPurchaseBinding.includedLayouts;
                        SparseIntArray viewsWithIds = CoinsPurchaseBinding.viewsWithIds;
                        // Ten slots are filled from the view tree. The casts below depend on that
                        // fixed slot order, with slot 0 the root ConstraintLayout and slots 1 to 4
                        // the included items.
                        Object[] bindings = new Object[10];
                        b36.e(view, bindings, includedLayouts, viewsWithIds, true);
                        ImageButton button = (ImageButton) bindings[5];
                        ImageView imageView = (ImageView) bindings[7];
                        ItemBindingImpl secondItem = (ItemBindingImpl) bindings[2];
                        ItemBindingImpl fourthItem = (ItemBindingImpl) bindings[4];
                        ItemBindingImpl thirdItem = (ItemBindingImpl) bindings[3];
                        ItemBindingImpl firstItem = (ItemBindingImpl) bindings[1];
                        TextView textView = (TextView) bindings[6];
                        TextView secondTextView = (TextView) bindings[9];
                        TextView thirdTextView = (TextView) bindings[8];
                        CoinsPurchaseBinding binding = new CoinsPurchaseBinding(view, button, secondItem, fourthItem,
                                thirdItem, firstItem, textView);
                        // All bits set until it is replaced by 16 below.
                        binding.dirtyFlags = -1L;
                        // The four includes are linked back to this binding, skipping any that are
                        // null.
                        b36 firstInclude = binding.firstInclude;
                        if (firstInclude != null) {
                            firstInclude.h = binding;
                        }
                        b36 secondInclude = binding.secondInclude;
                        if (secondInclude != null) {
                            secondInclude.h = binding;
                        }
                        b36 thirdInclude = binding.thirdInclude;
                        if (thirdInclude != null) {
                            thirdInclude.h = binding;
                        }
                        b36 fourthInclude = binding.fourthInclude;
                        if (fourthInclude != null) {
                            fourthInclude.h = binding;
                        }
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The binding is attached to the root view under dataBinding after the
                        // root's own tag is cleared.
                        view.setTag(R.id.dataBinding, binding);
                        // Written under the binding's own monitor, replacing the -1 set above.
                        synchronized (binding) {
                            binding.dirtyFlags = 16L;
                        }
                        // Each include's h() runs before the parent's g().
                        binding.fourthInclude.h();
                        binding.firstInclude.h();
                        binding.thirdInclude.h();
                        binding.secondInclude.h();
                        binding.g();
                        return binding;
                    }
                    CrashReporter.report(tag, "The tag for activity_coins_purchase1 is invalid. Received: ");
                    return null;
                }
                if (localizedLayoutId == 2) {
                    if ("layout/listitem_coin_purchase_0".equals(tag)) {
                        // The list item needs no include wiring and is built straight from the
                        // view.
                        return new ItemBindingImpl(view);
                    }
                    CrashReporter.report(tag, "The tag for listitem_coin_purchase is invalid. Received: ");
                    return null;
                }
            } else {
                // A view without a tag is reported, and the method returns null.
                ErrorLogger.error("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final b36 getDataBinder(View[] views, int i) {
        // Reports a missing tag only on the first view of a known layout; it returns null in every
        // case.
        if (views.length != 0 && layoutIdToIndex.get(i) > 0 && views[0].getTag() == null) {
            ErrorLogger.error("view must have a tag");
        }
        return null;
    }
}
