/*
 * Holds unrelated static helpers next to an abstract base for typeface creation and text filtering
 * that subclasses implement. The helpers cover null assertions, closing with suppressed errors,
 * binary-search lookups in parallel key and value arrays, bitmap decoding that routes likely
 * gainmap images through a software decode, font matching, lazy holder creation and memory-based
 * scaling. insertMms writes a message and its parts into the telephony provider, inline or on a
 * background task. sendMms builds text and media parts, puts first a SMIL part pointing at the
 * first of them, encodes the request to a file and hands its content URI to SmsManager.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Gainmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.x;
import com.google.android.gms.internal.ads.zzewr;
import com.google.android.gms.internal.ads.zzifx;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.MmsHelper$MmsSentReceiver;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.db.SyncService;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.UUID;
import java.util.Vector;

public abstract class Closer {

    public static final CoroutineSuspended COROUTINE_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;

    /**
     * Besides being a plain object, this is the marker that lookupValue compares slots against by
     * identity.
     */
    public static final Object lock = new Object();

    public static final zzewr sharedHelper = new zzewr();

    public Closer() {}

    public Closer(int i) {}

    /**
     * Returns quietly for a non-null value; null goes to CrashReporter.unreachable with a message
     * naming the kind of method that produced it, and assertNotNullProvides below follows the same
     * pattern.
     */
    public static void assertNotNullComponent(Object object) {
        if (object != null) return;
        CrashReporter.unreachable(
                "Cannot return null from a non-@Nullable component method");
    }

    public static void assertNotNullProvides(Object object) {
        if (object != null) return;
        CrashReporter.unreachable(
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A null closeable does nothing. With no cause, a close failure propagates as is; with a
     * cause, a close failure is attached to it as suppressed and swallowed, so the cause stays the
     * primary error for the caller to rethrow.
     */
    public static final void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        ThrowableUtil.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught without wrapping it, so callers see the original
            // exception type even when it is checked.
            throw sneakyThrow(thrown);
        }
    }

    // Entries holding the deleted marker count as absent.
    public static final Object lookupValue(SparseObjectArray array, int key) {
        // Throws NullPointerException for a null array before searching. Example: keys [2,5,9] and
        // key 5 give index 1, and the result is null if values[1] is lock; key 4 gives a negative
        // index and also null.
        array.getClass();
        int i = Helpers.binarySearch(array.size, key, array.keys);
        if (i >= 0 && array.values[i] == lock) return null;
        return i < 0 ? null : array.values[i];
    }

    /**
     * Decodes normally unless the device runs API 34, the options allow a hardware bitmap and the
     * source likely holds a gainmap; then it decodes to ARGB_8888 and returns a hardware copy, or
     * null when decoding fails.
     */
    public static Bitmap decodeStreamSafely(
            InputStream inputStream, BitmapFactory.Options options, FastScrollHolder fastScrollHolder) {
        if (Build.VERSION.SDK_INT != 34 || !BitmapUtils.canUseHardware(options) || !mayContainGainmap(fastScrollHolder))
            return BitmapFactory.decodeStream(inputStream, null, options);

        // Requires the caller to have asked for HARDWARE; the finally block puts exactly that
        // value back, so the caller's options end unchanged even if decoding throws.
        Helpers.checkArgument("", options.inPreferredConfig == Bitmap.Config.HARDWARE);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            return bitmap == null ? null : copyToHardware(bitmap);
        } finally {
            // Only the software bitmap is recycled; what the caller receives is the hardware copy
            // made from it.
            if (bitmap != null) {
                bitmap.recycle();
            }
            options.inPreferredConfig = Bitmap.Config.HARDWARE;
        }
    }

    /**
     * Scores each font by twice its weight distance from the target plus 1 for an italic mismatch,
     * keeping the lowest. Example: for BOLD the target is 700 upright; weight 600 upright scores
     * 200, weight 700 italic scores 1, so the italic 700 wins.
     */
    public static FontInfo pickClosestFont(FontInfo[] fonts, int style) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;

        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            int score =
                    (Math.abs(font.weight - targetWeight) << 1) + (font.italic == targetItalic ? 0 : 1);
            // Strict comparison keeps the earliest font among equal scores; an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Tells whether the collection is known to be ordered by the given comparator; null arguments
     * throw NullPointerException, and collections that are neither SortedSet nor ComparatorSet
     * give false.
     */
    public static boolean isComparatorEqual(Comparator comparator, Collection collection) {
        Comparator collectionComparator;

        comparator.getClass();
        collection.getClass();

        // A SortedSet without its own comparator counts as natural order, so a natural-order
        // comparator matches it.
        if (collection instanceof SortedSet) {
            collectionComparator = ((SortedSet) collection).comparator();
            if (collectionComparator == null) collectionComparator = NaturalOrder.INSTANCE;
        } else if (collection instanceof ComparatorSet) {
            collectionComparator = ((ComparatorSet) collection).comparator;
        } else {
            return false;
        }

        return comparator.equals(collectionComparator);
    }

    // Keys may repeat, so neighbours with the same key are scanned for the value.
    public static final int indexOfEntry(final ArrayMapping map, Object value, int key) {
        int i;
        int size = map.size;
        if (size != 0) {
            try {
                i = Helpers.binarySearch(size, key, map.keys);
            } catch (IndexOutOfBoundsException e) {
                VariantHolder.throwConcurrentModification();
                return 0;
            }
        } else {
            i = -1;
        }
        if (i >= 0) {
            if (Checks.equal(value, map.values[i])) {
                return i;
            }
            int end = i + 1;
            while (true) {
                if (end < size) {
                    if (map.keys[end] != key) break;
                    else if (Checks.equal(value, map.values[end])) {
                        return end;
                    }
                } else break;
                end++;
            }
            int begin = i - 1;
            while (true) {
                if (begin < 0) break;
                else if (map.keys[begin] != key)
                    break;
                else {
                    if (Checks.equal(value, map.values[begin])) {
                        return begin;
                    }
                }
                begin--;
            }
            // ~end encodes the slot after the run of equal keys as a negative position. Example:
            // keys [1,3,3,5] and key 3 with no matching value scan to end 3 and return ~3, which
            // is -4.
            return ~end;
        }
        // A key not found at all passes on the binary search's own negative result.
        return i;
    }

    /**
     * Asks the holder whether the image likely has a gainmap, logging the answer at verbose level;
     * an IOException counts as no gainmap, so the caller takes the plain decode path.
     */
    public static boolean mayContainGainmap(FastScrollHolder fastScrollHolder) {
        try {
            boolean likelyToContainGainmap = fastScrollHolder.containsGainmap();
            if (Log.isLoggable("GlideBitmapFactory", Log.VERBOSE)) {
                Log.v("GlideBitmapFactory", "isLikelyToContainGainmap=" + likelyToContainGainmap);
            }

            return likelyToContainGainmap;
        } catch (IOException e) {
            if (Log.isLoggable("GlideBitmapFactory", Log.VERBOSE)) {
                Log.v("GlideBitmapFactory", "isLikelyToContainGainmap failed", e);
            }
            return false;
        }
    }

    /**
     * Maps free heap to a factor: 60% or more free gives 1.0; 30 to 59% gives 0.5 in background
     * and 1.5 otherwise; below 30% gives 0.1 or 2.0. Example: max 512 MB with 384 MB used leaves
     * 25% free, so 0.1 in background.
     */
    public static float memoryScaleFactor(boolean isBackground) {
        long allowedMemory = Runtime.getRuntime().maxMemory();
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // A zero maximum gives -1 instead of dividing; that, or a negative share when usage
        // exceeds the maximum, returns 1.0.
        int i = allowedMemory == 0 ? -1 : 100 - (int) ((usedMemory * 100.0f) / allowedMemory);

        if (i < 0) {
            return 1.0f;
        }

        if (i >= 30) {
            if (i >= 60) {
                return 1.0f;
            }

            return isBackground ? 0.5f : 1.5f;
        }

        return isBackground ? 0.1f : 2.0f;
    }

    // Picks the lazy holder matching the requested thread-safety mode.
    public static LazyValue createLazy(ThreadSafetyMode mode, Callback initializer) {
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        // Ordinal 0 yields a StreamDecoder around the initializer, 1 a PublicationLazy and 2 an
        // UnsafeLazy, the last two starting with the shared uninitialized marker as their value.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    UnsafeLazy unsafeLazy = new UnsafeLazy();
                    unsafeLazy.initializer = initializer;
                    unsafeLazy.value = uninitialized;
                    return unsafeLazy;
                }
                // Any other ordinal reports an unmatched branch and returns null only if that call
                // returns.
                CrashReporter.noWhenBranchMatched();
                return null;
            }
            PublicationLazy publicationLazy = new PublicationLazy();
            publicationLazy.initializer = initializer;
            publicationLazy.value = uninitialized;
            return publicationLazy;
        }
        return new StreamDecoder(initializer);
    }

    public abstract Typeface createFromFontFamily(
            Context context, FontFamily fontFamily, Resources resources, int i);

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);

    /**
     * The base always throws; only a subclass that overrides it can build a typeface from a
     * fallback list.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List fonts, int style) {
        throw new IllegalStateException(
                "createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the font resource into a temporary file and loads the typeface from that path; no
     * temp file, a failed write or a RuntimeException all give null.
     */
    public Typeface createFromResources(
            Context context, Resources resources, int resourcesId, String value, int style) {
        File tempFile = FontFiles.getTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (FontFiles.writeFontToFile(tempFile, resources, resourcesId)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every path, including a failed write, so no temp file is left behind; the
            // typeface has already been created from it by then.
            tempFile.delete();
        }
    }

    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArr);

    public abstract boolean isFallbackEnabled();

    public abstract void setSystemFontEnabled(boolean disable);

    public abstract void setFallbackEnabled(boolean isFallbackEnabled);

    public abstract TransformationMethod wrapTransformation(
            TransformationMethod transformationMethod);

    /**
     * Throws NullPointerException for a null decoder; createLazy builds the same holder type for
     * mode ordinal 0.
     */
    public static StreamDecoder wrapDecoder(Callback decoder) {
        decoder.getClass();
        return new StreamDecoder(decoder);
    }

    public static Bitmap copyToHardware(Bitmap bitmap) {
        Gainmap gainmap = bitmap.getGainmap();
        // ALPHA_8 gainmap contents are replaced through GainmapUtils.convert before copying, and
        // the new gainmap is set on the source bitmap itself.
        if (gainmap != null && gainmap.getGainmapContents().getConfig() == Bitmap.Config.ALPHA_8) {
            Gainmap updateGainmap = GainmapUtils.convert(gainmap);
            bitmap.setGainmap(updateGainmap);
        }
        // The copy is immutable and in HARDWARE config; the source bitmap is left to the caller.
        return bitmap.copy(Bitmap.Config.HARDWARE, false);
    }

    /**
     * Without a callback, inserts the message row, then one address row and one part row per media
     * item, and returns the row URI.
     */
    public static Uri insertMms(
            Context context, Message message, CallbackAction callback) {
        if (callback == null) {
            ContentValues values = new ContentValues();
            values.put("thread_id", message.getThreadId());
            values.put("msg_box", message.getType());
            // The date is in milliseconds and is stored in seconds, e.g. 5000 becomes 5.
            values.put("date", message.getDate() / 1000);
            values.put("read", message.getRead() ? 1 : 0);
            // Both read and seen follow the single read flag.
            values.put("seen", message.getRead() ? 1 : 0);
            values.put("st", message.getStatus());
            values.put("sub_id", message.getSubscriptionId());
            Uri insert = context.getContentResolver().insert(Telephony.Mms.CONTENT_URI, values);
            if (insert == null) return null;
            // The new row id is parsed from the last path segment of the returned URI; a missing
            // URI, segment or non-numeric id ends with null before any address or part row is
            // written.
            String lastPathSegment = insert.getLastPathSegment();
            if (lastPathSegment == null) return null;
            Long messageId = NumberParser.toLongOrNull(lastPathSegment);
            if (messageId == null) return null;
            long id = messageId;
            ContentValues addrValues = new ContentValues();
            addrValues.put("address", message.getAddress());
            addrValues.put("charset", "106");
            // The address row's type depends only on whether the message type equals 1.
            addrValues.put("type", message.getType() == 1 ? 137 : 151);
            context.getContentResolver().insert(Uri.parse("content://mms/" + id + "/addr"), addrValues);
            List<FileMedia> media = message.getMedia();
            if (media != null) {
                Iterator<FileMedia> it = media.iterator();
                while (it.hasNext()) {
                    FileMedia mediaInfo = it.next();
                    ContentValues partValues = new ContentValues();
                    partValues.put("mid", id);
                    partValues.put("ct", mediaInfo.contentType);
                    partValues.put("cid", ConcatHelper.surround(System.currentTimeMillis(), "<", ">"));
                    Uri partUri = context.getContentResolver().insert(Uri.parse("content://mms/" + id + "/part"), partValues);
                    if (partUri != null) {
                        try {
                            // If writing the part data throws, the stream is closed with the error
                            // attached and the error reaches the catch below, which logs it and
                            // moves on to the next part.
                            OutputStream os = context.getContentResolver().openOutputStream(partUri);
                            if (os != null) {
                                try {
                                    os.write(mediaInfo.data);
                                } catch (Throwable th) {
                                    closeSuppressed(os, th);
                                    throw th;
                                }
                                os.close();
                            }
                        } catch (Exception e) {
                            int pendingIntentMutableFlag = App.pendingIntentMutableFlag;
                            AppUtils.logException("MmsHelper.saveMessage", e);
                        }
                    }
                }
            }
            Object obj = SyncService.instance;
            // After all parts the thread is synced and the URI of the new message row is returned.
            NumberUtil.syncThread(context, message.getThreadId());
            return insert;
        }
        int i = App.pendingIntentMutableFlag;
        AppUtils.getApp(context);
        // With a callback the insertion runs as an InsertMmsTask on a background worker, the
        // callback goes in wrapped by a SwitchingLambda, and this call returns null at once.
        App.runOnBackground(
                new InsertMmsTask(context, message, (byte) 4), new SwitchingLambda(callback, (byte) 22));
        return null;
    }

    /**
     * Assembles the PDU parts, sets the send-request headers, writes the encoded PDU to a file and
     * submits it; any error, checked or not, is rethrown unwrapped.
     */
    public static void sendMms(final Context context, final Message message) {
        try {
            context.getClass();
            message.getClass();
            final Uri uri = ContentUris.withAppendedId(Provider.messageUri, message.getId());
            uri.getClass();
            int i = App.pendingIntentMutableFlag;
            // Delivery reports default to on when the preference is unset.
            boolean deliveryReport = AppUtils.getApp(context).getPrefs().sharedPreferences.getBoolean("deliveryReport", true);
            long mmsSize = 0;
            PduMessage pdu = new PduMessage((byte) 4);
            // The text part is added only for a non-null, non-empty body; its encoded size and
            // that of every later part is summed in mmsSize.
            if (message.getBody() != null && !Checks.equal(message.getBody(), "")) {
                PduPart textPart = new PduPart();
                textPart.headers.put(129, 106);
                Charset charset = Charsets.defaultCharset;
                byte[] bytes = "text/plain".getBytes(charset);
                bytes.getClass();
                textPart.setContentType(bytes);
                byte[] bytes2 = "text".getBytes(charset);
                bytes2.getClass();
                textPart.setName(bytes2);
                byte[] bytes3 = "text".getBytes(charset);
                bytes3.getClass();
                textPart.setContentId(bytes3);
                String text = message.getBody();
                byte[] bytes5 = text != null ? text.getBytes(charset) : null;

                textPart.setData(bytes5);
                PduPart pduPart = textPart;
                byte[] bytes6 = pduPart.toBytes();
                mmsSize += bytes6.length;
                pdu.indexPart(textPart);
                ((Vector) pdu.parts).add(textPart);
            }
            List<FileMedia> media = message.getMedia();
            if (media != null) {
                int count = 0;
                for (FileMedia fileMedia : media) {
                    int index = count + 1;
                    // count going negative means the index overflowed int, and the helper throws.
                    if (count < 0) {
                        ListUtil.throwIndexOverflow();
                        throw null;
                    }
                    // Each media part gets mms, the current time and its zero-based position, e.g.
                    // position 2 at time 1000 gives mms1000_2, used as both name and content id.
                    String mediaName = "mms" + System.currentTimeMillis() + '_' + count;

                    PduPart pduPart = new PduPart();
                    String str = fileMedia.contentType;
                    Charset charset2 = Charsets.defaultCharset;
                    byte[] bytes7 = str.getBytes(charset2);
                    bytes7.getClass();
                    pduPart.setContentType(bytes7);
                    byte[] bytes8 = mediaName.getBytes(charset2);
                    bytes8.getClass();
                    pduPart.setName(bytes8);
                    byte[] bytes9 = mediaName.getBytes(charset2);
                    bytes9.getClass();
                    pduPart.setContentId(bytes9);
                    pduPart.setData(fileMedia.data);
                    byte[] bytes10 = pduPart.toBytes();
                    mmsSize += bytes10.length;
                    pdu.indexPart(pduPart);
                    ((Vector) pdu.parts).add(pduPart);

                    count = index;
                }
            }
            // Reads the reference for the first part before the SMIL part is inserted, trying
            // headers 151, 152 and 142 in turn and falling back to header 192 with a cid: prefix.
            byte[] bytes11 = (byte[]) pdu.getPart(0).headers.get(151);
            if (bytes11 == null) {
                HashMap hashMap = pdu.getPart(0).headers;
                byte[] bytes12 = (byte[]) hashMap.get(152);
                if (bytes12 == null) {
                    HashMap hashMap2 = pdu.getPart(0).headers;
                    bytes11 = (byte[]) hashMap2.get(142);
                } else {
                    bytes11 = bytes12;
                }
            }

            String contentLocation;

            if (bytes11 == null) {
                HashMap hashMap3 = pdu.getPart(0).headers;
                byte[] bytes13 = (byte[]) hashMap3.get(192);
                contentLocation = "cid:".concat(new String(bytes13));
            } else {
                contentLocation = new String(bytes11);
            }
            // The SMIL document shows only that single first part, for 8000 ms.
            String smil = ConcatHelper.concat("<smil xmlns=\"http://www.w3.org/2001/SMIL20/Language\"><head><layout/></head><body><par dur=\"8000ms\"><img src=\"", contentLocation, "\"/></par></body></smil>");
            String smilName = "smil";
            String smilFileName = "smil.xml";
            String smilContentType = "application/smil";
            PduPart pduPart = new PduPart();
            Charset charset3 = Charsets.defaultCharset;
            byte[] bytes14 = smilName.getBytes(charset3);
            bytes14.getClass();
            pduPart.setContentId(bytes14);
            byte[] bytes15 = smilFileName.getBytes(charset3);
            bytes15.getClass();
            pduPart.setName(bytes15);
            byte[] bytes16 = smilContentType.getBytes(charset3);
            bytes16.getClass();
            pduPart.setContentType(bytes16);
            byte[] bytes17 = smil.getBytes(charset3);
            bytes17.getClass();
            pduPart.setData(bytes17);
            PduPart pduPart2 = pduPart;
            byte[] bytes18 = pduPart2.toBytes();
            // j is the encoded size of all parts, SMIL included, and goes into header 142 below.
            long j = mmsSize + bytes18.length;
            // The SMIL part is inserted at position 0, ahead of text and media.
            pdu.indexPart(pduPart);
            ((Vector) pdu.parts).add(0, pduPart);
            SendReqBuilder sendReq = new SendReqBuilder((byte) 3);
            // A TextException while setting these first headers is logged and reported, and the
            // message is not sent.
            try {
                ((PduHeaders) sendReq.headers).setOctet(128, 140);
                ((PduHeaders) sendReq.headers).setOctet(18, 141);
                byte[] contentTypeBytes = "application/vnd.wap.multipart.related".getBytes();
                ((PduHeaders) sendReq.headers).setTextString(132, contentTypeBytes);
                byte[] insertAddressToken = "insert-address-token".getBytes();
                EncodedString encodedInsertAddressToken = new EncodedString(insertAddressToken);
                ((PduHeaders) sendReq.headers).setEncodedString(encodedInsertAddressToken, 137);
                // The transaction id is T followed by the current time in hex, e.g. 255 ms gives
                // Tff.
                byte[] messageId = ("T" + Long.toHexString(System.currentTimeMillis())).getBytes();
                ((PduHeaders) sendReq.headers).setTextString(152, messageId);
            } catch (TextException e) {
                Log.e("SendReq", "Unexpected InvalidHeaderValueException.", e);
                CrashReporter.reportException(e);
                return;
            }
            String recipient = message.getAddress();
            EncodedString encodedRecipient = new EncodedString(recipient);
            ((PduHeaders) sendReq.headers).setEncodedStringValue(encodedRecipient, 151);
            // Header 133 gets the current time in seconds.
            long date = System.currentTimeMillis() / 1000;
            ((PduHeaders) sendReq.headers).setLongInteger(133, date);
            sendReq.body = pdu;
            ((PduHeaders) sendReq.headers).setLongInteger(142, j);
            // Header 136 below receives 3600 * 168, which is 604800 seconds or 168 hours.
            byte[] consumer = "personal".getBytes(Charsets.defaultCharset);
            consumer.getClass();
            ((PduHeaders) sendReq.headers).setTextString(138, consumer);
            ((PduHeaders) sendReq.headers).setLongInteger(136, 3600 * 168);
            // A TextException from any of these headers is ignored and sending continues; the last
            // call uses the deliveryReport preference.
            try {
                ((PduHeaders) sendReq.headers).setOctet(129, 143);
                ((PduHeaders) sendReq.headers).setOctet(129, 144);
                ((PduHeaders) sendReq.headers).setOctet(129, 134);
                int deliveryReportFlag = deliveryReport ? 128 : 129;
                ((PduHeaders) sendReq.headers).setOctet(deliveryReportFlag, 134);
            } catch (TextException e2) {}
            // The encoded PDU goes under files/images, created on demand, with a name built from a
            // random UUID.
            File filesDirParent = context.getFilesDir();
            File imagesDir = new File(filesDirParent, "images");
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            File pduFile = new File(imagesDir, StringFormatter.format(UUID.randomUUID().toString(), !TextUtils2.endsWith(".jpg", ".", false) ? "..jpg" : ".jpg"));
            // The broadcast to MmsSentReceiver carries the message URI as data plus the thread id
            // and the PDU file path.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0,
                    new Intent(context, MmsHelper$MmsSentReceiver.class).setData(uri).putExtra("threadId", message.getThreadId()).putExtra("file_path", pduFile.getPath()),
                    App.pendingIntentMutableFlag | 134217728);
            byte[] pduData = new PduComposer(context, sendReq).make();
            pduData.getClass();
            // The stream is closed once after a successful write; on failure closeSuppressed
            // closes it with the error attached and the error propagates.
            FileOutputStream fos = new FileOutputStream(pduFile);
            final BufferedOutputStream outBuffer = new BufferedOutputStream(fos);
            Closeable closeable = outBuffer;
            try {
                BufferedOutputStream it = outBuffer;
                it.write(pduData);

                it.flush();

            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    closeSuppressed(closeable, th);
                }
            }
            BufferedOutputStream bufferedOutputStream = outBuffer;
            bufferedOutputStream.close();

            // SmsManager reads the PDU through this FileProvider content URI rather than the file
            // path.
            Uri pduUri = FileProvider.getUriForFile(context, "com.sms.messenger.fileprovider", pduFile);
            pduUri.getClass();
            Bundle sendConfig = new Bundle();
            String enableGroupMmsKey = "enableGroupMms";
            sendConfig.putBoolean(enableGroupMmsKey, false);
            String maxMessageSizeKey = "maxMessageSize";
            // The limit is 300 * 1024 = 307200 bytes, and group MMS is switched off.
            sendConfig.putInt(maxMessageSizeKey, 300 * 1024);
            // Subscription id -1 selects the default SmsManager; any other id selects that
            // subscription's manager.
            SmsManager smsManager = message.getSubscriptionId() == -1 ? SmsManager.getDefault() : SmsManager.getSmsManagerForSubscriptionId(message.getSubscriptionId());
            smsManager.sendMultimediaMessage(context, pduUri, (String) null, sendConfig, pendingIntent);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Pushes byteString onto the deque, or its parts recursively. The position of byteString's i()
     * is found by binary search in x.h, and x.L at the following index is the threshold deciding
     * whether the top of the deque must merge.
     */
    public static final void pushByteString(zzifx byteString, ArrayDeque arrayDeque) {
        if (byteString.C()) {
            int len = byteString.i();
            int[] iArr = x.h;
            int index = Arrays.binarySearch(iArr, len);
            if (index < 0) {
                int i3 = index + 1;
                index = -i3 -1;
            }
            int i = x.L(index + 1);
            // If the top entry's i() is below that threshold, top entries below x.L(index) are
            // popped and combined into merged in stack order, then joined with byteString.
            if (!arrayDeque.isEmpty() && ((zzifx) arrayDeque.peek()).i() < i) {
                int i2 = x.L(index);
                zzifx merged = (zzifx) arrayDeque.pop();
                while (!arrayDeque.isEmpty() && ((zzifx) arrayDeque.peek()).i() < i2) {
                    zzifx popped = (zzifx) arrayDeque.pop();
                    merged = new x(popped, merged);
                }
                x rope = new x(merged, byteString);
                // The result keeps absorbing the top entry while that entry's i() is below x.L at
                // the index after the one found for the result's c, and is then pushed.
                while (!arrayDeque.isEmpty()) {
                    int c2 = rope.c;
                    int runtimeIndex = Arrays.binarySearch(x.h, c2);
                    if (runtimeIndex < 0) {
                        runtimeIndex++;
                        runtimeIndex = -runtimeIndex - 1;
                    }
                    runtimeIndex++;
                    if (((zzifx) arrayDeque.peek()).i() >= x.L(runtimeIndex)) {
                        break;
                    }
                    zzifx next = (zzifx) arrayDeque.pop();
                    rope = new x(next, rope);
                }
                arrayDeque.push(rope);
                return;
            }
            // Otherwise byteString is pushed unchanged.
            arrayDeque.push(byteString);
            return;
        }
        // A byteString failing C() must be an x; its d and e are pushed in that order, left before
        // right.
        if (!(byteString instanceof x)) {
            VariantHolder.illegalArgument("Has a new type of ByteString been created? Found ".concat(byteString.getClass().toString()));
            return;
        }
        x ropeByteString = (x) byteString;
        pushByteString(ropeByteString.d, arrayDeque);
        pushByteString(ropeByteString.e, arrayDeque);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original throwable propagates as is; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
