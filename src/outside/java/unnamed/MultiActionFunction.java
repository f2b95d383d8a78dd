/*
 * A single callback whose kind byte picks one of eighteen listed behaviours or the default branch.
 * Each behaviour reads the captured first and second objects and the invoke argument, cast to the
 * types it expects. The behaviours settle a sticker set purchase, insert or update work records
 * over a given SqlConnection, store Telegram messages and users, hand sorted results or files to
 * another callback, finish MMS delivery and its wake lock, or pass arguments on to advertising
 * helpers. Most kinds return Unit.INSTANCE; kind 11 returns a changed-row count and the last kinds
 * return the helper's result.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.NotificationService;
import com.soltetix.messenger.WapDeliverReceiver;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.sticker.StickerSet;
import com.soltetix.messenger.telegram.Telegram$User;
import com.sms.messenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.drinkless.tdlib.TdApi;

public final class MultiActionFunction
implements Callback2 { public final byte kind; public final Object first; public final Object second;

/**
 * The kind decides how first and second are cast in invoke, so all three constructor arguments
 * must match it.
 */
public MultiActionFunction(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
}

@Override
public final Object invoke(Object object) {
    try {
        switch (kind) {
            case 0: {
                StickerPrefs stickerPrefs = (StickerPrefs) first;
                App app = stickerPrefs.app;
                LinkedHashMap map = stickerPrefs.listeners;
                StickerSet stickerSet = (StickerSet) second;
                // Only Boolean.TRUE counts as success; FALSE and null both take the refund branch.
                if (Checks.areEqual((Boolean) object, Boolean.TRUE)) {
                    // Stores the unlock time under a key built from the set id and "setUnlocked".
                    stickerPrefs.prefs.edit()
                            .putLong(StringFormatter.join(stickerSet.getId(), "setUnlocked"), System.currentTimeMillis())
                            .apply();
                    Collection collection = (Collection) stickerPrefs.getUnlockedIds();
                    ArrayList arrayList = new ArrayList<>(collection);
                    // The new id goes to the front, so existing ids [5, 7] and set 9 become [9, 5,
                    // 7].
                    arrayList.add(0, Long.valueOf(stickerSet.getId()));
                    stickerPrefs.setUnlockedIds(arrayList);
                    Callback2 listener = (Callback2) map.get(stickerSet.getId());
                    if (listener != null) {
                        // A waiting listener receives 100 on success and -1 on failure.
                        listener.invoke(100);
                    }
                    AppUtils.logEvent(app, App.AnalyticsEvent.StickerSetUnlocked, "stickerSetId",
                            String.valueOf(stickerSet.getId()));
                } else {
                    Callback2 listener = (Callback2) map.get(stickerSet.getId());
                    if (listener != null) {
                        listener.invoke(-1);
                    }
                    AppPreferences prefs = AppUtils.getApp(app).getPrefs();
                    int balance = prefs.getBalance();
                    // The price is added back, so a balance of 20 and a price of 30 become 50.
                    prefs.setBalance(stickerSet.getPrice() + balance);
                }
                // The listener entry is removed after either outcome, so a later result for the
                // same set finds no listener unless one is registered again.
                map.remove(Long.valueOf(stickerSet.getId()));
                return Unit.INSTANCE;
            }
            case 1: {
                WorkDatabase2 workDatabase = (WorkDatabase2) first;
                SystemJobRecord systemJobRecord = (SystemJobRecord) second;
                SqlConnection connection = (SqlConnection) object;
                // Kinds 1, 9, 10, 13 and 14 share this shape: the captured owner's insertion
                // adapter inserts the captured record on the connection given as the argument.
                workDatabase.insertionAdapter.insert(connection, systemJobRecord);
                return Unit.INSTANCE;
            }
            case 2: {
                TelegramManager telegramManager = (TelegramManager) first;
                TdApi.Object update = (TdApi.Object) second;
                String phone = (String) object;
                // An empty phone, a thread id of 0 or a null insert result ends the update early,
                // with nothing broadcast.
                if (phone.length() == 0) return Unit.INSTANCE;
                App app = telegramManager.app;
                long threadId = ChatUris.getThreadId(app, phone);
                if (threadId == 0L) return Unit.INSTANCE;
                Context context = AppContextHolder.appContext;
                // The application context must be set before updates arrive; otherwise
                // throwUninitialized is called, and throw null covers the case where it returns.
                if (context == null) {
                    Checks.throwUninitialized("appContext");
                    throw null;
                }
                // Blocked senders are checked only when the feature flag is on and the message is
                // incoming, so outgoing messages are stored even for blocked numbers; the cast
                // requires second to be an UpdateNewMessage.
                if (context.getResources().getBoolean(R.bool.feature_blockUser)
                        && !((TdApi.UpdateNewMessage) update).message.isOutgoing) {
                    if (AppUtils.getApp(app).getPrefs().isBlocked(phone)) return Unit.INSTANCE;
                }
                TdApi.UpdateNewMessage newMessage = (TdApi.UpdateNewMessage) update;
                TdApi.Message message = newMessage.message;
                // The direction argument is 1 for outgoing and 0 for incoming.
                Uri uri = telegramManager.insertMessage(message, phone, threadId, newMessage.message.isOutgoing ? 1 : 0, false);
                if (uri == null) return Unit.INSTANCE;
                // Both the thread list and this thread's message list are notified before the
                // outgoing check, so sent messages also refresh observers.
                app.getContentResolver().notifyChange(Provider.THREADS_URI, null);
                app.getContentResolver().notifyChange(ContentUris.withAppendedId(Provider.MESSAGES_URI, threadId), null);
                TdApi.Message message2 = newMessage.message;
                // From here on only incoming messages are logged, counted, notified and broadcast.
                if (message2.isOutgoing) return Unit.INSTANCE;
                TdApi.MessageContent messageContent = message2.content;
                String mimeType = TelegramManager.getMimeType(messageContent);
                // Content without a mime type is treated as text/plain, which also selects the SMS
                // broadcast below.
                if (mimeType == null) {
                    mimeType = "text/plain";
                }
                AppUtils.logEvent(app, App.AnalyticsEvent.MessageReceived, "transport", "Telegram", "type", mimeType);
                SharedPreferences prefs = AppUtils.getApp(app).getPrefs().preferences;
                com.facebook.j.f(prefs, "statsReceived", prefs.getInt("statsReceived", 0) + 1);
                String lastPathSegment = uri.getLastPathSegment();
                // A missing last segment gives id 0; a non-numeric one makes Long.parseLong throw,
                // and the exception leaves through the outer catch.
                NotificationUtils.notifyMessageById(app, lastPathSegment != null ? Long.parseLong(lastPathSegment) : 0L, null);
                // text/plain sends the SMS-received action and any other mime type sends the
                // MMS-received action, both carrying the thread id.
                LocalBroadcasts.getInstance(app)
                        .sendBroadcast(new Intent(mimeType.equals("text/plain")
                                ? "com.soltetix.messenger.ACTION_SMS_RECEIVED"
                                : "com.soltetix.messenger.ACTION_MMS_RECEIVED")
                                .putExtra("thread_id", threadId));
                return Unit.INSTANCE;
            }
            case 3: {
                TelegramManager telegramManager = (TelegramManager) first;
                ConcurrentHashMap users = telegramManager.users;
                Callback2 callback = (Callback2) second;
                TdApi.Object result = (TdApi.Object) object;
                // A result that is not a user, or a user with a null or empty phone number, ends
                // with the callback receiving "".
                if (result instanceof TdApi.User) {
                    TdApi.User user = (TdApi.User) result;
                    String phoneNumber = user.phoneNumber;
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        // The phone is formed from "+" and the stored number, and the same string
                        // is used for the thread lookup and the callback.
                        String phone = HttpMethodUtil.concat("+", user.phoneNumber);
                        Long userId = user.id;
                        Telegram$User telegramUser = new Telegram$User(0L, null, null, 0L, 15, null);
                        telegramUser.setUserId(user.id);
                        // The name is the first and last names joined by a space and passed
                        // through Strings.trim.
                        telegramUser.setName(Strings.trim(user.firstName + " " + user.lastName).toString());
                        telegramUser.setPhoneNumber(phone);
                        telegramUser.setThreadId(ChatUris.getThreadId(telegramManager.app, phone));
                        // The shared users map is keyed by Telegram user id, so a later lookup of
                        // the same user replaces the earlier entry.
                        users.put(userId, telegramUser);
                        SharedPreferences.Editor editor = telegramManager.prefs.edit();
                        // The whole map is written back as JSON under "userMap" on each lookup, so
                        // the stored copy holds every cached user, not just this one.
                        editor.putString("userMap", new JsonCodec().toJson(users.values()));
                        editor.apply();
                        callback.invoke(phone);
                        return Unit.INSTANCE;
                    }
                }
                callback.invoke("");
                return Unit.INSTANCE;
            }
            // Works like kind 3, except the thread id is looked up once and reported to a
            // ThreadIdCallback, with 0 on failure.
            case 4: {
                TelegramManager telegramManager = (TelegramManager) first;
                ThreadIdCallback callback = (ThreadIdCallback) second;
                TdApi.Object result = (TdApi.Object) object;
                if (result instanceof TdApi.User) {
                    TdApi.User user = (TdApi.User) result;
                    String phoneNumber = user.phoneNumber;
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        String phone = HttpMethodUtil.concat("+", user.phoneNumber);
                        App app = telegramManager.app;
                        ConcurrentHashMap users = telegramManager.users;
                        long threadId = ChatUris.getThreadId(app, phone);
                        Long userId = user.id;
                        Telegram$User telegramUser = new Telegram$User(0L, null, null, 0L, 15, null);
                        telegramUser.setUserId(user.id);
                        telegramUser.setName(Strings.trim(user.firstName + " " + user.lastName).toString());
                        telegramUser.setPhoneNumber(phone);
                        telegramUser.setThreadId(threadId);
                        users.put(userId, telegramUser);
                        SharedPreferences.Editor editor = telegramManager.prefs.edit();
                        editor.putString("userMap", new JsonCodec().toJson(users.values()));
                        editor.apply();
                        callback.invoke(threadId);
                        return Unit.INSTANCE;
                    }
                }
                callback.invoke(0L);
                return Unit.INSTANCE;
            }
            case 5: {
                Activity activity = (Activity) first;
                Callback2 callback = (Callback2) second;
                Set set = (Set) object;
                // A finishing activity gets no callback at all, so results that arrive after it
                // closes are dropped.
                if (!activity.isFinishing()) {
                    // The set is copied to a list and sorted with SortComparator kind 25 before
                    // delivery.
                    callback.invoke(Define.sortedWith((Iterable) Define.toList(set), new SortComparator((byte) 25)));
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Callback2 callback = (Callback2) first;
                File file = (File) second;
                // The invoke argument is ignored and the captured file is forwarded.
                callback.invoke(file);
                return Unit.INSTANCE;
            }
            case 7: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) first;
                WapDeliverReceiver wapDeliverReceiver = (WapDeliverReceiver) second;
                Boolean handled = (Boolean) object;
                // The pending broadcast result is finished first in every case.
                pendingResult.finish();
                // Null counts as not handled; only a TRUE result leaves the wake lock held and the
                // field set.
                if (!Checks.areEqual(handled, Boolean.TRUE)) {
                    PowerManager.WakeLock wakeLock = wapDeliverReceiver.wakeLock;
                    // The isHeld check keeps release from being called on a lock that is no longer
                    // held.
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wapDeliverReceiver.wakeLock.release();
                    }
                    wapDeliverReceiver.wakeLock = null;
                }
                return Unit.INSTANCE;
            }
            case 8: {
                WapDeliverReceiver wapDeliverReceiver = (WapDeliverReceiver) first;
                Context context = (Context) second;
                Message message = (Message) object;
                // A null message is still logged, with the address shown as null.
                AppUtils.log("WapDeliverReceiver.onMmsReceived",
                        "Handling received MMS from " + (message != null ? message.getAddress() : null));
                if (message != null) {
                    String mmsType = message.getMmsType();
                    AppUtils.logEvent(context, App.AnalyticsEvent.MessageReceived, "transport", "MMS", "type",
                            mmsType == null ? "(unknown)" : mmsType);
                    SharedPreferences prefs = AppUtils.getApp(context).getPrefs().preferences;
                    int received = prefs.getInt("statsReceived", 0) + 1;
                    prefs.edit().putInt("statsReceived", received).apply();
                    // The notification service is started with the message id, and local listeners
                    // then receive the thread id.
                    context.startService(new Intent(context, NotificationService.class)
                            .setAction("com.soltetix.messenger.ACTION_NOTIFY_MESSAGE")
                            .putExtra("com.soltetix.messenger.EXTRA_ID", message.getId()));
                    LocalBroadcasts.getInstance(context)
                            .sendBroadcast(new Intent("com.soltetix.messenger.ACTION_MMS_RECEIVED")
                                    .putExtra("thread_id", message.getThreadId()));
                }
                // The wake lock is released and cleared whether or not a message arrived.
                PowerManager.WakeLock wakeLock = wapDeliverReceiver.wakeLock;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wapDeliverReceiver.wakeLock.release();
                }
                wapDeliverReceiver.wakeLock = null;
                return Unit.INSTANCE;
            }
            case 9: {
                WorkSpecDao workSpecDao = (WorkSpecDao) first;
                WorkNameRecord record = (WorkNameRecord) second;
                SqlConnection connection = (SqlConnection) object;
                workSpecDao.insertionAdapter.insert(connection, record);
                return Unit.INSTANCE;
            }
            case 10: {
                WorkProgressDao progressDao = (WorkProgressDao) first;
                WorkProgressRecord record = (WorkProgressRecord) second;
                SqlConnection connection = (SqlConnection) object;
                progressDao.insertionAdapter.insert(connection, record);
                return Unit.INSTANCE;
            }
            case 11: {
                WorkState state = (WorkState) first;
                String id = (String) second;
                SqlConnection connection = (SqlConnection) object;
                // Placeholders are bound by position: 1 is the state converted by
                // StateConverters.toInt and 2 is the work id.
                SqlStatement statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?");
                int changed;
                try {
                    statement.bindLong(1, StateConverters.toInt(state));
                    statement.bindText(2, id);
                    statement.step();
                    // Read before the statement is closed; the count is returned boxed as the
                    // result instead of Unit.
                    changed = SqliteHelpers.getChangedRows(connection);
                } finally {
                    // Closed in finally so a failed bind or step does not leave the statement
                    // open.
                    statement.close();
                }
                return changed;
            }
            case 12: {
                WorkData output = (WorkData) first;
                String id = (String) second;
                SqlConnection connection = (SqlConnection) object;
                SqlStatement statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?");
                try {
                    // The output data is stored as a blob of the bytes from
                    // FileUtils2.toByteArray.
                    statement.bindBlob(1, FileUtils2.toByteArray(output));
                    statement.bindText(2, id);
                    statement.step();
                } finally {
                    statement.close();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                WorkSpecInserter inserter = (WorkSpecInserter) first;
                WorkSpec workSpec = (WorkSpec) second;
                SqlConnection connection = (SqlConnection) object;
                inserter.insertionAdapter.insert(connection, workSpec);
                return Unit.INSTANCE;
            }
            case 14: {
                WorkTagDao workTagDao = (WorkTagDao) first;
                WorkTagRecord record = (WorkTagRecord) second;
                SqlConnection connection = (SqlConnection) object;
                workTagDao.insertionAdapter.insert(connection, record);
                return Unit.INSTANCE;
            }
            // Kinds 15 through 17 and every unlisted value, including negative ones, cast their
            // inputs for a helper call and return the helper's result unchanged.
            case 15:
                return com.inmobi.media.cp.a((com.inmobi.media.cp) first, (com.inmobi.media.yz) second,
                        (com.inmobi.media.d70) object);
            case 16:
                return com.inmobi.media.vt.a((com.inmobi.media.vt) first, (InMobiAdRequestStatus) second,
                        (InMobiNative) object);
            case 17:
                return com.inmobi.media.vt.a((com.inmobi.media.vt) first, (AdMetaInfo) second, (InMobiNative) object);
            default:
                return com.inmobi.media.vt.a((com.inmobi.media.vt) first, (com.inmobi.media.se0) second,
                        (InMobiNative) object);
        }
    } catch (Throwable thrown) {
        // sneakyThrow never returns; the throw statement only satisfies the compiler, and the
        // original Throwable propagates unwrapped.
        throw sneakyThrow(thrown);
    }
}

/**
 * T is inferred as RuntimeException at the call, and the erased cast lets checked exceptions pass
 * without being declared or wrapped.
 */
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
}
}
