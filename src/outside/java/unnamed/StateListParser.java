/*
 * Reads the item children of the current XML element into two parallel arrays, stateSets and
 * stateDrawables, counted by stateCount. Each item's first ITEM_ATTRS value, resolved through the
 * theme when one is given, becomes a dimension or fraction TypedValueHolder inside a TypedHolder,
 * and its other attributes become a StateSet. Both arrays must exist before the call, since their
 * length is read when an item is added.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import com.sms.messenger.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListParser {
    public int stateCount;
    public TypedHolder defaultState;
    public int[][] stateSets;
    public TypedHolder[] stateDrawables;

    public final void parseItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedValueHolder drawable;
        int type;
        // Items are expected one level below the element the parser is on.
        int depth = parser.getDepth() + 1;
        while (true) {
            type = parser.next();
            // XmlPullParser event 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG; reaching the
            // document end also stops the loop.
            if (type != 1) {
                int currentDepth = parser.getDepth();
                // An end tag above item depth closes the parent element, ending the list.
                if (currentDepth < depth && type == 3) {
                    return;
                }
                // Only item start tags at or above item depth are read; deeper tags are skipped.
                if (type == 2 && currentDepth <= depth && parser.getName().equals("item")) {
                    Resources res = context.getResources();
                    int[] attrLayout = ResourceIds.ITEM_ATTRS;
                    TypedArray typedArray = theme == null ? res.obtainAttributes(attrs, attrLayout) : theme.obtainStyledAttributes(attrs, attrLayout, 0, 0);
                    TypedValue value = typedArray.peekValue(0);
                    if (value != null) {
                        drawable = null;
                        type = value.type;
                        // TypedValue type 5 is a dimension, converted to whole pixels; type 6 is a
                        // fraction read with base 1; any other type leaves the payload null.
                        if (type == 5) {
                            drawable = new TypedValueHolder(2, TypedValue.complexToDimensionPixelSize(value.data, typedArray.getResources().getDisplayMetrics()));
                        } else if (type == 6) {
                            drawable = new TypedValueHolder(1, value.getFraction(1.0f, 1.0f));
                        }
                    } else {
                        drawable = null;
                    }
                    typedArray.recycle();
                    int[] states = new int[attrs.getAttributeCount()];
                    int j = 0;
                    for (int i = 0; i < states.length; i++) {
                        type = attrs.getAttributeNameResource(i);
                        // A false value stores the negated ID, which StateSet reads as a state
                        // that must be absent: pressed=true, widthChange, enabled=false give
                        // [pressed, -enabled] with j = 2.
                        if (type != R.attr.widthChange) {
                            int next = j + 1;
                            if (!attrs.getAttributeBooleanValue(i, false)) {
                                type = -type;
                            }
                            states[j] = type;
                            j = next;
                        }
                    }
                    // Cuts the array to the j filled entries, dropping the slot left by a skipped
                    // widthChange.
                    int[] trimmedStates = StateSet.trimStateSet(states, j);
                    TypedHolder holder = new TypedHolder((byte)10, false);
                    holder.payload = drawable;
                    int count = this.stateCount;
                    // The first item, or any item without states, becomes the default; a later
                    // stateless item replaces an earlier default.
                    if (count == 0 || trimmedStates.length == 0) {
                        this.defaultState = holder;
                    }
                    int[][] sets = this.stateSets;
                    TypedHolder[] holders = this.stateDrawables;
                    // When full, both arrays grow to count + 10, so full arrays of 10 grow to 20.
                    if (count >= sets.length) {
                        int newSize = count + 10;
                        int[][] newSets = new int[newSize][];
                        System.arraycopy(sets, 0, newSets, 0, count);
                        this.stateSets = newSets;
                        TypedHolder[] newHolders = new TypedHolder[newSize];
                        System.arraycopy(holders, 0, newHolders, 0, count);
                        this.stateDrawables = newHolders;
                    }
                    // The fields are read again because growth may have replaced the arrays.
                    int[][] currentSets = this.stateSets;
                    int index = this.stateCount;
                    currentSets[index] = trimmedStates;
                    this.stateDrawables[index] = holder;
                    this.stateCount = index + 1;
                }
            } else {
                return;
            }
        }
    }
}
