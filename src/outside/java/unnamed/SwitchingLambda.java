/*
 * Runs one of many one-argument callbacks, chosen by a byte code fixed at construction, so a
 * single class serves call sites in chat, search, billing, maps, ads, updates and serialization.
 * Each instance pairs a target object with a code. invoke casts the target and the incoming value
 * to the types that code's branch expects, then acts on them. Most branches return Unit; the
 * others return a computed string, a boolean, a session object or whatever a library helper
 * returns. A code whose target or value has the wrong type fails with a ClassCastException when
 * invoked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.utils.GPHVideoPlayerState;
import com.giphy.sdk.ui.views.GPHVideoControls;
import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.giphy.sdk.ui.views.GiphyGridView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtSetupKt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.chat.ContactNumberActivity;
import com.soltetix.messenger.chat.LocationActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.MessageTrash$TrashedMessage;
import com.soltetix.messenger.lock.PasswordActivity;
import com.soltetix.messenger.main.MainActivity;
import com.soltetix.messenger.premium.CoinsPurchaseActivity;
import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.soltetix.messenger.premium.PremiumActivity$Companion$PurchaseValidatorResponse;
import com.soltetix.messenger.premium.PremiumSaleActivity;
import com.soltetix.messenger.telegram.CodeInputActivity;
import com.soltetix.messenger.telegram.RegisterActivity;
import com.soltetix.messenger.utils.ConversationContactCache$Contact;
import com.sms.messenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drinkless.tdlib.TdApi;

// Shared callback whose behaviour is selected by switchId.
public final class SwitchingLambda implements Callback2 {
    /**
     * Values 0 to 28 pick a numbered case. Any other value falls to the default branch, which
     * treats the target as a RegisterActivity.
     */
    public final byte switchId;
    /**
     * The object the chosen branch casts and acts on. Its required type depends on switchId; for
     * example, code 9 needs a ContactNumberActivity.
     */
    public final Object target;

    /**
     * Always selects case 23, so invoking this instance releases the given lock handle.
     */
    public SwitchingLambda(LockHandle target, LockWaiter token) {
        switchId = 23;
        this.target = target;
    }

    /**
     * Several branches call getClass() on an argument only to throw a NullPointerException for
     * null input. Others test for null and return Unit without acting. Unit is the result unless a
     * branch produces its own.
     */
    @Override
    public final Object invoke(Object value) {
        byte switchId = this.switchId;
        Object result = null;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (switchId) {
            case 0:
                // Uses a fixed marker instead of String.valueOf when the element is the collection
                // itself, so the collection is not formatted from inside its own formatting.
                return value == (CollectionBase) target ? "(this Collection)" : String.valueOf(value);
            case 1:
                {
                    ItemSelector selector = (ItemSelector) target;
                    SelectionTarget selection = (SelectionTarget) value;
                    selection.getClass();
                    // Always selects the first entry of the selector's own items list for the
                    // given selection.
                    selector.select(selection, (String) CollectionJoiner.firstElement(selector.items));
                    return unit;
                }
            case 2:
                {
                    ChatBaseActivity chatActivity = (ChatBaseActivity) target;
                    File file = (File) value;
                    // A null file sends nothing and leaves the input mode alone. Otherwise the
                    // file goes out as an audio/mp3 attachment and the input mode is reset to 0.
                    if (file != null) {
                        chatActivity.sendAttachment(null, FileUtils.getUri(file), "audio/mp3");
                        chatActivity.setInputMode(0);
                    }
                    return unit;
                }
            case 3:
                {
                    ChatListFragment fragment = (ChatListFragment) target;
                    String query = (String) value;
                    query.getClass();
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    // A detached fragment, missing permissions or a null binding drops the query
                    // without touching searchTerm.
                    if (activity != null) {
                        int flags = App.pendingIntentMutableFlag;
                        if (AppUtils.getApp(activity).hasRequiredPermissions()) {
                            ChatListBinding binding = fragment.binding;
                            if (binding != null) {
                                FloatingActionButton fab = (FloatingActionButton) binding.newChatFab;
                                // An empty query clears the search: "" sets searchTerm to null and
                                // takes the else branch below.
                                fragment.searchTerm = query.length() == 0 ? null : query;
                                Bundle bundle = new Bundle();
                                if (fragment.searchTerm != null) {
                                    Context context = fragment.requireContext();
                                    context.getClass();
                                    AppUtils.logEvent(context, App.AnalyticsEvent.SearchChats);
                                    ArrayList list = new ArrayList<>();
                                    DialogCacheHelper helper = ((BaseActivity) activity).getAppInstance().getContactCache();
                                    // Scans every cached contact id and keeps those whose name
                                    // contains the query, using StringUtils.contains with the flag
                                    // true. Ids with no cached contact or no name are skipped.
                                    Iterator iterator = ((Map) helper.context).keySet().iterator();
                                    while (iterator.hasNext()) {
                                        long longValue = ((Number) iterator.next()).longValue();
                                        ConversationContactCache$Contact contact = helper.getContact(longValue);
                                        if (contact != null) {
                                            String name = contact.getName();
                                            if (name != null && StringUtils.contains(name, query, true)) {
                                                list.add(Long.valueOf(longValue));
                                            }
                                        }
                                    }
                                    // Matching ids reach the loader in the bundle under
                                    // "threadIds". fab.d is then called with true.
                                    bundle.putLongArray("threadIds", CollectionJoiner.toLongArray(list));
                                    fab.d(true);
                                } else {
                                    Context appContext = AppContextHolder.appContext;
                                    if (appContext == null) {
                                        Checks.throwUninitialized("appContext");
                                        throw null;
                                    }
                                    // With no search term the bundle stays empty. fab.f is called
                                    // only when the feature_mainNewChatFab resource flag is true,
                                    // and an unset app context throws first.
                                    if (appContext.getResources().getBoolean(R.bool.feature_mainNewChatFab)) {
                                        fab.f(true);
                                    }
                                }
                                // Both the filtered and unfiltered paths pass loader id 1, the
                                // bundle and the fragment to the loader manager's b.
                                fragment.getLoaderManager().b(1, bundle, fragment);
                            }
                        }
                    }
                    return unit;
                }
            case 4:
                {
                    CodeInputActivity activity = (CodeInputActivity) target;
                    TdApi.Object object = (TdApi.Object) value;
                    object.getClass();
                    // A TdApi.Error keeps the activity open and hands SwitchingRunnable code 2 to
                    // the UI thread. Any other result object finishes the activity.
                    if (object instanceof TdApi.Error) {
                        activity.runOnUiThread(new SwitchingRunnable(activity, (byte) 2));
                    } else {
                        activity.finish();
                    }
                    return unit;
                }
            case 5:
                {
                    CoinsPurchaseActivity activity = (CoinsPurchaseActivity) target;
                    BillingConnection query = (BillingConnection) value;
                    int i = CoinsPurchaseActivity.DEFAULT_VALUE;
                    TypedHolder holder = new TypedHolder((byte) 4, false);
                    // Each of the three coin ids, in the order listed, becomes an "inapp" product
                    // entry. The size lookup only sets the list's starting capacity.
                    Iterable iterable = (Iterable) ListUtil.listOf(new String[]{"com.sms.messenger.coins.12k",
                            "com.sms.messenger.coins.4k", "com.sms.messenger.coins.1k"});
                    int size = CollectionSizes.sizeOrDefault(iterable, 10);
                    ArrayList list = new ArrayList<>(size);
                    for (String s : (Iterable<String>) iterable) {
                        ValueBuilder product = new ValueBuilder((byte) 5);
                        product.id = s;
                        product.type = "inapp";
                        list.add(product.build());
                    }
                    holder.setItems(list);
                    // With no billing connection no query is made. Otherwise the results go to
                    // SwitchingListener code 0, bound to this activity.
                    if (query != null) {
                        query.queryProducts(holder.build(), new SwitchingListener(activity, (byte) 0));
                    }
                    return unit;
                }
            case 6:
                {
                    TripleCallback callback = (TripleCallback) target;
                    ValueTriple triple = (ValueTriple) value;
                    String label;
                    Long number;
                    // A null triple still invokes the callback, with all three arguments null,
                    // because result starts out as null.
                    if (triple != null) {
                        number = (Long) triple.first;
                        label = (String) triple.second;
                        result = (String) triple.third;
                    } else {
                        number = null;
                        label = null;
                    }
                    callback.invoke(number, label, result);
                    return unit;
                }
            case 7:
                {
                    ((TextCallback) target).invoke((String) value);
                    return unit;
                }
            case 8:
                {
                    ContactListFragment fragment = (ContactListFragment) target;
                    String query = (String) value;
                    query.getClass();
                    // Null-checks the query, then hands it to the fragment's own filtering.
                    fragment.applyQuery(query);
                    return unit;
                }
            case 9:
                {
                    ContactNumberActivity activity = (ContactNumberActivity) target;
                    int intValue = (Integer) value;
                    int limit = ContactNumberActivity.DEFAULT_VALUE;
                    SettingsStore settings = activity.getAppInstance().getPrefs();
                    String key = activity.chatKey;
                    key.getClass();
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.getClass();
                    // Stores the colour index per chat. For example, chatKey "42" with value 3
                    // stores 3 under "chatColorIndex42". apply() saves asynchronously, and a null
                    // chatKey throws before anything is written.
                    editor.putInt("chatColorIndex".concat(key), intValue);
                    editor.apply();
                    activity.applyChatColor();
                    int flags = App.pendingIntentMutableFlag;
                    AppUtils.logEvent(activity, App.AnalyticsEvent.ChatColorChanged);
                    // -1 is Activity.RESULT_OK, so the caller learns that the colour changed.
                    activity.setResult(-1);
                    return unit;
                }
            case 10:
                {
                    SessionStoreHolder wrapper = (SessionStoreHolder) target;
                    DataCorruptionException exception = (DataCorruptionException) value;
                    exception.getClass();
                    // Logs the corruption and returns a fresh SessionData, built from a newly
                    // created session with its other two fields null, so the caller gets usable
                    // data instead of the exception.
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                    return new SessionData(wrapper.sessionFactory.create(null), null, null);
                }
            case 11:
                // Cases 11, 12, 14 and 15 hand the pair to library static helpers and return
                // whatever those helpers return.
                return GPHVideoControls.g((GPHVideoControls) target, (GPHVideoPlayerState) value);
            case 12:
                return GPHVideoPlayerView.a((GPHVideoPlayerView) target, (GPHVideoPlayerState) value);
            case 13:
                {
                    ListHandler handler = (ListHandler) target;
                    List list = (List) value;
                    // A null list is ignored. Otherwise the handler gets the list with the flag
                    // true.
                    if (list != null) {
                        handler.update(list, true);
                    }
                    return unit;
                }
            case 14:
                return GiphyDialogViewExtSetupKt.d((GiphyDialogView) target, (Media) value);
            case 15:
                return GiphyGridView.f((GiphyGridView) target, (Integer) value);
            case 16:
                {
                    BannerSlot holder = (BannerSlot) target;
                    ((View) value).getClass();
                    BannerAdManager manager = holder.adManager;
                    ViewGroup container = holder.container;
                    container.getClass();
                    manager.showBanner(container);
                    return unit;
                }
            case 17:
                {
                    InviteFriendsActivity activity = (InviteFriendsActivity) target;
                    Unit unitValue = (Unit) value;
                    Long[] invited = activity.invitedBefore;
                    if (invited == null) {
                        Checks.throwUninitialized("invitedBefore");
                        throw null;
                    }
                    // Previously invited ids come first and the newly invited ones are appended,
                    // and the merged list is saved. A null invitedBefore throws before anything is
                    // saved.
                    ArrayCollection invitedSet = new ArrayCollection(invited, false);
                    ArrayList list = new ArrayList<>(invitedSet);
                    list.addAll(activity.newlyInvited);
                    activity.getAppInstance().getPrefs().setInvitedContacts(list);
                    if (activity.grantFreeMonth) {
                        Calendar instance = Calendar.getInstance();
                        // Field 5 is Calendar.DATE, so free premium lasts until exactly 7 days
                        // from now. Called at noon on a Monday, it runs until noon the next
                        // Monday.
                        instance.add(5, 7);
                        activity.getAppInstance().getPrefs().setFreePremiumUntil(instance.getTimeInMillis());
                        int flags = App.pendingIntentMutableFlag;
                        AppUtils.logEvent(activity, App.AnalyticsEvent.FreeMonthActivated);
                    }
                    // The activity finishes with RESULT_OK only if it is not already finishing,
                    // which avoids a second finish.
                    if (!activity.isFinishing()) {
                        activity.setResult(-1);
                        activity.finish();
                    }
                    return unit;
                }
            case 18:
                {
                    LocationActivity activity = (LocationActivity) target;
                    Location location = (Location) value;
                    // With a null location or no map yet, the camera is left alone and Unit is
                    // returned.
                    if (location != null) {
                        GoogleMap map = activity.map;
                        if (map != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            LatLng lng = new LatLng(latitude, longitude);
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                ICameraUpdateFactoryDelegate factory = CameraUpdateFactory.a;
                                // The camera update factory must already be set, or checkNotNull
                                // throws before the map is touched.
                                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                                IObjectWrapper wrapper = factory.newLatLng(lng);
                                CameraUpdate update = new CameraUpdate(wrapper);
                                map.a.q3(update.a);
                            } catch (RemoteException e) {
                                // A RemoteException is reported, and this branch then returns null
                                // rather than Unit.
                                RemoteErrorLogger.report(e);
                                return result;
                            }
                        }
                    } else {
                        int defaultValue = LocationActivity.DEFAULT_VALUE;
                    }
                    result = unit;
                    return result;
                }
            case 19:
                {
                    MainActivity activity = (MainActivity) target;
                    UpdateInfo updateInfo = (UpdateInfo) value;
                    int defaultValue = MainActivity.DEFAULT_VALUE;
                    check: {
                        // Only availability code 2 can show the update banner. Any other value
                        // just clears updateInfoTask.
                        if (updateInfo.availability == 2) {
                            SharedPreferences prefs = activity.getAppInstance().getPrefs().preferences;
                            // A stored launch time suppresses the banner for 1800000 ms, which is
                            // 30 minutes. A launch 10 minutes ago skips the banner; one 40 minutes
                            // ago shows it. An empty value shows it at once.
                            String launched = prefs.getString("inappUpdateLaunched", "");
                            if (launched != null && launched.length() != 0) {
                                try {
                                    long time = new Date().getTime();
                                    Date date = App.dateTimeFormat.parse(launched);
                                    date.getClass();
                                    if (time - date.getTime() <= 1800000L) {
                                        break check;
                                    }
                                } catch (Exception e) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.getClass();
                                    editor.putString("inappUpdateLaunched", null);
                                    editor.apply();
                                    break check;
                                }
                            }
                            // Every binding access re-checks for null and throws if the binding
                            // was never set. The banner is made visible (0 is View.VISIBLE) and
                            // filled with icon and texts. Its tap goes to ActionClickListener code
                            // 17 with this update info, and close goes to ClickListener2 code 7.
                            MainBinding bannerBinding = activity.binding;
                            if (bannerBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((ConstraintLayout) bannerBinding.updateBanner).setVisibility(0);
                            MainBinding iconBinding = activity.binding;
                            if (iconBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((ImageView) iconBinding.updateIcon).setImageResource(R.drawable.ic_banner_update);
                            MainBinding titleBinding = activity.binding;
                            if (titleBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) titleBinding.updateText).setText(activity.getString(R.string.app_update_text));
                            MainBinding buttonBinding = activity.binding;
                            if (buttonBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) buttonBinding.updateButton).setText(activity.getString(R.string.app_update_button));
                            MainBinding buttonColorBinding = activity.binding;
                            if (buttonColorBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) buttonColorBinding.updateButton).setTextColor(activity.getColor(R.color.purple));
                            MainBinding clickBinding = activity.binding;
                            if (clickBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((ConstraintLayout) clickBinding.updateBanner).setOnClickListener(new ActionClickListener(activity, updateInfo, (byte) 17));
                            MainBinding closeBinding = activity.binding;
                            if (closeBinding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            ((ImageButton) closeBinding.updateClose).setOnClickListener(new ClickListener2(activity, (byte) 7));
                        }
                    }
                    // Cleared on every path out of the check block, so the finished task reference
                    // is not kept.
                    activity.updateInfoTask = null;
                    return unit;
                }
            case 20:
                {
                    Collection collection = (Collection) target;
                    Message message = (MessageTrash$TrashedMessage) value;
                    message.getClass();
                    // Returns a Boolean telling whether the trashed message's id is in the target
                    // collection. A null message throws.
                    return collection.contains(message.getId());
                }
            case 21:
                {
                    ArrayList list = (ArrayList) target;
                    Message message = (MessageTrash$TrashedMessage) value;
                    message.getClass();
                    // Same membership test as case 20, against an ArrayList target.
                    return list.contains(message.getId());
                }
            case 22:
                {
                    ((CallbackAction) target).invoke((Uri) value);
                    return unit;
                }
            case 23:
                {
                    LockHandle handler = (LockHandle) target;
                    Throwable e = (Throwable) value;
                    // The throwable is not inspected. The handle is released with a null argument,
                    // whatever the failure was.
                    handler.release(null);
                    return unit;
                }
            case 24:
                {
                    ViewGroup group = (ViewGroup) target;
                    View view = (View) value;
                    Integer[] integers = PasswordActivity.VALUES;
                    view.getClass();
                    ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
                    layoutParams.getClass();
                    // The cast requires the group's parent to be a LinearLayout. Fixing the height
                    // at its measured value and setting the weight to 0 keeps the group from
                    // resizing with its parent when the adaptive inline banner loads into it.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.height = group.getMeasuredHeight();
                    params.weight = 0.0F;
                    group.setLayoutParams(params);
                    AppContextHolder3.loadBanner(group, AdSize2.AdaptiveInline);
                    return unit;
                }
            case 25:
                {
                    TypeDescriptor descriptor = (TypeDescriptor) target;
                    int intValue = (Integer) value;
                    // Formats one element as "name: serialName". An element "value" whose
                    // descriptor's serial name is "kotlin.String" gives "value: kotlin.String".
                    return descriptor.getElementName(intValue) + ": " + descriptor.getElementDescriptor(intValue).getSerialName();
                }
            case 26:
                {
                    PolymorphicTypeSerializer serializer = (PolymorphicTypeSerializer) target;
                    DescriptorBuilder builder = (DescriptorBuilder) value;
                    builder.getClass();
                    // Declares the polymorphic shape as two elements, in this order: a string
                    // "type", then a contextual "value". For base class Shape, the value is named
                    // "kotlinx.serialization.Polymorphic<Shape>". Annotations are then set to an
                    // empty list.
                    DescriptorBuilder.element(builder, "type", StringTypeDescriptor.DESCRIPTOR);
                    DescriptorBuilder.element(builder, "value", DescriptorFactory.build("kotlinx.serialization.Polymorphic<" + serializer.baseClass.getSimpleName() + ">", TypeKinds.CONTEXTUAL, new TypeDescriptor[0]));
                    builder.annotations = EmptyList.INSTANCE;
                    return unit;
                }
            case 27:
                {
                    Callback2 callback = (Callback2) target;
                    PremiumActivity$Companion$PurchaseValidatorResponse response = (PremiumActivity$Companion$PurchaseValidatorResponse) value;
                    // Null responses are dropped. Only a real validator response reaches the
                    // wrapped callback.
                    if (response != null) {
                        callback.invoke(response);
                    }
                    return unit;
                }
            case 28:
                {
                    PremiumSaleActivity activity = (PremiumSaleActivity) target;
                    BillingConnection query = (BillingConnection) value;
                    int i = PremiumSaleActivity.DEFAULT_VALUE;
                    TypedHolder holder = new TypedHolder((byte) 4, false);
                    ValueBuilder product = new ValueBuilder((byte) 5);
                    // Queries a single special-offer inapp product, with results going to
                    // SwitchingListener code 2. Nothing is queried without a connection.
                    product.id = "com.sms.messenger.special.offer.50";
                    product.type = "inapp";
                    holder.setItems(FactoryHolder.listOf(product.build()));
                    if (query != null) {
                        query.queryProducts(holder.build(), new SwitchingListener(activity, (byte) 2));
                    }
                    return unit;
                }
            default:
                {
                    // Every code outside 0 to 28 lands here. The result object is only
                    // null-checked, and the RegisterActivity is finished whatever the result was.
                    Activity activity = (RegisterActivity) target;
                    TdApi.Object object = (TdApi.Object) value;
                    int version = RegisterActivity.DEFAULT_VALUE;
                    object.getClass();
                    activity.finish();
                    return unit;
                }
        }
    }

    /**
     * The caller must pass a target whose type matches what the chosen case casts it to, or invoke
     * throws a ClassCastException.
     */
    public SwitchingLambda(Object target, byte switchId) {
        this.switchId = switchId;
        this.target = target;
    }
}
