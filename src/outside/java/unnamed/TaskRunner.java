/*
 * Runs one of many deferred actions, picked by the kind byte set at construction, on the two
 * captured objects state and arg. invoke casts them to the types its kind expects and returns that
 * branch's result, or Unit.INSTANCE when there is nothing to return. The branches cover ad setup,
 * saving and sending messages, a Drive backup lookup, work scheduling, building serializer
 * descriptors, saving media and images, validating purchases, sticker files and, for kind 28,
 * storing a downloaded MMS through storeDownloadedMms. Any throwable from a branch leaves
 * unchanged through rethrow, so checked exceptions reach callers without a throws clause.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.maps.model.LatLng;
import com.google.api.services.drive.model.FileList;
import com.inmobi.ads.InMobiBanner;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.WapDeliverReceiver;
import com.soltetix.messenger.airmsg.AirMsgChatActivity;
import com.soltetix.messenger.airmsg.AirMsgComm$Companion$Msg;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.LocationActivity;
import com.soltetix.messenger.chat.MmsDetailActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.games.Games$Category;
import com.soltetix.messenger.games.Games$Game;
import com.soltetix.messenger.games.GamesActivity;
import com.soltetix.messenger.main.ProfileActivity;
import com.soltetix.messenger.main.TrashActivity;
import com.soltetix.messenger.premium.PremiumActivity$Companion$PurchaseValidatorResponse;
import com.soltetix.messenger.sticker.StickerSet;
import com.soltetix.messenger.wallpaper.WallpaperPreviewActivity;
import com.ortiz.touch.TouchImageView;
import com.sms.messenger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

// Deferred action whose behaviour is selected by kind; state and arg are its captured values.
public final class TaskRunner implements Callback {

    /**
     * Selects the branch of invoke; whoever builds the task must pair it with a state and arg of
     * the types that branch casts to, or invoke fails with a ClassCastException.
     */
    public final byte kind;
    /**
     * First captured value, cast per kind; often the object that owns the work, such as an
     * activity, manager or holder.
     */
    public final Object state;
    /**
     * Second captured value, cast per kind; often the input or the callback for the work.
     */
    public final Object arg;

    /**
     * Stores the values as given with no checks, so a null or wrongly typed value only shows up
     * when invoke reaches the branch that uses it.
     */
    public TaskRunner(Object state, Object arg, byte kind) {
        this.kind = kind;
        this.state = state;
        this.arg = arg;
    }

    // Stores an MMS that WapDeliverReceiver has downloaded into a file.
    public TaskRunner(WapDeliverReceiver receiver, Context work, Intent msg) {
        // The receiver argument is not kept; only the context and the intent carrying the file
        // path are stored, as storeDownloadedMms reads them back from state and arg.
        this.kind = 28;
        this.state = work;
        this.arg = msg;
    }

    /**
     * Dispatches on kind inside a single try, so every throwable, checked or not, leaves through
     * rethrow without being wrapped.
     */
    @Override
    public Object invoke() {
        try {
            switch (kind) {
                // Reached by any kind that has no case of its own: if the given section is the
                // binding's selected tab, the tab falls back to DISCOVER and onSelected fires;
                // otherwise nothing changes.
                default:
                    SettingsLockBinding binding = (SettingsLockBinding) this.state;
                    Section section = (Section) this.arg;
                    if ((Section) binding.selectedTab == section) {
                        binding.selectTab(Section.DISCOVER);
                        binding.onSelected();
                    }
                    return Unit.INSTANCE;
                case 0: {
                    AdsManager adsManager = (AdsManager) this.state;
                    Callback onInitialized = (Callback) this.arg;
                    // Runs its work once per AdsManager: the flag is set first, so a second call
                    // does nothing, not even invoking the callback again.
                    boolean initialized = adsManager.initialized;
                    App app = adsManager.app;
                    if (!initialized) {
                        adsManager.initialized = true;
                        // The flag is persisted in preferences so a later launch can tell that ads
                        // were initialized before, and the local broadcast tells listeners in this
                        // process.
                        AppUtils.getApp(app).getPrefs().preferences.edit()
                                .putBoolean("adsInitializedBefore", true).apply();
                        LocalBroadcasts.getInstance(app)
                                .sendBroadcast(new Intent("com.soltetix.messenger.ACTION_ADS_INITIALIZED"));
                        // Show the banners that were requested before the ads were initialized.
                        for (BannerSlot slot : (Collection<BannerSlot>) adsManager.banners.values()) {
                            // A slot is shown only when its container is still referenced and it
                            // holds a pending callback; slots whose container was garbage
                            // collected are skipped.
                            Reference containerRef = slot.containerRef;
                            if (containerRef != null) {
                                ViewGroup container = (ViewGroup) containerRef.get();
                                if (container != null) {
                                    CallbackAction pending = slot.pendingCallback;
                                    if (pending != null) {
                                        slot.show(container, pending);
                                    }
                                }
                            }
                        }
                        // appContext must be set before this runs; otherwise throwUninitialized
                        // throws, and the throw null line is never reached.
                        Context appContext = FeatureConfig.appContext;
                        if (appContext == null) {
                            Checks.throwUninitialized("appContext");
                            throw null;
                        }
                        // The remote value is read with the bundled resource flag passed as its
                        // fallback.
                        if (RemoteConfig.getBoolean("interstitialAdPreload",
                                appContext.getResources().getBoolean(R.bool.feature_interstitialAdPreload))) {
                            adsManager.preloadInterstitial();
                        }
                        // The callback runs last, after the banners are shown and the interstitial
                        // preload has been requested.
                        onInitialized.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                    // Saves an outgoing text in the conversation, then tries to send it through
                    // the sender; the returned uri names the saved row whether or not sending
                    // worked.
                    String content = (String) this.state;
                    AirMsgChatActivity activity = (AirMsgChatActivity) this.arg;
                    AppUtils.logDebug("AirMsgChatActivity.sentTextMessage",
                            "AIRMSG Sending " + content);
                    // The capacity of 10 is only a sizing hint for the five columns set here; the
                    // address comes from pendingText and the conversation id from savedPosition.
                    ContentValues i = new ContentValues(10);
                    i.put("type", 2);
                    i.put("status", 32);
                    i.put("address", activity.pendingText);
                    i.put("body", content);
                    i.put("transport_type", 3);
                    Uri uri = activity.getContentResolver().insert(
                            ContentUris.withAppendedId(Provider.CONVERSATION_URI, activity.savedPosition), i);
                    // A failed insert yields null, and then nothing is sent.
                    if (uri == null) return null;
                    AppUtils.logDebug("AirMsgChatActivity.sentTextMessage",
                            "AIRMSG Msg saved as " + uri);
                    AirMsgSender airMsgSender = activity.getApp().getAirMsg().sender;
                    boolean h$app_release = false;
                    // With no sender the flag stays false, so the row keeps the status it was
                    // saved with.
                    if (airMsgSender != null) {
                        AirMsgComm$Companion$Msg msg = new AirMsgComm$Companion$Msg("getthis");
                        msg.setMessage(content);
                        h$app_release = airMsgSender.send(msg);
                    }
                    // Only a send that reports success changes the row; otherwise the uri is
                    // returned with status 32 still in place.
                    if (!h$app_release) return uri;
                    // The same ContentValues is cleared and reused, so the update writes only the
                    // status column.
                    i.clear();
                    i.put("status", 2048);
                    activity.getContentResolver().update(uri, i, null, null);
                    AppUtils.logDebug("AirMsgChatActivity.sentTextMessage",
                            "AIRMSG Msg " + uri + " sent");
                    return uri;
                case 2: {
                    // Lists Drive files on the calling thread and reports the outcome to the
                    // listener on the main thread: the first file that has a dateTime, no such
                    // file, or an error.
                    DriveService driveService = (DriveService) this.state;
                    BackupListener listener = (BackupListener) this.arg;
                    Object result = null;
                    try {
                        // A GET on files parsed into FileList; the three apply calls set the
                        // spaces, fields and ordering on the request before it executes.
                        DriveRequest request = new DriveRequest(driveService, "GET", "files", null, FileList.class);
                        request.applySpaces();
                        request.applyFields();
                        request.applyOrderBy();
                        HttpResult response = request.executeUnparsed();
                        Class responseClass = request.responseClass;
                        int statusCode = response.statusCode;
                        HttpCall call = response.request;
                        // HEAD requests and 1xx, 204 and 304 responses carry no body to parse.
                        if (!call.method.equals("HEAD") && statusCode / 100 != 1 && statusCode != 204
                                && statusCode != 304) {
                            result = call.parser.parseAndClose(response.getContent(), response.getContentCharset(),
                                    responseClass);
                        } else {
                            response.ignore();
                        }
                        // Files are visited in the order returned, so the ordering set on the
                        // request decides which backup is found; the first file with a dateTime
                        // wins and ends the search.
                        for (com.google.api.services.drive.model.File file : ((FileList) result).getFiles()) {
                            Map<String, String> appProperties = file.getAppProperties();
                            if (appProperties != null) {
                                String dateTime = appProperties.get("dateTime");
                                if (dateTime != null) {
                                    new Handler(Looper.getMainLooper())
                                            .post(new ThreeArgTask(listener, file, dateTime, (byte) 2));
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        // Reached only when no file carries a dateTime; the listener task gets
                        // kind 0 here, while the error path below uses kind 1.
                        new Handler(Looper.getMainLooper()).post(new OneArgTask(listener, (byte) 0));
                        return Unit.INSTANCE;
                    } catch (Exception e1) {
                        AppUtils.logException("BackupHelper.getLastBackup", e1);
                        new Handler(Looper.getMainLooper()).post(new OneArgTask(listener, (byte) 1));
                    }
                    return Unit.INSTANCE;
                }
                case 3:
                    SubscriberHolder subscriberHolder = (SubscriberHolder) this.state;
                    Subscriber realSubscriber = (Subscriber) this.arg;
                    SubscriberRegistry registry = subscriberHolder.registry;
                    // The removal and the empty check happen under the registry lock so no
                    // concurrent change can come between them; stop runs only when this call
                    // removed the last subscriber, and removing an absent subscriber does nothing.
                    synchronized (registry.lock) {
                        if (registry.subscribers.remove(realSubscriber)) {
                            if (registry.subscribers.isEmpty()) registry.stop();
                        }
                    }
                    return Unit.INSTANCE;
                case 4:
                    WorkHolder workHolder = (WorkHolder) this.state;
                    String str = (String) this.arg;
                    WorkDatabase workDatabase = workHolder.workDatabase;
                    // The database change runs as one transaction that completes before
                    // scheduling, so the schedulers work from the committed state.
                    workDatabase.runInTransaction(new DatabaseRunnable(workDatabase, str, workHolder, (byte) 0));
                    WorkScheduler.schedule(workHolder.configuration, workDatabase, workHolder.schedulers);
                    return Unit.INSTANCE;
                case 5:
                    WorkHolder workHolder2 = (WorkHolder) this.state;
                    UUID uuid = (UUID) this.arg;
                    FlowSource2 flowSource2 = workHolder2.workDatabase;
                    // As in kind 4, the transaction finishes before schedule runs, so scheduling
                    // sees its result.
                    flowSource2.runInTransaction(new DispatchTask3(workHolder2, uuid, (byte) 20));
                    WorkScheduler.schedule(workHolder2.configuration, workHolder2.workDatabase,
                            workHolder2.schedulers);
                    return Unit.INSTANCE;
                case 6:
                    ChatActivity chatActivity = (ChatActivity) this.state;
                    Message message = (Message) this.arg;
                    // The completion callback is a CallbackAction of kind 5 built on the same
                    // activity and message.
                    TypefaceLoader.insertMms(chatActivity, message,
                            new CallbackAction(chatActivity, message, (byte) 5));
                    return Unit.INSTANCE;
                case 7:
                    Context contextWrapper = (ChatActivity) this.state;
                    Callback callback = (Callback) this.arg;
                    // Only logs whether exact alarms may be scheduled; below API 31 the check is
                    // skipped and logged as true, and the callback runs in every case.
                    AlarmManager systemService = contextWrapper.getSystemService(AlarmManager.class);
                    AppUtils.logDebug("ChatActivity.checkExactAlarmAndContinue",
                            "Can schedule alarms = " + (Build.VERSION.SDK_INT >= 31
                                    ? AlarmPermissions.canScheduleExactAlarms(systemService) : true));
                    callback.invoke();
                    return Unit.INSTANCE;
                case 8:
                    View view = (View) this.state;
                    ChatBaseActivity activity2 = (ChatActivity) this.arg;
                    // The activity's savedPosition value is applied as the view's bottom padding.
                    ViewHelper.setBottomPadding(view, activity2.savedPosition);
                    return Unit.INSTANCE;
                case 9:
                    BaseActivity baseActivity = (BaseActivity) this.state;
                    String str2 = (String) this.arg;
                    // Returns whatever logFirstScreenOpen returns for this activity and name.
                    return CommonUtils.logFirstScreenOpen(baseActivity, str2);
                case 10:
                    EnumHolder enumHolder = (EnumHolder) this.state;
                    String enumName = (String) this.arg;
                    // Builds a descriptor named enumName sized to the number of constants, then
                    // adds each constant's name in declaration order with false as the second
                    // argument; an enum with no constants gives an empty descriptor.
                    Enum<?>[] enumValues = enumHolder.values;
                    int intValue = enumValues.length;
                    EnumSerializer serializer = new EnumSerialDescriptor(enumName, intValue);
                    for (Enum<?> e : enumValues) serializer.add(e.name(), false);
                    return serializer;
                case 11:
                    FlagHolder flagHolder = (FlagHolder) this.state;
                    Activity activity3 = (Activity) this.arg;
                    // Tracking happens only when the holder's flag is on; otherwise this branch
                    // does nothing.
                    if (flagHolder.enabled) {
                        FacebookHelper.trackActivity(activity3);
                    }
                    return Unit.INSTANCE;
                case 12:
                    ArrayList<Object> arrayList = (ArrayList) this.state;
                    GamesActivity gamesActivity = (GamesActivity) this.arg;
                    // The shared list is cleared first, so afterwards it holds only the selected
                    // category's games.
                    arrayList.clear();
                    ArrayList list = gamesActivity.getApp().games;
                    if (list == null) {
                        Checks.throwUninitialized("games");
                        throw null;
                    }
                    Games$Category category2 = null;
                    // Categories are matched by name against the intent's category extra; the
                    // first match wins, and with no match the list stays empty.
                    for (Object candidate : list) {
                        if (Checks.equalsSafe(((Games$Category) candidate).getName(),
                                gamesActivity.getIntent().getStringExtra(
                                        "com.soltetix.messenger.GamesActivity.EXTRA_CATEGORY"))) {
                            category2 = (Games$Category) candidate;
                            break;
                        }
                    }
                    List<Games$Game> games = category2 != null ? category2.getGames() : null;
                    if (games == null) games = new ArrayList<>();
                    arrayList.addAll(games);
                    // The title prefers the first game's local category name; an empty category
                    // falls back to the raw extra.
                    Object o2 = CollectionJoiner.first(arrayList);
                    Games$Game game2 = o2 instanceof Games$Game ? (Games$Game) o2 : null;
                    String stringExtra2 = game2 != null ? game2.getLocalCategoryName() : null;
                    if (stringExtra2 == null) {
                        stringExtra2 = gamesActivity.getIntent().getStringExtra(
                                "com.soltetix.messenger.GamesActivity.EXTRA_CATEGORY");
                    }
                    gamesActivity.setTitle(stringExtra2);
                    ChatListBinding chatListBinding = gamesActivity.binding;
                    if (chatListBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    RecyclerView recyclerView = (RecyclerView) chatListBinding.recyclerView;
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    // Without an adapter set, nothing is refreshed.
                    if (adapter != null) adapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                case 13:
                    // Passes the banner and bytes straight to the banner's static method and
                    // returns its result.
                    return InMobiBanner.a((InMobiBanner) this.state, (byte[]) this.arg);
                case 14:
                    ElementDescriptor descriptor = (ElementDescriptor) this.state;
                    Registry extensionRegistry = (Registry) this.arg;
                    // Maps each alternative name from the element annotations to its element
                    // index. Example: if elements 0 and 2 both name "id", element 0 puts id→0,
                    // then element 2 finds "id" taken and throws DuplicateNameException citing
                    // both element names.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // Verification against the registry runs before any names are collected.
                    Validator.verify(extensionRegistry, descriptor);
                    int iCount = descriptor.count();
                    for (int i2 = 0; i2 < iCount; i2++) {
                        Iterable annotations = (Iterable) descriptor.getElementAnnotations(i2);
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj : annotations) {
                            if (obj instanceof NameAnnotation) arrayList2.add(obj);
                        }
                        // An element adds names only when it carries exactly one NameAnnotation;
                        // none or several contribute nothing.
                        Object obj2 = arrayList2.size() == 1 ? arrayList2.get(0) : null;
                        NameAnnotation nameAnnotation = (NameAnnotation) obj2;
                        if (nameAnnotation != null) {
                            String[] strArrNames = nameAnnotation.names();
                            if (strArrNames != null) {
                                for (String str3 : strArrNames) {
                                    // The error wording says enum value for an enum descriptor and
                                    // property otherwise.
                                    String str4 = Checks.equalsSafe(descriptor.getKind(), DescriptorKinds.ENUM)
                                            ? "enum value" : "property";
                                    if (linkedHashMap.containsKey(str3)) {
                                        throw new DuplicateNameException("The suggested name '" + str3 + "' for " + str4 + " " + descriptor.getElementName(i2) + " is already one of the names for " + str4 + " " + descriptor.getElementName(((Number) CollectionUtils.get(str3, linkedHashMap)).intValue()) + " in " + descriptor);
                                    }
                                    linkedHashMap.put(str3, Integer.valueOf(i2));
                                }
                            }
                        }
                    }
                    // An empty result returns the shared EmptyMap instead of the new map.
                    return linkedHashMap.isEmpty() ? EmptyMap.INSTANCE : linkedHashMap;
                case 15:
                    LocationActivity locationActivity = (LocationActivity) this.state;
                    LatLng latLng = (LatLng) this.arg;
                    // Asks for at most one address for the point; getFromLocation blocks while it
                    // resolves, so this branch belongs on a background thread.
                    return new Geocoder(locationActivity).getFromLocation(latLng.latitude, latLng.longitude, 1);
                case 16:
                    ((ChatListAdapter) this.state).onMessage((Message) this.arg);
                    return Unit.INSTANCE;
                case 17:
                    View view2 = (View) this.state;
                    FileMedia fileMedia = (FileMedia) this.arg;
                    Context appContext = view2.getContext();
                    // The current time, formatted by App.dateTimeFormat, becomes the file's
                    // display name.
                    String strFormat = App.dateTimeFormat.format(new Date());
                    String str5 = fileMedia.mimeType;
                    // The collection is chosen by mime prefix: "image/png" goes to Images and
                    // Pictures, "video/mp4" to Video and Movies, anything else to Downloads. Below
                    // API 29, non-media files are written through a FileProvider uri for a file in
                    // the public Downloads directory and get no relative_path.
                    Uri uriS3 = TextUtils2.startsWith(str5, "image/", false)
                            ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : TextUtils2.startsWith(str5, "video/", false)
                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : Build.VERSION.SDK_INT >= 29
                            ? MediaStore.Downloads.EXTERNAL_CONTENT_URI
                            : FileProvider.getUriForFile(appContext,
                                    StringFormatter.concat(appContext.getPackageName(), ".fileprovider"),
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", strFormat);
                    contentValues.put("mime_type", str5);
                    // relative_path is set only from API 29, so older versions rely on the
                    // collection uri alone.
                    if (Build.VERSION.SDK_INT >= 29) {
                        contentValues.put("relative_path",
                                TextUtils2.startsWith(str5, "image/", false)
                                        ? Environment.DIRECTORY_PICTURES
                                        : TextUtils2.startsWith(str5, "video/", false)
                                        ? Environment.DIRECTORY_MOVIES
                                        : Environment.DIRECTORY_DOWNLOADS);
                    }
                    Uri uriInsert;
                    // Below API 29 a non-media file is not inserted: its FileProvider uri in
                    // public Downloads is used directly as the write target, and contentValues is
                    // not applied.
                    if (Build.VERSION.SDK_INT < 29 && !TextUtils2.startsWith(str5, "image/", false)
                            && !TextUtils2.startsWith(str5, "video/", false)) {
                        File downloadFile = new File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strFormat);
                        uriInsert = FileProvider.getUriForFile(appContext,
                                StringFormatter.concat(appContext.getPackageName(), ".fileprovider"), downloadFile);
                    } else {
                        uriInsert = appContext.getContentResolver().insert(uriS3, contentValues);
                    }
                    // A null insert result ends the branch with null and nothing written.
                    if (uriInsert == null) return null;
                    OutputStream outputStreamOpenOutputStream = appContext.getContentResolver().openOutputStream(uriInsert);
                    // On a write failure the stream is closed with that failure kept and rethrown;
                    // on success it is flushed and then closed.
                    if (outputStreamOpenOutputStream != null) {
                        try {
                            outputStreamOpenOutputStream.write(fileMedia.data);
                            outputStreamOpenOutputStream.flush();
                        } catch (Throwable th) {
                            TypefaceLoader.closeSuppressed(outputStreamOpenOutputStream, th);
                            throw th;
                        }
                        outputStreamOpenOutputStream.close();
                    }
                    return uriInsert;
                case 18:
                    Message message2 = (Message) this.state;
                    MmsDetailActivity mmsDetailActivity = (MmsDetailActivity) this.arg;
                    // Loads the message's MMS parts with the detail activity as context and false
                    // as the flag.
                    message2.loadMmsParts(mmsDetailActivity, false);
                    return Unit.INSTANCE;
                case 19:
                    MmsDetailActivity mmsDetailActivity2 = (MmsDetailActivity) this.state;
                    FileMedia fileMedia2 = (FileMedia) this.arg;
                    // binding must already be set, or throwUninitialized throws.
                    MmsDetailBinding mmsDetailBinding = mmsDetailActivity2.binding;
                    if (mmsDetailBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ChainCleanerBase.showImage((TouchImageView) mmsDetailBinding.image, fileMedia2);
                    return Unit.INSTANCE;
                case 20:
                    List<Object> list2 = (List) this.state;
                    Context context2 = (Context) this.arg;
                    // Starts from an empty response with expiry 0; any validated purchase with a
                    // later expiry replaces it, so the result is the latest-expiring valid
                    // purchase or the collected errors.
                    PremiumActivity$Companion$PurchaseValidatorResponse purchaseValidatorResponse = new PremiumActivity$Companion$PurchaseValidatorResponse("", "", 0L, 4, null);
                    for (Object obj3 : list2) {
                        // Entries that are not Purchase objects are skipped.
                        boolean isPurchase = obj3 instanceof Purchase;
                        Purchase purchase = isPurchase ? (Purchase) obj3 : null;
                        if (purchase == null) continue;
                        // Only the first product id of each purchase is validated; a purchase with
                        // no product id or no token is skipped.
                        String strFirst = (String) CollectionJoiner.first(purchase.b());
                        if (strFirst != null) {
                            Purchase purchase1 = isPurchase ? (Purchase) obj3 : null;
                            if (purchase1 == null) continue;
                            String purchaseToken = purchase1.a();
                            if (purchaseToken == null) continue;
                            try {
                                AppUtils.logPersistent(context2, "IAB Validating " + strFirst);
                                Context sApplicationContext = RemoteConfig.appContext;
                                if (sApplicationContext == null) {
                                    Checks.throwUninitialized("appContext");
                                    throw null;
                                }
                                String string = sApplicationContext.getString(R.string.config_urlIab);
                                // The request goes to the URL in config_urlIab, with checkReceipt,
                                // the package name, the sku and the token as parameters.
                                GiphyDownloader yi = new GiphyDownloader(Objects.requireNonNull(string));
                                Map map = yi.params;
                                map.put("checkReceipt", "");
                                map.put("app", context2.getPackageName());
                                map.put("sku", strFirst);
                                map.put("token", purchaseToken);
                                yi.prepare();
                                PremiumActivity$Companion$PurchaseValidatorResponse purchaseValidatorResponse2 = (PremiumActivity$Companion$PurchaseValidatorResponse) yi.fetch();
                                // A nonzero expiry counts as a valid purchase and is logged with
                                // its date.
                                if (purchaseValidatorResponse2.getExpires() != 0) {
                                    long expires = purchaseValidatorResponse2.getExpires();
                                    AppUtils.logPersistent(context2, "IAB " + strFirst + " expires " + new Date(expires));
                                    // Example: responses expiring at 1000 and then 2000 leave the
                                    // 2000 one; a third at 1500 would not replace it.
                                    if (purchaseValidatorResponse2.getExpires() > purchaseValidatorResponse.getExpires()) {
                                        purchaseValidatorResponse = purchaseValidatorResponse2;
                                    }
                                } else if (purchaseValidatorResponse.getExpires() == 0) {
                                    // Each failure appends a line to error and msg, and trimming
                                    // keeps the first entry from starting with a newline.
                                    purchaseValidatorResponse.setError(TextUtil.trim(
                                            purchaseValidatorResponse.getError() + "\npurchase_not_valid").toString());
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(purchaseValidatorResponse.getMsg());
                                    sb.append("\nPurchase ");
                                    sb.append(strFirst);
                                    sb.append('/');
                                    sb.append(purchaseToken);
                                    sb.append(" is not valid");
                                    purchaseValidatorResponse.setMsg(TextUtil.trim(sb.toString()).toString());
                                    AppUtils.logPersistent(context2, "IAB " + strFirst + " failed " + purchaseValidatorResponse2);
                                }
                            } catch (Exception e2) {
                                if (purchaseValidatorResponse.getExpires() == 0) {
                                    purchaseValidatorResponse.setError(TextUtil.trim(purchaseValidatorResponse.getError()
                                            + "\n" + e2.getClass().getSimpleName()).toString());
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(purchaseValidatorResponse.getMsg());
                                    sb2.append("\nPurchase verification of ");
                                    sb2.append(strFirst);
                                    sb2.append('/');
                                    sb2.append(purchaseToken);
                                    sb2.append(" failed: ");
                                    sb2.append(e2.getMessage());
                                    purchaseValidatorResponse.setMsg(TextUtil.trim(sb2.toString()).toString());
                                }
                                AppUtils.logPersistent(context2, "IAB " + strFirst + " failed " + e2);
                            }
                        }
                    }
                    return purchaseValidatorResponse;
                case 21:
                    ProfileActivity profileActivity = (ProfileActivity) this.state;
                    Uri uri2 = (Uri) this.arg;
                    // Loads the picked image as a bitmap, skipping the memory cache and the disk
                    // cache so a changed image at the same uri is read again.
                    ImageRequest imageRequest = com.bumptech.glide.a.b(profileActivity).d(profileActivity).i().load(uri2);
                    OptionsRoot optionsE = (GlideOptionsBase) ((GlideOptionsBase) new GlideOptionsBase()
                            .skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategies.NONE);
                    // The bitmap is sized to a square of avatarSize and center-cropped to fill it.
                    int dimension = (int) profileActivity.getResources().getDimension(R.dimen.avatarSize);
                    OptionsRoot optionsSized = (GlideOptionsBase) optionsE.override(dimension, dimension);
                    // get() blocks until the image is ready, so this branch belongs on a
                    // background thread.
                    Bitmap bitmap = (Bitmap) imageRequest.apply(
                            optionsSized.transform(DownsampleModes.CENTER_OUTSIDE, new CenterCropTransform()))
                            .submit().get();
                    // Each run overwrites profile.png in the app's private files directory.
                    File file = new File(profileActivity.getFilesDir(), "profile.png");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    Boolean bCompress;
                    try {
                        // PNG is lossless, so quality 100 has no effect; the returned Boolean is
                        // compress's success flag.
                        bCompress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (Throwable th2) {
                        TypefaceLoader.closeSuppressed(fileOutputStream, th2);
                        throw th2;
                    }
                    fileOutputStream.close();
                    return bCompress;
                case 22:
                    CallbackAction builder = (CallbackAction) this.state;
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.arg;
                    synchronized (NetworkCallbacks.lock) {
                        Map requests = NetworkCallbacks.requests;
                        // Removal and the empty check run under the shared lock, so registering
                        // and unregistering cannot interleave.
                        requests.remove(builder);
                        // The shared callback is dropped once no request uses it.
                        if (requests.isEmpty()) {
                            Logger2.get().debug(Tag.CONSTRAINTS,
                                    "NetworkRequestConstraintController unregister shared callback");
                            connectivityManager.unregisterNetworkCallback(NetworkCallbacks.sharedCallback);
                            // The cached network, its capabilities and the registered flag are
                            // reset, so the next request registers the shared callback again from
                            // a clean state.
                            NetworkCallbacks.lastNetwork = null;
                            NetworkCallbacks.lastCapabilities = null;
                            NetworkCallbacks.registered = false;
                        }
                    }
                    return Unit.INSTANCE;
                case 23:
                    ResultHolder resultHolder = (ResultHolder) this.state;
                    StickerPrefs stickerPrefs = (StickerPrefs) this.arg;
                    ArrayList stickerSets = (ArrayList) resultHolder.value;
                    // Sets from index 10 onward get their stickers loaded, and the first ten are
                    // left alone; subList requires the list to hold at least ten sets, or it
                    // throws IndexOutOfBoundsException.
                    for (Object obj5 : stickerSets.subList(10, stickerSets.size())) {
                        ((StickerSet) obj5).loadStickers(stickerPrefs.context);
                    }
                    return Unit.INSTANCE;
                case 24:
                    StickerSet clearedSet = (StickerSet) this.state;
                    Context appContext2 = ((StickerPrefs) this.arg).context;
                    // For each sticker index, both the medium and the large file are deleted; the
                    // result of delete is not checked, so missing files are passed over.
                    int size = clearedSet.getStickers().size();
                    for (int i8 = 0; i8 < size; i8++) {
                        new File(appContext2.getFilesDir(), clearedSet.getMediumFileName(i8)).delete();
                        new File(appContext2.getFilesDir(), clearedSet.getLargeFileName(i8)).delete();
                    }
                    return Unit.INSTANCE;
                case 25:
                    ProviderCheckHolder providerCheckHolder = (ProviderCheckHolder) this.state;
                    Callback2 callback2 = (Callback2) this.arg;
                    App holderApp = providerCheckHolder.app;
                    // The preference is turned off before the client is closed, and the callback
                    // then receives false.
                    holderApp.getPrefs().setTelegramEnabled(false);
                    holderApp.getTelegram().close();
                    callback2.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                case 26:
                    SettingsStore settingsStore = (SettingsStore) this.state;
                    Context context3 = (Context) this.arg;
                    // The navigation marker is stored before the trash screen opens.
                    settingsStore.setNavigation("goToTrash");
                    context3.startActivity(new Intent(context3, TrashActivity.class));
                    return Unit.INSTANCE;
                case 27:
                    WallpaperPreviewActivity wallpaperPreviewActivity = (WallpaperPreviewActivity) this.state;
                    Bitmap bitmap2 = (Bitmap) this.arg;
                    // number must already be set, or throwUninitialized throws; it selects the
                    // wallpaper file that is written.
                    String number = wallpaperPreviewActivity.number;
                    if (number == null) {
                        Checks.throwUninitialized("number");
                        throw null;
                    }
                    File file2 = FileUtils2.wallpaperFile(wallpaperPreviewActivity, number);
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
                    Boolean jpegCompress;
                    try {
                        // JPEG at quality 90; the result is compress's success flag, and the
                        // stream is closed on both the success and the failure path.
                        jpegCompress = bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream2);
                    } catch (Throwable th3) {
                        TypefaceLoader.closeSuppressed(fileOutputStream2, th3);
                        throw th3;
                    }
                    fileOutputStream2.close();
                    return jpegCompress;
                case 28:
                    // Kind 28 is built only by the second constructor, with a Context as state and
                    // an Intent as arg.
                    return storeDownloadedMms();
            }
        } catch (Throwable t) {
            // Throwables pass through unchanged, not wrapped.
            throw rethrow(t);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) t;
    }

    /**
     * Reads the MMS file named by the filePath extra, deletes it, parses and persists the
     * retrieved message, and returns it; returns null for no path, no data, a wrong PDU, a failed
     * persist, a blocked sender, or a caught MMS or runtime exception.
     */
    private Object storeDownloadedMms() {
        Context context = (Context) state;
        Intent intent = (Intent) arg;
        String filePath = intent.getStringExtra("filePath");
        if (filePath == null) return null;
        File file = new File(filePath);
        // A missing file counts as zero bytes, and the file is deleted either way, so its data is
        // never read twice.
        byte[] data = file.exists() ? FileUtils.readBytes(file) : new byte[0];
        file.delete();
        // locationUrl is matched against the ct_l column of the pending notification row.
        String dataUri = intent.getStringExtra("locationUrl");

        AppUtils.logDebug("WapDeliverReceiver.storeDownloadedMms",
                "Storing " + data.length + " bytes from " + filePath);

        // With no data, the notification row for this location gets retr_st 255 and nothing else
        // is stored.
        if (data.length == 0) {
            ContentValues i2 = new ContentValues(1);
            i2.put("retr_st", 255);
            Strings.update(context, context.getContentResolver(),
                    Telephony.Mms.CONTENT_URI, i2,
                    Telephony.Mms.MESSAGE_TYPE + "=? AND ct_l =?",
                    new String[]{String.valueOf(Telephony.BaseMmsColumns.MESSAGE_TYPE_NOTIFICATION_IND), dataUri});
            return null;
        }

        // The calling identity is cleared for the provider work and restored in finally on every
        // exit path.
        long id = Binder.clearCallingIdentity();
        try {
            GenericPdu pdu = new FrameCache(data, true).parse();
            // Only a RetrieveConf is stored; any other PDU, or a null parse, reports a download
            // failure, with an empty string when locationUrl is missing.
            if (pdu == null || !(pdu instanceof RetrieveConf)) {
                AppUtils.logDebug("WapDeliverReceiver.storeDownloadedMms", "invalid parsed PDU");
                WapDeliverReceiver.onDownloadFailed(context, dataUri != null ? dataUri : "");
                return null;
            }
            PduPersister persister = PduPersister.getPduPersister(context);
            Uri uri = persister.persist(pdu, true);
            if (uri == null) {
                AppUtils.logDebug("WapDeliverReceiver.storeDownloadedMms", "can not persist message");
                return null;
            }
            ContentValues i3 = new ContentValues();
            // The date is set to now in seconds, and the message is marked unread and unseen; an
            // update count other than 1 is only logged.
            i3.put(Telephony.BaseMmsColumns.DATE, System.currentTimeMillis() / 1000L);
            i3.put(Telephony.BaseMmsColumns.READ, 0);
            i3.put(Telephony.BaseMmsColumns.SEEN, 0);
            if (Strings.update(context, context.getContentResolver(), uri, i3, null, null) != 1) {
                AppUtils.logDebug("WapDeliverReceiver.storeDownloadedMms", "can not update message");
            }
            // Now that the full message exists, the notification row for the same location is
            // removed; an SQLite error here is logged and checked but does not stop the rest.
            try {
                context.getContentResolver().delete(Telephony.Mms.CONTENT_URI,
                        Telephony.Mms.MESSAGE_TYPE + "=? AND ct_l =?",
                        new String[]{String.valueOf(Telephony.BaseMmsColumns.MESSAGE_TYPE_NOTIFICATION_IND), dataUri});
            } catch (SQLiteException e) {
                Log.e("SqliteWrapper", "Catch a SQLiteException when delete: ", e);
                Strings.checkSQLiteException(context, e);
            }
            // 152 is the transaction id header.
            byte[] trid = ((PduHeaders) ((RetrieveConf) pdu).headers).getEncodedBytes(152);
            // The acknowledgement is sent only after the message is persisted, carrying the
            // transaction id read from the retrieved PDU.
            WapDeliverReceiver.sendAcknowledge(context, trid);
            long threadId = 0;
            // The thread id stays 0 if the query returns no row or no cursor.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{Telephony.BaseMmsColumns.THREAD_ID}, null, null, null)) {
                if (cursor != null && cursor.moveToNext()) threadId = cursor.getLong(0);
            }
            SyncScheduler.syncThread(context, threadId);
            String key = uri.getLastPathSegment();
            // The message id is the last path segment of the persisted uri, or 0 when it has none.
            long idMms = key != null ? Long.parseLong(key) : 0L;
            Message mms = ChatUris.queryMessage(context, 1, idMms);
            Context appContext = FeatureConfig.appContext;
            if (appContext == null) {
                Checks.throwUninitialized("appContext");
                throw null;
            }
            // The block check runs only when the feature flag is on and the message was found; a
            // missing address is checked as an empty string.
            if (appContext.getResources().getBoolean(R.bool.feature_blockUser) && mms != null) {
                SettingsStore app = AppUtils.getApp(context).getPrefs();
                String mAddr = mms.getAddress();
                if (app.isNumberBlocked(mAddr != null ? mAddr : "")) {
                    AppUtils.logDebug("WapDeliverReceiver.storeDownloadedMms",
                            "Deleting MMS received from blocked number " + mms.getAddress());
                    // The delete targets the message by id with trash=false as a query parameter,
                    // and the branch returns null so no message is handed back.
                    context.getContentResolver().delete(
                            ContentUris.withAppendedId(Provider.CONTENT_URI, mms.getId())
                                    .buildUpon()
                                    .appendQueryParameter("trash", "false")
                                    .build(),
                            null, null);
                    return null;
                }
            }
            return mms;
        } catch (Exception e) {
            // MmsException and runtime exceptions are logged and give null; any other exception is
            // rethrown unchanged.
            if (!(e instanceof MmsException) && !(e instanceof RuntimeException)) {
                throw rethrow(e);
            }
            AppUtils.logException("WapDeliverReceiver.storeDownloadedMms", e);
            return null;
        } finally {
            Binder.restoreCallingIdentity(id);
        }
    }

}
