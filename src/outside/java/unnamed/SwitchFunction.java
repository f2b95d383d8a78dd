/*
 * Maps one argument to a result through a switch on the id byte fixed at construction, so one
 * class serves many small callbacks. Several ids only null-check and return the unit value, others
 * narrow or format values, forward to GIPHY view helpers, register JSON types, or rewrite a
 * date-keyed cache. Id 27 throws, and any id above 28 tests for null.
 */
package unnamed;

import android.util.Log;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.views.GPHEmojiDrawer;
import com.giphy.sdk.ui.views.GPHMediaActionsView;
import com.giphy.sdk.ui.views.GPHMediaPreview;
import com.giphy.sdk.ui.views.GPHMediaTypeView;
import com.giphy.sdk.ui.views.GPHTouchInterceptor;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.soltetix.messenger.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.drinkless.tdlib.TdApi;

public final class SwitchFunction implements Callback2 {
    public final byte id;

    public SwitchFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        Object ifPresentOrElse;
        byte b = this.id;
        UnitValue unit = UnitValue.INSTANCE;
        switch (b) {
            // Ids 0, 1, 2, 5 and 26 only null-check the argument through getClass and return the
            // unit value.
            case 0:
                ((Boolean) obj).getClass();
                ifPresentOrElse = unit;
                break;
            case 1:
                ((TdApi.Object) obj).getClass();
                ifPresentOrElse = unit;
                break;
            case 2:
                ((TdApi.Object) obj).getClass();
                ifPresentOrElse = unit;
                break;
            // Narrows an Outcome to its Success, or null for any other outcome.
            case 3:
                Outcome outcome = (Outcome) obj;
                if (outcome instanceof Success) {
                    ifPresentOrElse = (Success) outcome;
                } else {
                    ifPresentOrElse = null;
                }
                break;
            // Formats an entry as key, then " : ", then the value. An Object[] value is expanded
            // first, so key "ids" with {1, 2} gives "ids : [1, 2]". The key must be a String.
            case 4:
                Map.Entry entryy = (Map.Entry) obj;
                entryy.getClass();
                Object obj3 = entryy.getKey();
                Object obj4 = entryy.getValue();
                if (obj4 instanceof Object[]) {
                    obj4 = Arrays.toString((Object[]) obj4);
                    obj4.getClass();
                }
                ifPresentOrElse = ((String) obj3) + " : " + obj4;
                break;
            case 5:
                ((TdApi.Object) obj).getClass();
                ifPresentOrElse = unit;
                break;
            // Logs the exception as a warning under the FirebaseSessions tag and returns
            // Empty.INSTANCE instead of rethrowing.
            case 6:
                SessionException ex = (SessionException) obj;
                ex.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex);
                ifPresentOrElse = Empty.INSTANCE;
                break;
            // Returns the argument unchanged.
            case 7:
                ifPresentOrElse = obj;
                break;
            // Ids 8 to 21 cast the argument, pass it to a static helper of a GIPHY view class, and
            // return that helper's result.
            case 8:
                ifPresentOrElse = GPHEmojiDrawer.a(((Media) obj));
                break;
            case 9:
                ifPresentOrElse = GPHEmojiDrawer.b(((Media) obj));
                break;
            case 10:
                ifPresentOrElse = GPHEmojiDrawer.i(((Media) obj));
                break;
            case 11:
                ifPresentOrElse = GPHMediaActionsView.f((String) obj);
                break;
            case 12:
                ifPresentOrElse = GPHMediaActionsView.e((String) obj);
                break;
            case 13:
                ifPresentOrElse = GPHMediaPreview.d((String) obj);
                break;
            case 14:
                ifPresentOrElse = GPHMediaPreview.i((String) obj);
                break;
            case 15:
                ifPresentOrElse = GPHMediaPreview.k((Media) obj);
                break;
            case 16:
                ifPresentOrElse = GPHMediaTypeView.j(((GPHContentType) obj));
                break;
            case 17:
                ifPresentOrElse = GPHTouchInterceptor.b(((Float) obj));
                break;
            case 18:
                ifPresentOrElse = GiphySearchBar.n((String) obj);
                break;
            case 19:
                ifPresentOrElse = GiphySearchBar.k((String) obj);
                break;
            case 20:
                ifPresentOrElse = GiphySearchBar.o((String) obj);
                break;
            case 21:
                ifPresentOrElse = GiphySearchBar.i((String) obj);
                break;
            // Keeps only the Set-valued entries that contain the day string from
            // DateKeys.formatDay for the current time. Each such entry is replaced by an
            // unmodifiable set holding just that string and is counted; the rest are removed after
            // prune. Entries with other value types are left alone. The case returns null.
            case 22:
                KeyedCache keyedCache = (KeyedCache) obj;
                CacheKey defaultKey = DateKeys.DEFAULT_KEY;
                long j = 0;
                for (Map.Entry value2 : (Set<Map.Entry>) keyedCache.getSnapshot().entrySet()) {
                    if ((value2.getValue()) instanceof Set) {
                        CacheKey key = (CacheKey) value2.getKey();
                        String v = DateKeys.formatDay(System.currentTimeMillis());
                        Set w = (Set) value2.getValue();
                        if (!w.contains(v)) {
                            key.getClass();
                            keyedCache.prune();
                            keyedCache.entries.remove(key);
                        } else {
                            Set set = new HashSet<>(1);
                            Object[] arr = {v};
                            Object obj5 = arr[0];
                            Objects.requireNonNull(obj5);
                            if (set.add(obj5)) {
                                keyedCache.put(key, Collections.unmodifiableSet(set));
                                j++;
                            } else {
                                CrashReporter.reportDuplicate(obj5, "duplicate element: ");
                                return null;
                            }
                        }
                    }
                }
                // With two matching entries and one stale one, the stale one is removed, two are
                // rewritten, and DEFAULT_KEY receives 2L. With none matching, DEFAULT_KEY is
                // removed instead.
                if (j == 0) {
                    defaultKey.getClass();
                    keyedCache.prune();
                    keyedCache.entries.remove(defaultKey);
                } else {
                    keyedCache.put(defaultKey, Long.valueOf(j));
                }
                return null;
            // Null-checks the string and returns AppUtils.isPhoneNumber with true as the second
            // argument.
            case 23:
                ((String) obj).getClass();
                ifPresentOrElse = AppUtils.isPhoneNumber((String) obj, true);
                break;
            // Registers five JSON type names, each with a deferred factory whose id runs 21 to 25
            // in the listed order, then returns unit.
            case 24:
                TypeRegistry registry = (TypeRegistry) obj;
                registry.getClass();
                TypeRegistry.register(registry, "JsonPrimitive", new Registration(new DeferredFactory((byte) 21)));
                TypeRegistry.register(registry, "JsonNull", new Registration(new DeferredFactory((byte) 22)));
                TypeRegistry.register(registry, "JsonLiteral", new Registration(new DeferredFactory((byte) 23)));
                TypeRegistry.register(registry, "JsonObject", new Registration(new DeferredFactory((byte) 24)));
                TypeRegistry.register(registry, "JsonArray", new Registration(new DeferredFactory((byte) 25)));
                ifPresentOrElse = unit;
                break;
            // Builds a JSON member: the key written by JsonQuoting.appendQuoted, then ':' with no
            // spaces, then the value's string form.
            case 25:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String entryKey = (String) entry.getKey();
                JsonValue entryValue = (JsonValue) entry.getValue();
                StringBuilder builder = new StringBuilder();
                JsonQuoting.appendQuoted(entryKey, builder);
                ifPresentOrElse = builder.append(':').append(entryValue).toString();
                break;
            case 26:
                ((TdApi.Object) obj).getClass();
                ifPresentOrElse = unit;
                break;
            // Null-checks a Sentinel and always throws Failure(0), so this id never returns.
            case 27:
                ((Sentinel) obj).getClass();
                throw new Failure(0);
            case 28:
                // The bound 2147418112 plus the offset 65536 is exactly 2^31, so the sum cannot
                // overflow as long as getValue stays below its bound.
                obj.getClass();
                // Random value in [65536, Integer.MAX_VALUE)
                ifPresentOrElse = Limits.DEFAULT.getValue(2147418112) + 65536;
                break;
            // Any id above 28 acts as a null test: true for null, false otherwise.
            default:
                ifPresentOrElse = true;
                if (obj != null) ifPresentOrElse = false;
                break;
        }
        return ifPresentOrElse;
    }

    /**
     * obj is ignored; only the id is kept.
     */
    public SwitchFunction(Object obj, byte b) {
        id = b;
    }
}
