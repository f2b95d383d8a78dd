/*
 * Runs one of several deferred actions, chosen by the kind byte, using three untyped fields whose
 * meaning depends on that kind. The constructors only store values. All the work happens in
 * invoke, which casts context, first and payload to the types its branch needs, so a kind paired
 * with the wrong arguments fails with ClassCastException only when invoke runs. The branches
 * launch activities, rebuild the games list, store incoming SMS rows, download sticker files, run
 * an FFmpeg conversion, handle WAP push data and record work progress. Most branches return
 * Unit.INSTANCE; the sticker and push branches return a Boolean, and the rest return a helper's
 * result or null.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;

import com.antonkarpenko.ffmpegkit.FFmpegKit;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.SmsDeliverReceiver;
import com.soltetix.messenger.WapDeliverReceiver;
import com.soltetix.messenger.chat.MmsDetailActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.games.Games$Category;
import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.soltetix.messenger.sticker.StickerSet;
import com.soltetix.messenger.utils.ConversationContactCache$Contact;
import com.soltetix.messenger.utils.NoInternetView;
import com.soltetix.messenger.utils.OrientationGridLayoutManager;
import com.sms.messenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public final class DispatchTask2 implements Callback {
    /**
     * Selects the invoke branch. Values 0 to 15 have their own cases, and any other byte value,
     * including a negative one, takes the default parser branch.
     */
    public final byte kind;
    /**
     * What each slot holds, and the type it is cast to, differs per kind. For kind 3, context is a
     * nullable Integer request code, first is the activity and payload is the Intent.
     */
    public final Object first, context, payload;

    /**
     * Only constructor that fixes the kind, always 6 (the translation branch). The adapter goes to
     * first and the message to payload.
     */
    public DispatchTask2(ChatListAdapter chatListAdapter, Message message, Context context) {
        this.kind = 6;
        this.first = chatListAdapter;
        this.payload = message;
        this.context = context;
    }

    /**
     * Argument order matters here: target lands in first and context stays in context, unlike the
     * three-value constructor below.
     */
    public DispatchTask2(Object target, Context context, Intent intent, byte kind) {
        this.kind = kind;
        this.first = target;
        this.context = context;
        this.payload = intent;
    }

    /**
     * Here the first argument fills context and the second fills first. Callers must pass values
     * in the order the chosen branch casts them.
     */
    public DispatchTask2(Object contextValue, Object firstValue, Object payloadValue, byte kind) {
        this.kind = kind;
        this.context = contextValue;
        this.first = firstValue;
        this.payload = payloadValue;
    }

    /**
     * Used by kind 14. Passes context, first and payload, cast to a Callback and the two types the
     * static helper takes, and returns the helper's result.
     */
    private Object buildFromPayload() {
        return com.inmobi.media.e.a(((Callback)this.context), ((com.inmobi.media.s2)this.first), ((com.inmobi.media.l20)this.payload));
    }

    /**
     * Used by kind 15. It calls the same helper class as the default branch, but the third
     * argument is a ValueHolder2 rather than an ArrayList.
     */
    private Object buildFromParser() {
        return com.inmobi.media.rh0.a(((XmlPullParser)this.context), ((com.inmobi.media.rh0)this.first), ((ValueHolder2)this.payload));
    }

    @Override
    public final Object invoke() {
        // The fields are copied to locals once. downloadStarted and location are read only by the
        // push branch.
        byte kind = this.kind;
        boolean downloadStarted = false;
        String location = null;
        Unit unit = Unit.INSTANCE;
        Object payloadArg = this.payload;
        Object firstArg = this.first;
        Object contextArg = this.context;
        switch(kind) {
            case 0: {
                ((Context)contextArg).startActivity(new Intent(((Context)contextArg), InviteFriendsActivity.class).putExtra("com.soltetix.messenger.premium.EXTRA_MODE_REWARD", true).putExtra("com.soltetix.messenger.premium.EXTRA_MIN_COUNT", ((RewardOffer)firstArg).getLimit() - ((ValueHolder2)payloadArg).value));
                return unit;
            }
            case 1: {
                ((AdManager)contextArg).showRewardedAd(((Activity)firstArg), ((Callback)payloadArg));
                return unit;
            }
            case 2: {
                ChatListBinding binding = ((ChatListBinding)contextArg);
                Handler handler = (Handler)firstArg;
                ProgressCallback progressCallback = (ProgressCallback)payloadArg;
                // tryRun returns the exception it hit, or null. On a failure the error reaches the
                // progress callback through a task posted to the handler, and invoke returns
                // post's Boolean. Otherwise it returns null.
                Exception failure = binding.tryRun(new CallbackAction(handler, progressCallback, ((byte)1)));
                return failure == null ? null : handler.post(new DispatchTask3(progressCallback, failure, ((byte)15)));
            }
            case 3: {
                Integer requestCode = (Integer)contextArg;
                BaseActivity baseActivity = (BaseActivity)firstArg;
                Intent intent = (Intent)payloadArg;
                // A null request code means no result is expected, so a plain startActivity is
                // used.
                if(requestCode != null) {
                    baseActivity.startActivityForResult(intent, ((int)requestCode));
                    return unit;
                }
                baseActivity.startActivity(intent);
                return unit;
            }
            case 4: {
                ChatListBinding binding = ((ChatListBinding)contextArg);
                ArrayList categories = (CategoryList)firstArg;
                GamesTabFragment fragment = (GamesTabFragment)payloadArg;
                int visibility = 8;
                // The offline view is only considered when there is nothing to show for some category
                boolean missingGames = categories.isEmpty();
                // A category with zero games also counts as missing, even when other categories
                // have games.
                if(!missingGames) {
                    for(Object category: categories) {
                        if(((Games$Category)category).getGames().isEmpty()) {
                            missingGames = true;
                            break;
                        }
                    }
                }
                // The visibility becomes 0 only when something is missing and the network is down;
                // in every other case it stays 8.
                if(missingGames) {
                    int appFlag = App.pendingIntentMutableFlag;
                    Context viewContext = ((ConstraintLayout)binding.rootView).getContext();
                    visibility = AppUtils.getApp(viewContext).isNetworkConnected() ? 8 : 0;
                }
                ((NoInternetView)binding.emptyView).setVisibility(visibility);
                RecyclerView recyclerView = (RecyclerView)binding.listView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                OrientationGridLayoutManager gridLayoutManager = null;
                if(layoutManager instanceof OrientationGridLayoutManager) {
                    gridLayoutManager = (OrientationGridLayoutManager)layoutManager;
                }
                int spanCount;
                // Any layout manager other than OrientationGridLayoutManager, including none at
                // all, is treated as a single span.
                if(gridLayoutManager == null) {
                    spanCount = 1;
                }
                else {
                    spanCount = gridLayoutManager.spanCount;
                }
                ArrayList fullCategories = new ArrayList();
                // Categories with fewer than six games are left out of the list entirely.
                for(Object category: categories) {
                    if(((Games$Category)category).getGames().size() >= 6) {
                        fullCategories.add(category);
                    }
                }
                ArrayList items = new ArrayList();
                // Each kept category adds its first six games followed by the category itself,
                // seven items in all. For example, categories of 8, 3 and 6 games yield 14 items.
                for(Object category: fullCategories) {
                    CollectionHelpers.addAll(CollectionOps.concat(((Iterable)((Games$Category)category).getGames().subList(0, 6)), ((Collection)FactoryHolder.singletonList(((Games$Category)category)))), items);
                }
                MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(new ArrayList(items));
                // Small and large item sizes are both derived from the same span count. The
                // adapter also receives the fragment's user-visible hint as it stands now.
                int smallSize = fragment.itemSize(spanCount, false);
                int largeSize = fragment.itemSize(spanCount, true);
                boolean userVisibleHint = fragment.getUserVisibleHint();
                recyclerView.setAdapter(new ChatListAdapter2(multiTypeAdapter, "GamesTab", smallSize, largeSize, userVisibleHint));
                return unit;
            }
            case 5: {
                FlagHolder flagHolder = (FlagHolder)contextArg;
                ConnectivityManager connectivityManager = (ConnectivityManager)firstArg;
                NetworkStateCallback networkCallback = (NetworkStateCallback)payloadArg;
                // The callback is unregistered only when the flag is set; when the flag is unset,
                // this branch does nothing.
                if(flagHolder.value) {
                    Logger2.get().debug(ConstraintLog.TAG, "NetworkRequestConstraintController unregister callback");
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                return unit;
            }
            case 6: {
                ChatListAdapter chatListAdapter = (ChatListAdapter)firstArg;
                Message message = (Message)payloadArg;
                Context hostContext = (Context)contextArg;
                LinkedHashMap translators = chatListAdapter.translators;
                // One translator per message id is created on first use and reused afterwards. A
                // null body becomes an empty string, so the manager never receives null.
                if(!translators.containsKey(message.getId())) {
                    String body = message.getBody();
                    translators.put(message.getId(), new TranslationManager((body == null ? "" : body)));
                }
                Object translator = translators.get(message.getId());
                ((TranslationManager)translator).identifyLanguage(((ComponentContext)hostContext), new ChatListAction(chatListAdapter, ((byte)1)));
                return unit;
            }
            case 7: {
                RecyclerView.ViewHolder holder = (MmsViewHolder)contextArg;
                Message message = (Message)firstArg;
                ConversationContactCache$Contact contact = (ConversationContactCache$Contact)payloadArg;
                // The view holder's own context starts the detail screen, passing the message id
                // and the cached contact's number.
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), MmsDetailActivity.class).putExtra("com.soltetix.messenger.chat.MmsDetailActivity.MESSAGE_ID", message.getId()).putExtra("com.soltetix.messenger.chat.MmsDetailActivity.EXTRA_NUMBER", contact.getNumber()));
                return unit;
            }
            case 8: {
                LinkedHashMap messages = (LinkedHashMap)firstArg;
                Context receiverContext = (Context)contextArg;
                Intent deliverIntent = (Intent)payloadArg;
                int receiverFlags = SmsDeliverReceiver.defaultFlags;
                // Each map entry is an address mapped to a body. Every entry becomes its own inbox
                // row unless its sender is blocked.
                for(Object entry: messages.entrySet()) {
                    ContactLookup contactLookup = ContactResolver.INSTANCE;
                    String number = PermissionUtils.normalizeNumber(receiverContext, (String)((Map.Entry)entry).getKey());
                    Context appContext = AppContextHolder.appContext;
                    // The shared app context must be set before any message is handled; if it is
                    // null, the uninitialized-property check is raised.
                    if(appContext == null) {
                        Checks.throwUninitialized("appContext");
                        throw null;
                    }
                    // Blocking is checked only when the feature resource flag is on. A blocked
                    // number is logged and skipped, and no row is written for it.
                    if(appContext.getResources().getBoolean(R.bool.feature_blockUser)) {
                        int blockFlag = App.pendingIntentMutableFlag;
                        if(AppUtils.getApp(receiverContext).getPrefs().isBlocked(number)) {
                            AppUtils.logDebug("SmsDeliverReceiver.onReceive", "Ignoring message from blocked number " + number);
                            continue;
                        }
                    }
                    Uri messageUri = Provider.messageUri;
                    long threadId = ChatUris.getThreadId(receiverContext, number);
                    // The row stores type 1, the raw address key rather than the normalized
                    // number, the body and transport_type 0.
                    ContentValues values = new ContentValues(10);
                    values.put("type", 1);
                    values.put("address", ((String)((Map.Entry)entry).getKey()));
                    values.put("body", ((String)((Map.Entry)entry).getValue()));
                    values.put("transport_type", 0);
                    int subscriptionFlag = App.pendingIntentMutableFlag;
                    boolean multiSim = AppUtils.getApp(receiverContext).getSubscriptionInfos().size() > 1;
                    // sub_id is added only when more than one subscription exists.
                    if(multiSim) {
                        BaseBundle extras = deliverIntent.getExtras();
                        // The id is looked for as an Integer or Long under subscription, then
                        // under subscription_id. If neither holds a number, -1 is stored; an
                        // Integer 2 found only under subscription_id gives 2.
                        long subscriptionId = -1L;
                        if(extras != null) {
                            Object subscription = extras.get("subscription");
                            if(subscription instanceof Integer) {
                                subscriptionId = ((Number)subscription).intValue();
                            }
                            else if(subscription instanceof Long) {
                                subscriptionId = ((Number)subscription).longValue();
                            }
                        }
                        if(subscriptionId == -1L) {
                            BaseBundle fallbackExtras = deliverIntent.getExtras();
                            if(fallbackExtras != null) {
                                Object subscription = fallbackExtras.get("subscription_id");
                                if(subscription instanceof Integer) {
                                    subscriptionId = ((Number)subscription).intValue();
                                }
                                else if(subscription instanceof Long) {
                                    subscriptionId = ((Number)subscription).longValue();
                                }
                            }
                        }
                        values.put("sub_id", subscriptionId);
                    }
                    Uri threadUri = Provider.threadMessagesUri;
                    // The row is inserted under the thread URI with the thread id appended, so it
                    // joins the conversation found for the normalized number.
                    Uri insertedUri = receiverContext.getContentResolver().insert(ContentUris.withAppendedId(threadUri, threadId), values);
                    // A null URI means the insert failed; nothing is then logged, counted or
                    // posted for that entry.
                    if(insertedUri != null) {
                        AppUtils.logEvent(receiverContext, App.AnalyticsEvent.MessageReceived, "transport", "SMS", "type", "text/plain");
                        SharedPreferences sharedPreferences = AppUtils.getApp(receiverContext).getPrefs().preferences;
                        // The received counter is read, incremented and written back with apply,
                        // so 4 becomes 5.
                        int received = sharedPreferences.getInt("statsReceived", 0) + 1;
                        sharedPreferences.edit().putInt("statsReceived", received).apply();
                        String lastPathSegment = insertedUri.getLastPathSegment();
                        // The new row's id comes from the last path segment of the returned URI,
                        // or is null when that URI has no segment.
                        Long messageId = lastPathSegment == null ? null : Long.valueOf(Long.parseLong(lastPathSegment));
                        Looper mainLooper = receiverContext.getMainLooper();
                        // Follow-up work for the new message runs on the main thread, not on the
                        // thread that called invoke.
                        new Handler(mainLooper).post(new ReceivedMessageTask(receiverContext, messageId, threadId));
                    }
                }
                return unit;
            }
            case 9: {
                StickerSet stickerSet = (StickerSet)contextArg;
                StickerPrefs stickerPrefs = (StickerPrefs)firstArg;
                Context stickerContext = stickerPrefs.context;
                Handler handler = (Handler)payloadArg;
                int appFlag = App.pendingIntentMutableFlag;
                AppUtils.logDebug("StickerManager.unlockSet", "Downloading sticker set " + stickerSet.getId());
                // Each sticker has a medium and a large file to fetch
                int total = stickerSet.getStickers().size() * 2;
                // Even indexes fetch the medium file and odd indexes the large file of sticker
                // index/2. With 3 stickers, total is 6 and index 5 is the large file of sticker 2.
                for(int index = 0; index < total; ++index) {
                    try {
                        StickerItem sticker = (StickerItem)stickerSet.getStickers().get(index / 2);
                        Uri source = index % 2 == 0 ? sticker.mediumUri : sticker.largeUri;
                        // Only https sources are downloaded. Any other scheme is skipped but still
                        // reported as progress.
                        if(Checks.areEqual(source.getScheme(), "https")) {
                            GiphyDownloader downloader = new GiphyDownloader(source.toString());
                            downloader.execute();
                            int responseCode = downloader.responseCode;
                            // A status outside 200 to 299 ends the whole set with FALSE; 404
                            // divided by 100 gives 4, for example. Files saved before that point
                            // stay on disk, and init is not called.
                            if(responseCode / 100 != 2) {
                                int failureFlag = App.pendingIntentMutableFlag;
                                AppUtils.logDebug("StickerManager.unlockSet", "Failed to fetch " + source + ": " + responseCode + " " + downloader.responseMessage);
                                return Boolean.FALSE;
                            }
                            downloader.saveTo(new File(stickerContext.getFilesDir(), (index % 2 == 0 ? stickerSet.getMediumFileName(index / 2) : stickerSet.getLargeFileName(index / 2))));
                        }
                        // Progress is posted to the given handler once per file, with its index
                        // and the total.
                        handler.post(new ProgressTask(stickerPrefs, stickerSet, index, total, ((byte)1)));
                    }
                    catch(Exception exception) {
                        // Any exception, including one thrown while saving a file, also ends the
                        // download with FALSE.
                        int failureFlag = App.pendingIntentMutableFlag;
                        AppUtils.logDebug("StickerManager.unlockSet", "Failed to download sticker set: " + exception);
                        return Boolean.FALSE;
                    }
                }
                // Reached only after every file has been fetched or skipped without failure.
                stickerSet.init(stickerContext);
                return Boolean.TRUE;
            }
            case 10: {
                VoiceRecordKeyboardFragment voiceRecordKeyboardFragment = (VoiceRecordKeyboardFragment)contextArg;
                ResultHolder arguments = (ResultHolder)firstArg;
                File output = (File)payloadArg;
                File recordFile = voiceRecordKeyboardFragment.recordFile;
                // The command is a single space-joined string: -i with the recorded file, the
                // holder's extra arguments, then -y and the output path. The session FFmpegKit
                // returns is passed back as the result.
                return FFmpegKit.execute("-i " + recordFile.getPath() + " " + arguments.value + " -y " + output);
            }
            case 11: {
                WapDeliverReceiver wapDeliverReceiver = (WapDeliverReceiver)firstArg;
                Context receiverContext = (Context)contextArg;
                Intent pushIntent = (Intent)payloadArg;
                int receiverFlags = WapDeliverReceiver.defaultFlags;
                // The raw push payload from the data extra is parsed into a PDU. A null result is
                // only logged, and the branch returns false.
                byte[] data = pushIntent.getByteArrayExtra("data");
                FrameCache pdu = new PushDataParser(data, true).parse();
                if(pdu == null) {
                    int invalidFlag = App.pendingIntentMutableFlag;
                    AppUtils.logDebug("WapDeliverReceiver.receiveMms", "Invalid PUSH data");
                }
                else {
                    HeaderSet headers = (HeaderSet)pdu.headers;
                    PduStore pduStore = PduStore.getInstance(receiverContext);
                    try {
                        // Dispatches on header 140. Each case logs and breaks rather than
                        // returning, so the processed log below runs for every parsed PDU.
                        switch(headers.getInt(140)) {
                            case 0x82: {
                                HeaderSet notificationHeaders = (HeaderSet)((NotificationPdu)pdu).headers;
                                // Header 131 is decoded as UTF-8 into the location. A location
                                // that was already seen skips the message before anything is
                                // persisted.
                                byte[] locationBytes = notificationHeaders.getBytes(131);
                                if(locationBytes != null) {
                                    location = new String(locationBytes, Charsets.UTF_8);
                                }
                                if(location != null && WapDeliverReceiver.isDuplicate(receiverContext, location)) {
                                    int duplicateFlag = App.pendingIntentMutableFlag;
                                    byte[] duplicateBytes = notificationHeaders.getBytes(131);
                                    AppUtils.logDebug("WapDeliverReceiver.receiveMms", "Skip downloading duplicate message: " + new String(duplicateBytes, Charsets.UTF_8));
                                    break;
                                }
                                Uri inboxUri = Telephony.Mms.Inbox.CONTENT_URI;
                                // The PDU is persisted first. The location read back for the
                                // stored URI takes precedence over the header value, and
                                // MmsDownloadException is thrown only when both are missing.
                                Uri pduUri = pduStore.persist(pdu, false);
                                String storedLocation = WapDeliverReceiver.getContentLocation(receiverContext, pduUri);
                                if(storedLocation == null) {
                                    if(location == null) {
                                        throw new MmsDownloadException("Couldn't find MMS content location");
                                    }
                                }
                                else {
                                    location = storedLocation;
                                }
                                // A random action string ties this request's result broadcast to
                                // the receiver registered just below, so separate downloads don't
                                // receive each other's results.
                                String requestId = "com.soltetix.messenger.WapDeliverReceiver." + UUID.randomUUID();
                                // Set before the download is requested, so a RuntimeException
                                // after this point still makes invoke return true.
                                downloadStarted = true;
                                com.facebook.internal.e downloadReceiver = new com.facebook.internal.e(wapDeliverReceiver, ((byte)18));
                                Context applicationContext = receiverContext.getApplicationContext();
                                IntentFilter intentFilter = new IntentFilter(requestId);
                                PermissionUtils.registerReceiver(applicationContext, downloadReceiver, intentFilter, 2);
                                File imagesDir = new File(receiverContext.getFilesDir(), "images");
                                if(!imagesDir.exists()) {
                                    imagesDir.mkdirs();
                                }
                                // ".dat" does start with a dot, so the file name is a random UUID
                                // followed by ".dat".
                                String fileName = UUID.randomUUID().toString() + (!TextUtils2.startsWith(".dat", ".", false) ? "..dat" : ".dat");
                                File downloadFile = new File(imagesDir, fileName);
                                // The download call receives a FileProvider content URI for the
                                // file instead of its path.
                                Uri downloadUri = FileProvider.getUriForFile(receiverContext, "com.sms.messenger.fileprovider", downloadFile);
                                // The result intent carries the file path, location, a push
                                // trigger flag and the stored notification URI back to the
                                // registered receiver.
                                Intent downloadIntent = new Intent(requestId).putExtra("filePath", downloadFile.getPath()).putExtra("locationUrl", location).putExtra("triggerPush", true).putExtra("notificationIndUri", pduUri);
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(receiverContext, 0, downloadIntent, 335544320);
                                receiverContext.grantUriPermission("com.sms.messenger.fileprovider", downloadUri, 2);
                                int requestFlag = App.pendingIntentMutableFlag;
                                AppUtils.logDebug("WapDeliverReceiver.receiveMms", "Requesting MMS download to " + downloadFile.getPath() + " from " + location);
                                // SmsManager performs the download asynchronously and reports
                                // through the pending broadcast; this branch does not wait for it.
                                SmsManager.getDefault().downloadMultimediaMessage(receiverContext, location, downloadUri, null, pendingIntent);
                                downloadStarted = true;
                                break;
                            }
                            case 0x86: 
                            case 0x88: {
                                // The message id is read from header 139 of the PDU class that
                                // matches the type.
                                byte[] messageIdBytes = headers.getInt(140) == 0x86 ? ((HeaderSet)((DeliveryReportPdu)pdu).headers).getBytes(139) : ((HeaderSet)((ReadReportPdu)pdu).headers).getBytes(139);
                                String messageId = new String(messageIdBytes, Charsets.UTF_8);
                                // The status is updated only for a known id, a DeliveryReportPdu
                                // and header 149 equal to 0x81. In any other case this branch just
                                // breaks.
                                if(WapDeliverReceiver.queryId(receiverContext, messageId) != -1L && (pdu instanceof DeliveryReportPdu) && ((HeaderSet)((DeliveryReportPdu)pdu).headers).getInt(149) == 0x81) {
                                    Number sentId = WapDeliverReceiver.findMessageId(receiverContext, messageId);
                                    if(sentId != null) {
                                        Uri messageUri = Provider.messageUri;
                                        Message sentMessage = ChatUris.getMessage(receiverContext, 1, sentId.longValue());
                                        if(sentMessage != null) {
                                            ContentValues statusValues = new ContentValues(1);
                                            // Status 2048 is written to the sent message's row,
                                            // looked up by id. When that message is not found,
                                            // nothing changes.
                                            statusValues.put("status", 2048);
                                            receiverContext.getContentResolver().update(ContentUris.withAppendedId(Provider.messageUri, sentMessage.getId()), statusValues, null, null);
                                        }
                                    }
                                }
                                break;
                            }
                            default: {
                                int unknownFlag = App.pendingIntentMutableFlag;
                                AppUtils.logDebug("WapDeliverReceiver.receiveMms", "Received unrecognized PDU type=" + headers.getInt(140));
                            }
                        }
                    }
                    catch(MmsDownloadException mmsException) {
                        // Errors from any case are logged rather than thrown, and processing
                        // continues to the final log.
                        int errorFlag = App.pendingIntentMutableFlag;
                        AppUtils.logException("WapDeliverReceiver.receiveMms", mmsException);
                    }
                    catch(RuntimeException runtimeException) {
                        int errorFlag = App.pendingIntentMutableFlag;
                        AppUtils.logException("WapDeliverReceiver.receiveMms", runtimeException);
                    }
                    int doneFlag = App.pendingIntentMutableFlag;
                    AppUtils.logDebug("WapDeliverReceiver.receiveMms", "PUSH Intent processed");
                }
                // Returned as a Boolean: true only when the notification case got as far as
                // requesting a download.
                return downloadStarted;
            }
            case 12: {
                SettingsLockBinding settingsLockBinding = (SettingsLockBinding)contextArg;
                WifiP2pManager.Channel channel = (WifiP2pManager.Channel)firstArg;
                Callback callback = (Callback)payloadArg;
                ((WifiP2pManager)settingsLockBinding.p2pManager).setDnsSdResponseListeners(channel, null, null);
                callback.invoke();
                return unit;
            }
            case 13: {
                ProgressUpdater progressUpdater = (ProgressUpdater)contextArg;
                UUID workUuid = (UUID)firstArg;
                WorkData progress = (WorkData)payloadArg;
                String workId = workUuid.toString();
                Logger2.get().debug(ProgressUpdater.TAG, "Updating progress for " + workUuid + " (" + progress + ')');
                WorkDatabase workDatabase = progressUpdater.workDatabase;
                // Call order matters here: b runs before the lookup, p runs only after the work
                // succeeds, and l runs on both the success and the failure path.
                workDatabase.b();
                try {
                    WorkSpecRecord workSpec = workDatabase.w().getWorkSpec(workId);
                    // A missing spec throws IllegalStateException, which the catch below logs and
                    // rethrows after calling l.
                    if(workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only while the spec is RUNNING. Any other state just logs
                    // a warning and still reaches p.
                    if(workSpec.state == WorkState.RUNNING) {
                        WorkProgressEntry progressEntry = new WorkProgressEntry(workId, progress);
                        WorkProgressStore progressStore = workDatabase.v();
                        progressStore.getClass();
                        // The entry is written through Transactions.run against the progress
                        // store's own database.
                        Transactions.run(progressStore.database, false, true, new MultiActionFunction(progressStore, progressEntry, ((byte)10)));
                    }
                    else {
                        Logger2.get().warning(ProgressUpdater.TAG, "Ignoring setProgressAsync(...). WorkSpec (" + workId + ") is not in a RUNNING state.");
                    }
                    workDatabase.p();
                }
                catch(Throwable throwable) {
                    try {
                        Logger2.get().error(ProgressUpdater.TAG, "Error updating Worker progress", throwable);
                        throw throwable;
                    }
                    finally {
                        workDatabase.l();
                    }
                }
                workDatabase.l();
                // Returns null on success; a failure leaves as the rethrown throwable.
                return null;
            }
            case 14: {
                return this.buildFromPayload();
            }
            case 15: {
                return this.buildFromParser();
            }
            default: {
                // Any kind above 15, or negative, lands here with payload cast to an ArrayList.
                return com.inmobi.media.rh0.a(((XmlPullParser)contextArg), ((com.inmobi.media.rh0)firstArg), ((ArrayList)payloadArg));
            }
        }
    }
}
