/*
 * Gathers many unrelated callback implementations into one class whose instances differ only in
 * the kind byte, shared through the KIND_ constants. release, toString and getFlag switch on that
 * byte, while the other overrides do not read it. Alongside are helpers that build a Bundle from
 * link content, delete or rename files, trim repeated stack frames, and collect lowercased text
 * and keywords from a view tree. The view helpers share a guard: once ErrorReporter2.reported
 * holds their key (the class or an instance), they return null or false without touching views,
 * and any Throwable they catch is reported under that key.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzagi;
import com.google.android.gms.internal.ads.zzagk;
import com.google.android.gms.internal.ads.zzago;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzbvf;
import com.google.android.gms.internal.ads.zzccj;
import com.google.android.gms.internal.ads.zzcly;
import com.google.android.gms.internal.ads.zzdew;
import com.google.android.gms.internal.ads.zzdgy;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzejq;
import com.google.android.gms.internal.ads.zzejw;
import com.google.android.gms.internal.ads.zzhed;
import com.google.android.gms.internal.ads.zzhgc;
import com.google.android.gms.internal.ads.zzhgl;
import com.google.android.gms.internal.ads.zzhhu;
import com.google.android.gms.internal.ads.zzhie;
import com.google.android.gms.internal.ads.zzhim;
import com.google.android.gms.internal.ads.zzhiv;
import com.google.android.gms.internal.ads.zzhjd;
import com.google.android.gms.internal.ads.zzhks;
import com.google.android.gms.internal.ads.zzhky;
import com.google.android.gms.internal.ads.zzhmd;
import com.google.android.gms.internal.ads.zzhmv;
import com.google.android.gms.internal.ads.zzhnb;
import com.google.android.gms.internal.ads.zzhnj;
import com.google.android.gms.internal.ads.zzhqg;
import com.google.android.gms.internal.ads.zzice;
import com.google.android.gms.internal.ads.zzicf;
import com.google.android.gms.internal.ads.zzick;
import com.google.android.gms.internal.ads.zzics;
import com.google.android.gms.internal.ads.zzidw;
import com.google.android.gms.internal.ads.zzidx;
import com.google.android.gms.internal.ads.zzidz;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.measurement.zzaio;
import com.google.android.gms.internal.measurement.zzajg;
import com.google.android.gms.internal.measurement.zzajj;
import com.google.android.gms.internal.measurement.zzajk;
import com.google.android.gms.internal.measurement.zzajm;
import com.google.android.gms.internal.measurement.zzajn;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.android.gms.measurement.internal.zzgo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypeTaggedHelper implements zzqp, ParserFactory, ValueReceiver, SizeProvider, Mapper, JsonConverter, ErrorHandler, Disposer, FlagSupplier, zzagi, ConfigFactory, zzdjz, FileStore, zzhed, zzbvf, zzhqg {
    /**
     * Read only by release (21 versus any other), toString (1 versus any other) and getFlag (18,
     * 19, 20, 26, 27, or the default branch).
     */
    public final byte kind;

    public static final TypeTaggedHelper KIND_0 = new TypeTaggedHelper((byte) 0);
    /**
     * Its toString yields FileSystem.SYSTEM.
     */
    public static final TypeTaggedHelper KIND_1 = new TypeTaggedHelper((byte) 1);
    public static final TypeTaggedHelper KIND_3 = new TypeTaggedHelper((byte) 3);
    public static final TypeTaggedHelper KIND_4 = new TypeTaggedHelper((byte) 4);
    public static final TypeTaggedHelper KIND_5 = new TypeTaggedHelper((byte) 5);
    public static final TypeTaggedHelper KIND_17 = new TypeTaggedHelper((byte) 17);
    public static final TypeTaggedHelper KIND_18 = new TypeTaggedHelper((byte) 18);
    public static final TypeTaggedHelper KIND_19 = new TypeTaggedHelper((byte) 19);
    public static final TypeTaggedHelper KIND_20 = new TypeTaggedHelper((byte) 20);
    public static final TypeTaggedHelper KIND_21 = new TypeTaggedHelper((byte) 21);
    public static final TypeTaggedHelper KIND_22 = new TypeTaggedHelper((byte) 22);
    public static final TypeTaggedHelper KIND_26 = new TypeTaggedHelper((byte) 26);
    public static final TypeTaggedHelper KIND_27 = new TypeTaggedHelper((byte) 27);
    public static final TypeTaggedHelper KIND_28 = new TypeTaggedHelper((byte) 28);
    public static final TypeTaggedHelper KIND_29 = new TypeTaggedHelper((byte) 29);

    public TypeTaggedHelper(byte b) {
        this.kind = b;
    }

    /**
     * Copies the fields of content into a new Bundle under fixed string keys, handing each string
     * to n0.J together with its key.
     */
    public static Bundle createBundle(UUID callId, LinkContent content) {
        Bundle bundle = new Bundle();
        Uri link = content.link;
        // Guarded because link.toString() would throw on a null link.
        if (link != null) {
            com.facebook.internal.n0.J("LINK", link.toString(), bundle);
        }
        com.facebook.internal.n0.J("PLACE", content.placeId, bundle);
        com.facebook.internal.n0.J("PAGE", content.pageId, bundle);
        String ref = content.ref;
        com.facebook.internal.n0.J("REF", ref, bundle);
        com.facebook.internal.n0.J("REF", ref, bundle);
        bundle.putBoolean("DATA_FAILURES_FATAL", false);
        Collection peopleIds = (Collection) content.peopleIds;
        // FRIENDS is set only for a non-empty collection, copied into a new ArrayList because
        // putStringArrayList takes an ArrayList.
        if (peopleIds != null && !peopleIds.isEmpty()) {
            bundle.putStringArrayList("FRIENDS", new ArrayList<>(peopleIds));
        }
        Hashtag hashtag = content.hashtag;
        // A missing hashtag still makes the call, passing null for HASHTAG.
        com.facebook.internal.n0.J("HASHTAG", hashtag != null ? hashtag.tag : null, bundle);
        com.facebook.internal.n0.J("QUOTE", content.quote, bundle);
        Uri messengerLink = content.link;
        if (messengerLink != null) {
            com.facebook.internal.n0.J("MESSENGER_LINK", messengerLink.toString(), bundle);
        }
        if (messengerLink != null) {
            com.facebook.internal.n0.J("TARGET_DISPLAY", messengerLink.toString(), bundle);
        }
        return bundle;
    }

    /**
     * Builds a new config on each call. Its first argument is the current time plus 3,600,000 ms,
     * one hour later, so two calls made at different times differ.
     */
    public static FetchConfig createDefaultConfig(ConfigSource configSource) {
        return new FetchConfig(System.currentTimeMillis() + 3600000, new RetryConfig((byte) 5, 8), new NetworkPolicy(true, false, false), 10.0d, 1.2d, 60, new Scope2((byte) 3, false));
    }

    @Override
    public Object apply(Object obj) {
        return ((zzkh) obj).a();
    }

    /**
     * The cast is the only effect: a non-String argument throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        String value = (String) obj;
    }

    @Override
    public FetchConfig createConfig(ConfigSource configSource, JSONObject json) {
        return createDefaultConfig(configSource);
    }

    @Override
    public void onError(Throwable th) {
    }

    /**
     * Kind 21 treats the object as zzdew and calls u(), while every other kind treats it as zzdgy
     * and calls S1(). An object of the other type throws ClassCastException.
     */
    @Override
    public void release(Object obj) {
        switch (this.kind) {
            case 21:
                ((zzdew) obj).u();
                break;
            default:
                ((zzdgy) obj).S1();
                break;
        }
    }

    /**
     * Produces {request, response, flags}. request holds base_url and signals taken from report.c
     * and report.b, and response holds the body, headers, code and latency of report.a.
     */
    @Override
    public JSONObject toJson(Object obj) throws JSONException {
        zzejq report = (zzejq) obj;
        JSONObject json = new JSONObject();
        JSONObject json2 = new JSONObject();
        JSONObject json3 = new JSONObject();
        AdFlag flag = zzbjr.Va;
        // The raw request URL and post body are added only when the flag zzbjr.Va, read through
        // zzba.e.c, is true.
        if ((Boolean) zzba.e.c.a(flag)) {
            zzccj requestBuilder = report.c;
            json2.put("ad_request_url", requestBuilder.f);
            json2.put("ad_request_post_body", requestBuilder.c);
        }
        zzccj request = report.c;
        json2.put("base_url", request.b);
        json2.put("signals", report.b);
        zzejw response = report.a;
        json3.put("body", response.c);
        // Headers are converted through zzay.g.a.k before being stored.
        json3.put("headers", zzay.g.a.k(response.b));
        json3.put("response_code", response.a);
        json3.put("latency", response.d);
        json.put("request", json2);
        json.put("response", json3);
        json.put("flags", request.h);
        return json;
    }

    /**
     * Paired with createSubtitleParser, which always throws, so no format is accepted.
     */
    @Override
    public boolean canHandle(MediaFormat mediaFormat) {
        return false;
    }

    @Override
    public int size(Object obj) {
        return ((Measurable) obj).getSize();
    }

    /**
     * Chooses a result by the concrete class of keyHandle.a(), trying the branches in order. A
     * null key fails every instanceof test and throws NullPointerException at getClass().
     */
    @Override
    public Object i(zzhgl keyHandle) throws GeneralSecurityException {
        zzhgc key = keyHandle.a();
        if (key instanceof zzhhu) {
            return zzics.a((zzhhu) key);
        }
        if (key instanceof zzhim) {
            zzhim imKey = (zzhim) key;
            return new zzicf(imKey.b.a.b(), imKey.c);
        }
        if (key instanceof zzhiv) {
            return zzhnj.a((zzhiv) key);
        }
        if (key instanceof zzhie) {
            return zzice.a((zzhie) key);
        }
        if (key instanceof zzhjd) {
            zzhjd jdKey = (zzhjd) key;
            zzidx extraData = jdKey.c;
            zzidz keyData = jdKey.b;
            // zzhmd.a() acts as a probe. If it throws GeneralSecurityException, zzick is built
            // from the same two values. Otherwise zzhmd is built with the provider from a second
            // zzhmd.a() call.
            try {
                zzhmd.a();
            } catch (GeneralSecurityException e) {
                return new zzick(keyData.a.b(), extraData.b());
            }
            return new zzhmd(keyData.a.b(), extraData.b(), zzhmd.a().getProvider());
        }
        if (key instanceof zzhky) {
            zzhky kyKey = (zzhky) key;
            zzidx extraData2 = kyKey.c;
            zzidz keyData2 = kyKey.b;
            // Same probe as the zzhjd branch, falling back to zzidw in place of zzhnb.
            try {
                zzhmd.a();
            } catch (GeneralSecurityException e) {
                return new zzidw(keyData2.a.b(), extraData2.b());
            }
            return new zzhnb(keyData2.a.b(), extraData2.b(), zzhmd.a().getProvider());
        }
        if (key instanceof zzhks) {
            zzhks ksKey = (zzhks) key;
            return new zzhmv(ksKey.b.a.b(), ksKey.c, ksKey.a.b);
        }
        // Any other key class ends up here, with its class name in the message.
        throw new GeneralSecurityException("Unknown key class: ".concat(String.valueOf(key.getClass())));
    }

    /**
     * A failed delete of a file that is already absent counts as success. Only a file that still
     * exists is reported through IoErrors.fail.
     */
    public void delete(File file) {
        if (!file.delete() && file.exists()) {
            IoErrors.fail(Checks.withPrefix(file, "failed to delete "));
        }
    }

    // Collapses repeated runs of the same frame sequence, keeping at most 10 copies of each run.
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        // Maps each frame to the index where it was last handled. Inside a copied or skipped
        // block, only the block's first frame is recorded.
        HashMap<StackTraceElement, Integer> lastIndex = new HashMap<>();
        StackTraceElement[] trimmed = new StackTraceElement[elements.length];
        int count = 0;
        int repeats = 1;
        int next;
        for (int index = 0; index < elements.length; index = next + 1) {
            StackTraceElement element = elements[index];
            Integer previous = lastIndex.get(element);
            copied: {
                single: {
                    if (previous != null) {
                        int previousIndex = previous;
                        // A frame seen before at previousIndex proposes a block of length frames.
                        // The next length frames must both fit in the array and equal
                        // elements[previousIndex..index).
                        int length = index - previousIndex;
                        if (index + length <= elements.length) {
                            for (int offset = 0; offset < length; offset++) {
                                if (!elements[previousIndex + offset].equals(elements[index + offset])) {
                                    break single;
                                }
                            }
                            int span = index - previous.intValue();
                            // Example with 24 frames of A,B repeated: the first pair takes the
                            // single path, the pairs at 2 through 18 are copied as repeats rises
                            // from 1 to 10, and the pairs at 20 and 22 are skipped, leaving 20
                            // frames.
                            if (repeats < 10) {
                                System.arraycopy(elements, index, trimmed, count, span);
                                count += span;
                                repeats++;
                            }
                            // Whether the block was copied or skipped, next becomes the block's
                            // last index, so the loop resumes right after it.
                            span--;
                            next = span + index;
                            break copied;
                        }
                    }
                }
                // A frame that starts no repeated block is copied alone and resets repeats to 1,
                // so a later run gets a fresh allowance.
                trimmed[count] = elements[index];
                count++;
                repeats = 1;
                next = index;
            }
            lastIndex.put(element, index);
        }
        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(trimmed, 0, result, 0, count);
        // When nothing was dropped, the original array itself is returned rather than the copy.
        if (count < elements.length) {
            return result;
        }
        return elements;
    }

    @Override
    public SubtitleParser createSubtitleParser(MediaFormat mediaFormat) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public boolean encodeToFile(Object obj, File file, EncodeOptions encodeOptions) {
        // The object must be a ResourceSupplier whose get() yields a GifResource. The data is
        // written through a read-only view, so writing moves the view's position and not the
        // original buffer's.
        GifResource gifResource = (GifResource) ((ResourceSupplier) obj).get();
        ByteBuffer buffer = ((GifState) gifResource.holder.value).data.buffer.asReadOnlyBuffer();
        try {
            ByteBufferUtil.write(buffer, file);
            return true;
        } catch (IOException e) {
            // A failure returns false either way. The warning is logged only when the GifEncoder
            // tag is loggable at level 5, Log.WARN.
            if (!Log.isLoggable("GifEncoder", 5)) {
                return false;
            }
            Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            return false;
        }
    }

    @Override
    public int getFormat(EncodeOptions encodeOptions) {
        return 1;
    }

    @Override
    public int getLevel(MediaFormat mediaFormat) {
        return 1;
    }

    /**
     * Empties directory recursively, emptying each child directory before deleting it, but keeps
     * directory itself. The first child that cannot be deleted is reported and ends the loop.
     */
    public void deleteContents(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            int length = files.length;
            int index = 0;
            while (index < length) {
                File child = files[index];
                index++;
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                if (!child.delete()) {
                    IoErrors.fail(Checks.withPrefix(child, "failed to delete "));
                    break;
                }
            }
            return;
        }
        // listFiles returns null when directory is not a directory or cannot be read.
        IoErrors.fail(Checks.withPrefix(directory, "not a readable directory: "));
    }

    @Override
    public Loader createAdapter(DialogCacheHelper dialogCacheHelper) {
        return new LoaderImpl(new LoaderOptions((byte) 7), (byte) 0);
    }

    public boolean exists(File file) {
        return file.exists();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "FileSystem.SYSTEM";
            default:
                return super.toString();
        }
    }

    public static ArrayList collectSiblingTexts(View view) {
        // The class object is the guard key, so after any failure below is reported, every later
        // call returns null at once.
        if (ErrorReporter2.reported.contains(TypeTaggedHelper.class)) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            // With no parent ViewGroup found, the result is an empty list, not null.
            ViewGroup parent = ViewHelper.findViewGroup(view);
            if (parent != null) {
                for (View sibling : (ArrayList<View>) ViewHelper.getChildren(parent)) {
                    // The identity comparison skips only the view itself, so every sibling and,
                    // through collectTexts, its descendants are gathered.
                    if (view != sibling) {
                        arrayList.addAll(KIND_0.collectTexts(sibling));
                    }
                }
            }
            return arrayList;
        } catch (Throwable e) {
            ErrorReporter2.report(TypeTaggedHelper.class, e);
            return null;
        }
    }

    /**
     * Collects the id name, tag, content description and resource entry name of view, then keeps
     * the non-empty ones of at most 100 characters, lowercased.
     */
    public static ArrayList collectViewKeywords(View view) {
        if (ErrorReporter2.reported.contains(TypeTaggedHelper.class)) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(ViewHelper.getViewIdName(view));
            Object tag = view.getTag();
            if (tag != null) {
                arrayList.add(tag.toString());
            }
            CharSequence contentDescription = view.getContentDescription();
            if (contentDescription != null) {
                arrayList.add(contentDescription.toString());
            }
            // getResourceName throws NotFoundException for an id with no resource entry, which
            // drops only the entry-name keyword.
            try {
                // -1 is View.NO_ID, so a view without an id gets no resource lookup.
                if (view.getId() != -1) {
                    // Keep the entry name after '/' of the resource name.
                    String resourceName = view.getResources().getResourceName(view.getId());
                    Pattern pattern = Pattern.compile("/");
                    RegexHelper.requireNonNegativeLimit(0);
                    Matcher matcher = pattern.matcher(resourceName);
                    List strList;
                    // Splitting by hand keeps empty pieces: app:id/submit gives [app:id, submit],
                    // while a name without a slash stays one piece.
                    if (!matcher.find()) {
                        strList = CollectionHelper.listOf(resourceName.toString());
                    } else {
                        ArrayList pieces = new ArrayList(10);
                        int start = 0;
                        do {
                            pieces.add(resourceName.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        pieces.add(resourceName.subSequence(start, resourceName.length()).toString());
                        strList = pieces;
                    }
                    String[] parts = (String[]) ((Collection) strList).toArray(new String[0]);
                    // Only a name with exactly one slash contributes, adding submit for
                    // app:id/submit and nothing for names with zero or several slashes.
                    if (parts.length == 2) {
                        arrayList.add(parts[1]);
                    }
                }
            } catch (Resources.NotFoundException e) {
            }
            ArrayList arrayList2 = new ArrayList();
            for (String str : (ArrayList<String>) arrayList) {
                // The limit is inclusive here, so a 100-character string passes, whereas
                // collectTexts needs fewer than 100.
                if ((str.length() > 0) && str.length() <= 100) {
                    String lowerCase = str.toLowerCase();
                    arrayList2.add(lowerCase);
                }
            }
            return arrayList2;
        } catch (Throwable e) {
            ErrorReporter2.report(TypeTaggedHelper.class, e);
            return null;
        }
    }

    /**
     * Returns true as soon as any string of arrayList matches any string of arrayList2 through
     * RegexHelper.matches with false as the third argument.
     */
    public static boolean anyMatch(ArrayList arrayList, ArrayList arrayList2) {
        if (ErrorReporter2.reported.contains(TypeTaggedHelper.class)) {
            return false;
        }
        try {
            for (String str : (ArrayList<String>) arrayList) {
                // There are two guard keys. After the inner loop fails once, KIND_0 is recorded,
                // the remaining outer iterations skip their inner loops, and the result is false.
                if (!ErrorReporter2.reported.contains(TypeTaggedHelper.KIND_0)) {
                    try {
                        for (String candidate : (ArrayList<String>) arrayList2) {
                            if (RegexHelper.matches(str, candidate, false)) {
                                return true;
                            }
                        }
                    } catch (Throwable e) {
                        ErrorReporter2.report(TypeTaggedHelper.KIND_0, e);
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            ErrorReporter2.report(TypeTaggedHelper.class, e);
            return false;
        }
    }

    @Override
    public Constructor zza() throws ClassNotFoundException, NoSuchMethodException {
        // Reading the static field initializes zzagk before the lookup, if that has not happened
        // already.
        int[] formats = zzagk.c;
        // Throws ClassNotFoundException if MidiExtractor is absent, and ClassCastException from
        // asSubclass if it does not extend zzago. The null parameter array selects the no-argument
        // constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(zzago.class).getConstructor((Class<?>[]) null);
    }

    @Override
    public Object getFlag() {
        // Kinds 18 and 19 box a boolean with new Boolean, giving a fresh object on each call, and
        // kind 20 casts to int before boxing. Every kind not listed takes the default branch.
        switch (this.kind) {
            case 18: {
                boolean enabled = zzajg.b.get().zzb();
                return new Boolean(enabled);
            }
            case 19: {
                boolean enabled = zzajg.b.get().H();
                return new Boolean(enabled);
            }
            case 20: {
                // Touch zzgo.a before reading the flag.
                List flags = zzgo.a;
                return (int) zzaio.b.get().W();
            }
            case 26: {
                List flags = zzgo.a;
                return zzaio.b.get().o0();
            }
            case 27: {
                List flags = zzgo.a;
                return ((zzajn) zzajm.b.a.a).zzb();
            }
            default: {
                List flags = zzgo.a;
                return ((zzajk) zzajj.b.a.a).E();
            }
        }
    }

    @Override
    public void dispose(Object obj) {
        ((zzcly) obj).destroy();
    }

    /**
     * Walks the view tree depth-first and gathers the lowercased text of each TextView that is not
     * an EditText, keeping texts of 1 to 99 characters.
     */
    public final ArrayList collectTexts(View view) {
        // The guard key is this instance. collectSiblingTexts calls this method on KIND_0, the
        // same key anyMatch's inner loop checks, so a failure reported here also disables that
        // loop.
        if (ErrorReporter2.reported.contains(this)) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            // EditText extends TextView, so this test must come before the TextView one, or an
            // EditText's text would be collected. Its children are not visited.
            if (view instanceof EditText) {
                return arrayList;
            }
            if (!(view instanceof TextView)) {
                // A non-text view contributes whatever its children give, reached through
                // ViewHelper.getChildren.
                for (View child : (ArrayList<View>) ViewHelper.getChildren(view)) {
                    arrayList.addAll(collectTexts(child));
                }
                return arrayList;
            }
            String string = ((TextView) view).getText().toString();
            if ((string.length() > 0) && string.length() < 100) {
                String lowerCase = string.toLowerCase();
                arrayList.add(lowerCase);
                return arrayList;
            }
            return arrayList;
        } catch (Throwable e) {
            ErrorReporter2.report(this, e);
            return null;
        }
    }

    /**
     * Any existing target is removed first through delete, then renameTo runs, and a false result
     * becomes an IOException.
     */
    public void rename(File from, File to) {
        try {
            delete(to);
            if (!from.renameTo(to)) {
                throw new IOException("failed to rename " + from + " to " + to);
            }
        } catch (Throwable thrown) {
            // rethrow never returns. The throw only lets the compiler see that this path ends, and
            // the original throwable, checked or not, reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked at run time and cannot fail.
        throw (T) thrown;
    }
}
