/*
 * Comparator whose kind byte, fixed at construction, selects one of many unrelated orderings in
 * compare, each case casting both arguments to the type it expects. Kinds cover int arrays, byte
 * arrays, strings, views, timed and sized items, RecyclerView position info, map entries, files
 * and several app records; kind 29 and any value without its own case fall to the default, which
 * orders Scope objects. Arguments of the wrong type for a kind throw ClassCastException. The two
 * constants are shared instances for kinds 0 and 29.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Scope;
import com.soltetix.messenger.Ringtone;
import com.soltetix.messenger.db.MessageTrash$TrashedMessage;
import com.soltetix.messenger.lock.IntruderRecord;
import com.soltetix.messenger.sticker.StickerSet;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class KindComparator implements Comparator {
    public static final KindComparator ZERO_COMPARATOR = new KindComparator(((byte)0));
    public static final KindComparator SCOPE_NAME_COMPARATOR = new KindComparator(((byte)29));
    /**
     * Selects the branch taken in compare for every call on this instance.
     */
    public final byte kind;

    public KindComparator(byte kind) {
        this.kind = kind;
    }

    @Override  // java.util.Comparator
    public final int compare(Object first, Object second) {
        int[] array;
        byte kind = this.kind;
        switch(kind) {
            case 0: {
                // Tokens are null-checked through getClass and always compare as equal.
                Token token = (Token)first;
                ((Token)second).getClass();
                token.getClass();
                return 0;
            }
            case 1: {
                array = (int[])first;
                // Orders int arrays by their first element.
                return array[0] - ((int[])second)[0];
            }
            case 2: {
                byte[] bytes = (byte[])first;
                // Shorter byte arrays sort first.
                return bytes.length - ((byte[])second).length;
            }
            case 3: {
                String s = (String)first;
                String s1 = (String)second;
                s.getClass();
                s1.getClass();
                // If either string has at most four characters only the lengths are compared;
                // otherwise characters from index 4 decide, and when they match up to the shorter
                // length the longer string sorts after, so "abcdX" comes before "abcdXY".
                int minLength = Math.min(s.length(), s1.length());
                // The first four characters are not compared
                for(int index = 4; true; ++index) {
                    if(index >= minLength) {
                        return s.length() == s1.length() ? 0 : (s.length() >= s1.length() ? 1 : -1);
                    }
                    char c = s.charAt(index);
                    char c1 = s1.charAt(index);
                    if(c != c1) {
                        return Checks.compareChars(c, c1) >= 0 ? 1 : -1;
                    }
                }
            }
            case 4: {
                String s2 = (String)first;
                String s3 = (String)second;
                // Strings that ShortcutSaverRegistry.equal treats as equal give 0; otherwise null
                // sorts before any non-null string.
                return ShortcutSaverRegistry.equal(s2, s3) ? 0 : (s2 == null ? -1 : (s3 == null ? 1 : s2.compareTo(s3)));
            }
            case 5: {
                View view = (View)first;
                View view1 = (View)second;
                WeakHashMap tags = ViewCompatStore.tags;
                float f = ViewCompatSetter.getElevation(view);
                float f1 = ViewCompatSetter.getElevation(view1);
                // Higher elevation sorts first.
                return f > f1 ? -1 : (f < f1 ? 1 : 0);
            }
            case 6: {
                TimedItem firstItem = (TimedItem)first;
                TimedItem secondItem = (TimedItem)second;
                long firstTime = firstItem.getTime();
                long secondTime = secondItem.getTime();
                // Earlier time sorts first, decided by comparison rather than subtraction.
                return firstTime < secondTime ? -1 : (secondTime == firstTime ? 0 : 1);
            }
            case 7: {
                SizedItem sizedItem = (SizedItem)first;
                return sizedItem.size - ((SizedItem)second).size;
            }
            case 8: {
                PositionInfo firstInfo = (PositionInfo)first;
                PositionInfo secondInfo = (PositionInfo)second;
                RecyclerView owner = firstInfo.owner;
                // Entries with an owner come before those without, then removed entries come
                // first, then higher position first, and finally lower offset first.
                if((owner == null) != (secondInfo.owner == null)) {
                    return owner == null ? 1 : -1;
                }
                boolean removed = firstInfo.removed;
                if(removed != secondInfo.removed) {
                    return removed ? -1 : 1;
                }
                int positionDiff = secondInfo.position - firstInfo.position;
                return positionDiff != 0 ? positionDiff : firstInfo.offset - secondInfo.offset;
            }
            case 9: {
                CostState costState = (CostState)first;
                return costState.bits - ((CostState)second).bits;
            }
            case 10: {
                // Negating both times orders records newest first.
                return Long.valueOf(-((IntruderRecord)first).getTime()).compareTo(-((IntruderRecord)second).getTime());
            }
            case 11: {
                return ((Comparable)first).compareTo((Comparable)second);
            }
            case 12: {
                if(first == null) {
                    second.getClass();
                    throw new ClassCastException();
                }
                throw new ClassCastException();
            }
            case 13: {
                // Oldest deletion time sorts first.
                return Long.valueOf(((MessageTrash$TrashedMessage)first).getDeletedAt()).compareTo(((MessageTrash$TrashedMessage)second).getDeletedAt());
            }
            case 14: {
                Map.Entry entry = (Map.Entry)first;
                Expression2 value = (Expression2)entry.getValue();
                Map.Entry otherEntry = (Map.Entry)second;
                Expression2 otherValue = (Expression2)otherEntry.getValue();
                // Orders by lower priority, then lower order, then key string; the same entry
                // object is equal without reading its key.
                int priorityDiff = value.priority - otherValue.priority;
                if(priorityDiff != 0) {
                    return priorityDiff;
                }
                int orderDiff = value.order - otherValue.order;
                return orderDiff != 0 ? orderDiff : (entry == otherEntry ? 0 : ((String)entry.getKey()).compareTo(((String)otherEntry.getKey())));
            }
            case 15: {
                Resource resource = (Resource)first;
                Resource otherResource = (Resource)second;
                // Higher rank sorts later; equal ranks compare names lowercased in the default
                // locale, so names that differ only in case compare as equal.
                return resource.getRank() > otherResource.getRank() ? 1 : (resource.getRank() == otherResource.getRank() ? resource.getName().toLowerCase(Locale.getDefault()).compareTo(otherResource.getName().toLowerCase(Locale.getDefault())) : -1);
            }
            case 16: {
                // Kinds 16, 18, 19, 21, 22, 23 and 25 all delegate to Checks.compareNullable on a
                // name or key field.
                return Checks.compareNullable(((Ringtone)first).getName(), ((Ringtone)second).getName());
            }
            case 17: {
                PriorityItem priorityItem = (PriorityItem)first;
                return priorityItem.order - ((PriorityItem)second).order;
            }
            case 18: {
                return Checks.compareNullable((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
            }
            case 19: {
                return Checks.compareNullable((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
            }
            case 20: {
                first.getClass();
                throw new ClassCastException();
            }
            case 21: {
                return Checks.compareNullable(((StickerSet)first).getName(), ((StickerSet)second).getName());
            }
            case 22: {
                return Checks.compareNullable(((KeyedEntry)first).key, ((KeyedEntry)second).key);
            }
            case 23: {
                return Checks.compareNullable(((KeyedRecord)first).key, ((KeyedRecord)second).key);
            }
            case 24: {
                View view2 = (View)first;
                View view3 = (View)second;
                // Smaller top coordinate sorts first.
                return view2.getTop() - view3.getTop();
            }
            case 25: {
                return Checks.compareNullable(((KeyedItem)first).key, ((KeyedItem)second).key);
            }
            case 26: {
                ScoredItem scoredItem = (ScoredItem)first;
                ScoredItem otherItem = (ScoredItem)second;
                // Higher value sorts first; equal values give 0.
                return scoredItem.getValue() > otherItem.getValue() ? -1 : (scoredItem.getValue() >= otherItem.getValue() ? 0 : 1);
            }
            case 27: {
                SequencedItem sequencedItem = (SequencedItem)first;
                return sequencedItem.order - ((SequencedItem)second).order;
            }
            case 28: {
                File file = (File)first;
                // Most recently modified file sorts first, and the long difference is reduced to
                // its sign instead of being cast to int.
                long difference = ((File)second).lastModified() - file.lastModified();
                return difference == 0L ? 0 : (difference < 0L ? -1 : 1);
            }
            default: {
                // Reached by kind 29 and by any kind without its own case; orders on each Scope's
                // b field.
                Scope scope = (Scope)first;
                Scope otherScope = (Scope)second;
                return scope.b.compareTo(otherScope.b);
            }
        }
    }

    /**
     * Alternate constructor that ignores its first argument and stores only kind.
     */
    public KindComparator(Object ignored, byte kind) {
        this.kind = kind;
    }
}
