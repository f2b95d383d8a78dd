/*
 * Two-argument function whose behaviour depends on the classId byte given at construction: one
 * switch case for each id from 0 to 21, plus a default for every other id. The cases join text
 * with commas, fold elements into an ExecutorContext, count and collect Marker elements, build
 * Giphy grid view holders, copy lists on a dispatcher, and call parsing helpers. Each case casts
 * obj and obj2 to the types it expects, so a mismatched id and arguments fail with a
 * ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import com.giphy.sdk.ui.pagination.NetworkStateItemViewHolder;
import com.giphy.sdk.ui.universallist.NoResultsViewHolder;
import com.giphy.sdk.ui.universallist.SmartGifViewHolder;
import com.giphy.sdk.ui.universallist.SmartGridAdapter;
import com.giphy.sdk.ui.universallist.SmartItemData;
import com.giphy.sdk.ui.universallist.SmartVideoPreviewViewHolder;
import com.giphy.sdk.ui.universallist.UserProfileViewHolder;
import com.giphy.sdk.ui.views.GPHMediaTypeView;
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class MultiFunction implements Function22 {
    public final byte classId;

    public MultiFunction(byte b) {
        this.classId = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer num = null;
        switch (this.classId) {
            case 0:
                String str = (String) obj;
                Element element = (Element) obj2;
                str.getClass();
                element.getClass();
                // An empty accumulator yields only the element's text: "" then A gives "A", and
                // "A" then B gives "A, B".
                if (str.length() == 0) {
                    return element.toString();
                }
                StringBuilder sb = new StringBuilder(str);
                sb.append(", ");
                sb.append(element);
                return sb.toString();
            case 1:
                ExecutorContext executorContext = (ExecutorContext) obj;
                Element element2 = (Element) obj2;
                ExecutorContext executorContext2 = element2;
                executorContext.getClass();
                executorContext2.getClass();
                // Any existing entry with element2's key is removed first; if that leaves the
                // empty context, element2 alone is the result.
                ExecutorContext minusKey = executorContext.minusKey(element2.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (minusKey == emptyContext) {
                    return element2;
                }
                ChatUris chatUris = ChatUris.KEY;
                ContextInterceptor interceptor = (ContextInterceptor) minusKey.get(chatUris);
                // A ChatUris.KEY interceptor that is present is taken out and rebuilt as the first
                // argument of the outer CombinedContext, ahead of element2 and the rest.
                if (interceptor == null) {
                    return new CombinedContext(element2, minusKey);
                }
                ExecutorContext minusKey2 = minusKey.minusKey(chatUris);
                if (minusKey2 == emptyContext) {
                    return new CombinedContext(interceptor, element2);
                }
                return new CombinedContext(interceptor, new CombinedContext(element2, minusKey2));
            case 2:
                // Unboxes and reboxes the flag, so a null obj fails here.
                return Boolean.valueOf(((Boolean) obj).booleanValue());
            case 3:
                return ((ExecutorContext) obj).plus((Element) obj2);
            case 4:
                return ((ExecutorContext) obj).plus((Element) obj2);
            case 5:
                return Checks.check(obj, obj2);
            case 6:
                GPHMediaTypeView.LayoutType layoutType = (GPHMediaTypeView.LayoutType) obj2;
                return GPHMediaTypeView.i((GPHMediaTypeView.LayoutType) obj, layoutType);
            // Cases 7, 8, 12, 15 and 20 each build a view holder from the parent ViewGroup and the
            // adapter helper.
            case 7:
                SmartGridAdapter.SmartAdapterHelper helper = (SmartGridAdapter.SmartAdapterHelper) obj2;
                return NetworkStateItemViewHolder.d((ViewGroup) obj, helper);
            case 8:
                SmartGridAdapter.SmartAdapterHelper helper2 = (SmartGridAdapter.SmartAdapterHelper) obj2;
                return NoResultsViewHolder.c((ViewGroup) obj, helper2);
            case 9:
                // Adds one, so 4 becomes 5; a null obj fails on unboxing.
                return Integer.valueOf(((Integer) obj).intValue() + 1);
            case 10:
                Scope scope = (Scope) obj;
                List list = (List) obj2;
                scope.getClass();
                list.getClass();
                Dispatcher dispatcher = Dispatchers.DEFAULT;
                // The list is copied on the DEFAULT dispatcher before mapAll, but the request
                // still receives the original list; the byte 0 here and 1 in case 11 are the only
                // difference between the two requests.
                ArrayList copyList = CollectionUtils.copyList(dispatcher, list, true);
                copyList.getClass();
                return CollectionUtils.mapAll(scope, copyList, new MutableListAddAllRequest(list, (byte) 0));
            case 11:
                Scope scope2 = (Scope) obj;
                List list2 = (List) obj2;
                scope2.getClass();
                list2.getClass();
                Dispatcher dispatcher2 = Dispatchers.DEFAULT;
                ArrayList copyList2 = CollectionUtils.copyList(dispatcher2, list2, true);
                copyList2.getClass();
                Deferred mapAll = CollectionUtils.mapAll(scope2, copyList2, new MutableListAddAllRequest(list2, (byte) 1));
                // Unlike case 10, a non-null Deferred is wrapped with CoroutineImpl.wrap, and a
                // null one returns null.
                if (mapAll != null) {
                    return CoroutineImpl.wrap(mapAll);
                }
                return null;
            case 12:
                SmartGridAdapter.SmartAdapterHelper helper3 = (SmartGridAdapter.SmartAdapterHelper) obj2;
                return SmartGifViewHolder.d((ViewGroup) obj, helper3);
            case 13:
                return SmartGridAdapter.j((SmartItemData) obj, (Integer) obj2);
            case 14:
                return SmartGridAdapter.h((SmartItemData) obj, (Integer) obj2);
            case 15:
                SmartGridAdapter.SmartAdapterHelper helper4 = (SmartGridAdapter.SmartAdapterHelper) obj2;
                return SmartVideoPreviewViewHolder.d((ViewGroup) obj, helper4);
            case 16:
                Element element3 = (Element) obj2;
                if (!(element3 instanceof Marker)) {
                    return obj;
                }
                if (obj instanceof Integer) {
                    num = (Integer) obj;
                }
                // A non-Integer accumulator counts as 1 and a count of 0 is replaced by the
                // element. Starting from 0, the first Marker returns itself, the second gives 2
                // and the third gives 3.
                int intValue = num != null ? num.intValue() : 1;
                return intValue == 0 ? element3 : Integer.valueOf(intValue + 1);
            case 17:
                Element element5 = (Element) obj2;
                // Picks out the element only when it is a Marker, and otherwise returns null.
                return element5 instanceof Marker ? (Marker) element5 : null;
            case 18:
                ContextState contextState = (ContextState) obj;
                Element element4 = (Element) obj2;
                if (!(element4 instanceof Marker)) {
                    // Non-Marker elements pass the state through unchanged.
                    return contextState;
                }
                ExecutorContext wrapped = contextState.wrapped;
                // A Marker updates the wrapped context, and the state keeps it with the value it
                // gave, for the later restore.
                Marker marker = (Marker) element4;
                contextState.append(marker, marker.updateThreadContext(wrapped));
                return contextState;
            case 19:
                // obj2 is unboxed before the call, so a null count fails here.
                return TimeoutConfigurations.a((JSONObject) obj, ((Integer) obj2).intValue());
            case 20:
                return UserProfileViewHolder.c((ViewGroup) obj, (SmartGridAdapter.SmartAdapterHelper) obj2);
            case 21:
                return com.inmobi.media.d70.a((String) obj, (Map) obj2);
            default:
                // Every id above 21 ends here, with obj treated as a Bundle and obj2 as a String.
                return com.inmobi.media.nt.a((Bundle) obj, (String) obj2);
        }
    }
}
