/*
 * Runs one of five deferred jobs selected by kind, with its five inputs held as untyped fields
 * whose meaning depends on kind. Kind 0 restores a message backup from a Drive file: it downloads
 * and verifies it, clears existing messages, replays the JSON through the backup helper, and
 * reports progress and the outcome through a Handler. Kinds 1 and 2 send a message from a chat
 * screen, and the remaining kinds pass their fields to two static overloads on rh0. Any Throwable
 * leaves invoke unwrapped via sneakyThrow.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Telephony;
import android.telephony.SubscriptionInfo;
import android.util.JsonReader;

import com.google.api.services.drive.model.File;
import com.soltetix.messenger.CrashLog;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatInputFragment;
import com.soltetix.messenger.db.Provider;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class SmsRestoreTask implements Callback {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Field order must match what the chosen kind casts; a mismatched object surfaces as
     * ClassCastException from invoke.
     */
    public SmsRestoreTask(Object first, Object second, Object third, Object fourth, Object fifth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // unnamed.Callback
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    BackupHelper helper = (BackupHelper) this.first;
                    File driveFile = (File) this.second;
                    ProgressListener progress = (ProgressListener) this.third;
                    Handler handler = (Handler) this.fourth;
                    DriveClient drive = (DriveClient) this.fifth;
                    // The download is staged in the cache directory and deleted in the finally
                    // below, whether the restore succeeds or fails.
                    java.io.File tempFile = new java.io.File(((Context) helper.context).getCacheDir(), "smsrestore.json");
                    Context context = (Context) helper.context;
                    PowerManager.WakeLock lock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, "sms:backup");
                    // The lock is acquired before the try, so the release in the finally always
                    // pairs with this acquire.
                    lock.acquire();
                    boolean posted;
                    try {
                        try {
                            String checksum;
                            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                                DriveGetRequest request = new DriveGetRequest(new DriveFilesApi(drive), driveFile.getId());
                                request.setParameter("alt", "media");
                                try (InputStream in = request.execute().getContent()) {
                                    MessageDigest digest = MessageDigest.getInstance("MD5");
                                    byte[] buffer = new byte[8192];
                                    IntHolder downloaded = new IntHolder();
                                    while (true) {
                                        int read = in.read(buffer);
                                        // A read of -1 at end of stream, or 0, ends the copy; each
                                        // chunk feeds both the file and the MD5 digest.
                                        if (read <= 0) {
                                            break;
                                        }
                                        out.write(buffer, 0, read);
                                        digest.update(buffer, 0, read);
                                        downloaded.value += read;
                                        // Every posted task gets the same IntHolder, not a copy of
                                        // its current value.
                                        handler.post(new PostedTask(progress, downloaded, driveFile, (byte) 3));
                                    }
                                    // Hex digest, left-padded with zeros to 32 characters
                                    checksum = String.format("%32s", new BigInteger(1, digest.digest()).toString(16))
                                            .replace(' ', '0');
                                }
                            }
                            // The checksum is checked before anything is deleted, so a corrupt or
                            // truncated download fails without touching existing messages.
                            if (!Equality.areEqual(driveFile.getMd5Checksum(), checksum)) {
                                throw new Exception("Failed to download backup file (checksum invalid)");
                            }
                            progress.invoke(25, null);
                            // From here on, data is removed first and restored later; a failure
                            // during parsing leaves only the messages restored so far.
                            context.getContentResolver().delete(Provider.messagesUri, null, null);
                            for (Number type : (List<Number>) helper.messageTypes) {
                                int typeValue = type.intValue();
                                // messageTypes selects which system stores to clear: 0 clears SMS,
                                // 1 clears MMS, and other values are ignored.
                                if (typeValue == 0) {
                                    context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, null, null);
                                } else if (typeValue == 1) {
                                    context.getContentResolver().delete(Telephony.Mms.CONTENT_URI, null, null);
                                }
                            }
                            try (JsonReader reader = new JsonReader(new FileReader(tempFile))) {
                                reader.beginObject();
                                IntHolder total = new IntHolder();
                                IntHolder restored = new IntHolder();
                                // One cache map is shared by every restoreMessage call across all
                                // message types.
                                LinkedHashMap cache = new LinkedHashMap<>();
                                while (reader.hasNext()) {
                                    String name = reader.nextName();
                                    int weight = 20;
                                    // A countN key adds N's message count times its weight to the
                                    // total: type 1 weighs 20, type 3 weighs 2, and others weigh
                                    // 1. With count1 10, count3 5 and count0 100, total is 200 +
                                    // 10 + 100 = 310. A suffix that is not a number throws and
                                    // ends the restore as a failure.
                                    if (StringHelpers.startsWith(name, "count", false)) {
                                        int current = total.value;
                                        int count = reader.nextInt();
                                        int countType = Integer.parseInt(name.substring(5));
                                        if (countType != 1) {
                                            weight = countType != 3 ? 1 : 2;
                                        }
                                        total.value = count * weight + current;
                                        continue;
                                    }
                                    Integer messageType = NumberParsing.toIntOrNull(name);
                                    // Keys that are neither counts nor numbers are skipped along
                                    // with their whole value.
                                    if (messageType == null) {
                                        reader.skipValue();
                                        continue;
                                    }
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        reader.beginObject();
                                        // restoreMessage reads the fields of one message object
                                        // and must stop at its end so that endObject matches.
                                        helper.restoreMessage(reader, cache);
                                        reader.endObject();
                                        int typeValue = messageType;
                                        // Uses the same weights as the totals, so restored reaches
                                        // total when every counted message has been read.
                                        restored.value += typeValue != 1 ? typeValue != 3 ? 1 : 2 : 20;
                                        handler.post(new PostedTask(progress, restored, total, (byte) 4));
                                    }
                                    reader.endArray();
                                }
                                reader.endObject();
                            }
                            context.getContentResolver()
                                    .delete(Uri.parse("content://sms/conversations/-1"), null, null);
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri conversationsUri = Provider.conversationsUri;
                            contentResolver.notifyChange(conversationsUri, null);
                            context.getContentResolver().notifyChange(UriUtils.deriveUri(conversationsUri), null);
                            // posted is whatever Handler.post returns for the success or failure
                            // task, and it becomes the result of invoke.
                            posted = handler.post(new ListenerTask(progress, (byte) 6));
                        } catch (Exception e) {
                            // Only Exception subclasses are reported to the listener; an Error
                            // still runs the finally and then leaves through the outer catch.
                            CrashLog.logError("BackupHelper.restore", e);
                            posted = handler.post(new FailureTask(progress, e, (byte) 16));
                        }
                    } finally {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        lock.release();
                    }
                    return posted;
                }
                case 1: {
                    ChatActivity activity = (ChatActivity) this.first;
                    String address = (String) this.second;
                    String body = (String) this.third;
                    ArrayList attachments = (ArrayList) this.fourth;
                    ObjectHolder holder = (ObjectHolder) this.fifth;
                    ChatInputFragment fragment = activity.getInputFragment();
                    // With no input fragment, -1 is passed as the subscription id.
                    new SendJob(activity, activity.session, address, body, fragment != null ? fragment.subscriptionId : -1,
                            activity.options).start(new SendCallback(activity, body, attachments, holder, address));
                    return Unit.INSTANCE;
                }
                case 2: {
                    ChatActivity activity = (ChatActivity) this.first;
                    String address = (String) this.second;
                    String body = (String) this.third;
                    byte[] payload = (byte[]) this.fourth;
                    SubscriptionInfo info = (SubscriptionInfo) this.fifth;
                    // Unlike kind 1, the subscription comes from the given SubscriptionInfo, which
                    // must not be null.
                    activity.sendMessage(address, body, info.getSubscriptionId(), payload);
                    return Unit.INSTANCE;
                }
                case 3:
                    // Kind 3 and every other kind call different overloads, told apart by the
                    // declared types of the third and fourth fields.
                    return com.inmobi.media.rh0.a((XmlPullParser) this.first, (com.inmobi.media.rh0) this.second,
                            (ArrayList) this.third, (ObjectHolder) this.fourth, (ArrayList) this.fifth);
                default:
                    return com.inmobi.media.rh0.a((XmlPullParser) this.first, (com.inmobi.media.rh0) this.second,
                            (ValueRef) this.third, (ValueRef) this.fourth, (ArrayList) this.fifth);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only ends this path for the compiler,
            // and callers receive the original throwable unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
