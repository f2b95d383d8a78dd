/*
 * Packs many unrelated jobs into one class that holds two untyped slots, primary and secondary,
 * plus a kind byte fixed at construction. Each constructor fills the slots with what one group of
 * methods needs: animation frame state, a JSON factory with wrapper keys, a persisted installation
 * record and its file, a network fetch pipeline, a counting cache entry, annotation filters, media
 * event forwarding, a program stream seek buffer, or composer view bindings. Methods cast the
 * slots back to the types they expect, so a method works only on a holder built by the matching
 * constructor; a mismatched holder fails at the first cast or dereference. Only the observer
 * methods and toString branch on kind; the rest depend on the caller using the right instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;
import com.soltetix.messenger.emoji.EmojiTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ten callback and helper interfaces; which of them can work on an instance depends on
 * the constructor that filled its slots.
 */
public class DynamicHolder implements Indexed, MemberFilter, Releaser, ResultObserver, MediaEventListener,
        KeyValuePair, TimestampSearcher, StackTraceTrimmer, FetchCallback, StreamParser {

    /**
     * Set by every constructor and never changed. Only addListener, onError, onSuccess, cancel and
     * toString read it, and they single out just 8 and 27.
     */
    public final byte kind;

    /**
     * Its runtime type depends on the constructor. getInstallationFile also writes the resolved
     * file here the first time it runs.
     */
    public Object primary;
    /**
     * getBackend stores its lazily built name-to-class map here on its first call.
     */
    public Object secondary;

    /**
     * Default contents for a bare tag: 18 gets an empty AtomicReference and a zeroed SlotState, 22
     * gets two counters starting at zero, and every other tag gets a fresh FrameInfo with
     * secondary left null.
     */
    public DynamicHolder(byte type) {
        kind = type;

        switch (type) {

            case 18 -> {
                primary = new AtomicReference<>();
                secondary = new SlotState(0);
            }

            case 22 -> {
                primary = new AtomicInteger();
                secondary = new AtomicInteger();
            }

            default -> {
                primary = new FrameInfo(0);
                secondary = null;
            }
        }
    }

    /**
     * Stores both objects as given, first into primary.
     */
    public DynamicHolder(Object first, Object second, byte type) {
        kind = type;

        primary = first;

        secondary = second;
    }

    /**
     * Same as the three-argument form but swapped: first goes to secondary and second to primary.
     * alt only selects this overload and is otherwise unused.
     */
    public DynamicHolder(Object first, Object second, boolean alt, byte type) {
        kind = type;

        secondary = first;

        primary = second;
    }

    /**
     * Fills only secondary and leaves primary null, so the view getters below fall through to the
     * binding in secondary.
     */
    public DynamicHolder(Object value, byte type) {
        kind = type;

        secondary = value;
    }

    /**
     * Pairs a reusable FrameInfo with a fixed FrameValue, which fillBuffer fills and resolve
     * returns.
     */
    public DynamicHolder(FrameValue resource) {
        kind = 4;

        primary = new FrameInfo(0);
        secondary = resource;
    }

    /**
     * secondary is a synchronized map, so individual calls on it are serialised across threads.
     */
    public DynamicHolder(CollectionMaker collectionMaker) {
        kind = 26;

        primary = collectionMaker;
        secondary = Collections.synchronizedMap(new HashMap<>());
    }

    public DynamicHolder(MemoryChunkPool pool, PooledStreams streams) {
        kind = 13;

        // getClass serves as a null check, so a null streams argument throws NullPointerException
        // before any field is set.
        streams.getClass();
        this.primary = pool;
        this.secondary = streams;
    }

    /**
     * trimStackTrace tries the given trimmers first and uses the FallbackTrimmer created here if
     * the trace is still too long.
     */
    public DynamicHolder(StackTraceTrimmer[] trimmers) {
        kind = 16;

        this.primary = trimmers;
        this.secondary = new FallbackTrimmer((byte) 12);
    }

    /**
     * The Builder starts with an empty list and set and keeps config as its context; a fresh
     * StateGroup goes into secondary.
     */
    public DynamicHolder(FastScrollHolder config) {
        kind = 17;

        Builder builder = new Builder();
        builder.owner = new ArrayList<>();
        builder.dialogView = new HashSet<>();
        builder.context = config;

        secondary = new StateGroup((byte) 2);
        primary = builder;
    }

    /**
     * findPesPacket and clearBuffer reuse the ByteBuffer2 created here; each search resets it
     * rather than allocating a new one.
     */
    public DynamicHolder(StreamListener streamListener) {
        kind = 29;

        primary = streamListener;
        secondary = new ByteBuffer2();
    }

    /**
     * The wrapper keys are copied into a new HashSet, so later changes to the builder's collection
     * do not reach parseWrapped.
     */
    public DynamicHolder(ParserBuilder builder) {
        kind = 0;

        primary = (BaseJsonFactory) builder.jsonFactory;

        secondary = new HashSet<>((Collection) builder.wrapperKeys);
    }

    /**
     * The LinkedStage in secondary puts callback and options in front of a fresh tail stage.
     */
    public DynamicHolder(AbstractStage stage, StageCallback callback, StageOptions options) {
        kind = 15;

        LinkedStage link = new LinkedStage(callback, options, new LinkedStage((byte) 12));

        primary = stage;

        secondary = link;
    }

    /**
     * putEntry indexes metadata in this concurrent map under the key the extractor computes.
     */
    public DynamicHolder(KeyExtractor resource) {
        kind = 6;
        primary = new ConcurrentHashMap<>();

        secondary = resource;
    }

    /**
     * getBackend reads the context from primary. secondary starts null, so the backend map is
     * built on the first lookup.
     */
    public DynamicHolder(Context context) {
        kind = 14;

        secondary = null;
        primary = context;
    }

    /**
     * Both arguments are null-checked through getClass before they are stored.
     */
    public DynamicHolder(String type, byte[] mInfo) {
        kind = 24;

        type.getClass();
        primary = type;

        mInfo.getClass();
        secondary = mInfo;
    }

    /**
     * parseJwt parses payloads into the class in secondary, which this constructor fixes to
     * JsonWebToken.Payload.
     */
    public DynamicHolder(BaseJsonFactory resource) {
        kind = 2;

        secondary = JsonWebToken.Payload.class;

        resource.getClass();
        primary = resource;
    }

    /**
     * Encodes each string once as a double-quoted JSON literal and keeps the encoded bytes next to
     * a copy of the inputs. Characters below 128 use the JsonEscapes table, U+2028 and U+2029 get
     * fixed escapes, and every other character is copied as UTF-8.
     */
    public static DynamicHolder quotedStrings(String... strings) {
        try {
            if (false) {
                throw (IOException) null;
            }

            // Holds one encoded sequence per input, filled in input order.
            ByteSequence[] array = new ByteSequence[strings.length];
            // A single buffer is shared by all strings. Each iteration reads out what it wrote
            // before the next string starts.
            SegmentBuffer buffer = new SegmentBuffer();

            for (int i = 0; i < strings.length; i++) {
                String string = strings[i];

                String[] replacements = JsonEscapes.REPLACEMENT_CHARS;

                buffer.writeByte(34);

                int length = string.length();
                // start is the first character not yet copied. Runs of characters that need no
                // escape are written with one range call, not one call per character.
                int start = 0;

                for (int j = 0; j < length; j++) {
                    char c = string.charAt(j);

                    String replacement;

                    // A null table entry means the ASCII character needs no escape and stays in
                    // the pending run. Example: in a five-character string whose only escaped
                    // character is at index 2, range 0..2 is copied, then the replacement is
                    // written, start becomes 3, and range 3..5 is copied after the loop.
                    if (c < 128) {
                        replacement = replacements[c];

                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == 8232) {
                        // These two line-separator code points end lines in JavaScript source, so
                        // they are always written as escapes.
                        replacement = "\\u2028";
                    } else if (c == 8233) {
                        replacement = "\\u2029";
                    } else {
                        // Any other non-ASCII character stays in the run and is encoded by
                        // writeUtf8Range.
                        continue;
                    }

                    // The pending run is flushed before the replacement so that the output keeps
                    // the input order.
                    if (start < j) {
                        buffer.writeUtf8Range(start, j, string);
                    }

                    buffer.writeUtf8(replacement);
                    start = j + 1;
                }

                // Copies the tail after the last escape, or the whole string if nothing needed
                // escaping.
                if (start < length) {
                    buffer.writeUtf8Range(start, length, string);
                }

                buffer.writeByte(34);
                buffer.readByte();

                // Reading buffer.size bytes takes out everything still in the buffer for this
                // string.
                array[i] = buffer.readByteSequence(buffer.size);
            }

            // The inputs are cloned, so later changes to the caller's array cannot make the names
            // disagree with the encoded bytes.
            return new DynamicHolder(strings.clone(), ResultHandler.of(array), (byte) 1);
        } catch (IOException exception) {
            // Reported through Log2.throwAssertion. null is returned only if that call comes back
            // normally.
            Log2.throwAssertion(exception);
            return null;
        }
    }

    /**
     * Ignores the frame state and returns the fixed FrameValue from secondary.
     */
    public Object resolve(FrameInfo backend) {
        return (FrameValue) secondary;
    }

    /**
     * Copies the interpolation inputs into the single FrameInfo in primary and passes it to
     * resolve. The same FrameInfo is overwritten on every call, so a reference kept from an
     * earlier call sees the newer values.
     */
    public final Object fillBuffer(float startFrame, float endFrame, Object startValue, Object endValue,
                                   float linearProgress, float interpolatedProgress, float overallProgress) {
        FrameInfo backend = (FrameInfo) primary;
        backend.startFrame = startFrame;
        backend.endFrame = endFrame;
        backend.startValue = startValue;
        backend.endValue = endValue;
        backend.linearProgress = linearProgress;
        backend.interpolatedProgress = interpolatedProgress;
        backend.overallProgress = overallProgress;

        return resolve(backend);
    }

    /**
     * Serialises the entry to JSON, writes it to a temporary file first and only then renames it
     * onto getInstallationFile(). JSON and I/O errors are caught and dropped, so the caller gets
     * no signal of failure.
     */
    public final void writeInstallation(InstallationEntry entry) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("Fid", entry.fid);
            // Status is stored as an ordinal. readInstallation maps it back through
            // EnumHelper.values(5).
            jsonObject.put("Status", EnumHelper.ordinal(entry.registrationStatus));
            jsonObject.put("AuthToken", entry.authToken);
            jsonObject.put("RefreshToken", entry.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", entry.expiresInSecs);
            jsonObject.put("FisError", entry.fisError);

            FirebaseApp firebaseApp = (FirebaseApp) secondary;

            firebaseApp.ensureActive();

            // The temporary file is created under getFilesDir with the given prefix and suffix.
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.context.getFilesDir());

            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                outputStream.write(jsonObject.toString().getBytes("UTF-8"));
            }

            // renameTo reports failure by returning false, so it is turned into an IOException
            // here, which the catch below then absorbs.
            if (!tempFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {

        }
    }

    /**
     * Reports the failure to the listener as coming from NetworkFetchProducer and marks that
     * producer as the final one with success false. It then records the network origin on the
     * request context. The consumer is failed last, after those events.
     */
    public final void onNetworkFailure(Exception exception) {
        FetchState delegate = (FetchState) primary;

        FetchListener messageFactory = delegate.getListener();
        RequestContext messageBuilder = delegate.context;

        ((ForwardingFetchListener) messageFactory).onProducerFailure(messageBuilder, "NetworkFetchProducer",
                exception, null);
        ((ForwardingFetchListener) delegate.getListener()).onUltimateProducer(messageBuilder, "NetworkFetchProducer", false);

        ((BaseRequestContext) messageBuilder).putOrigin("network", "default");
        ((BaseConsumer) delegate.consumer).onFailure(exception);
    }

    /**
     * Copies the response stream into a pooled output stream and hands each partial result to the
     * fetcher while reporting progress to the consumer. At the end it signals completion and
     * passes the final bytes on. i is the expected length, or zero or less when the length is
     * unknown.
     */
    public final void readStreamToConsumer(InputStream stream, int i) {
        try {
            Guards.traceMarker();

            NetworkFetchStage fetcher = (NetworkFetchStage) secondary;
            FetchState delegate = (FetchState) primary;

            ObjectPool pool = (ByteArrayPool) fetcher.byteArrayPool;
            PooledOutputStream byteArrayBuilderBuffer;

            // without a known length the stream starts at the pool's first bucket size
            if (i > 0) {
                // A known length sizes the output stream up front, at exactly i.
                byteArrayBuilderBuffer = new PooledOutputStream(((MemoryChunkPool) ((DynamicHolder) fetcher.memoryFactory).primary), i);
            } else {
                MemoryChunkPool chunkPool = ((MemoryChunkPool) ((DynamicHolder) fetcher.memoryFactory).primary);
                byteArrayBuilderBuffer = new PooledOutputStream(chunkPool, chunkPool.bucketSizes[0]);
            }

            // The read buffer is borrowed from the byte array pool and returned in the finally
            // block even if reading throws.
            byte[] array = (byte[]) pool.get(16384);

            try {
                while (true) {
                    int length = stream.read(array);

                    // A negative count means end of stream. A zero count just reads again without
                    // reporting progress.
                    if (length < 0) {
                        break;
                    }

                    if (length > 0) {
                        byteArrayBuilderBuffer.write(array, 0, length);
                        fetcher.handleIntermediateResult(byteArrayBuilderBuffer, delegate);

                        int probe = byteArrayBuilderBuffer.count;
                        float value;

                        // With a known length, progress is bytes so far divided by i, e.g. 8192 of
                        // 16384 gives 0.5. Without one, 1 - e^(-n/50000) approaches 1 but never
                        // reaches it: 50000 bytes give about 0.63 and 150000 about 0.95.
                        if (i > 0) {
                            value = (float) probe / i;
                        } else {
                            value = 1 - (float) Math.exp(-probe / 50000.0);
                        }

                        ((BaseConsumer) delegate.consumer).onProgress(value);
                    }
                }

                ((FetchCompletionListener) fetcher.fetcher).onFetchCompletion(delegate, byteArrayBuilderBuffer.count);
                // Completion is reported with the final byte count before the final result is
                // delivered.
                fetcher.handleFinalResult(byteArrayBuilderBuffer, delegate);
            } finally {
                // Both the borrowed array and the output stream are released whether or not
                // reading succeeded.
                pool.release(array);
                byteArrayBuilderBuffer.close();
            }

            Guards.traceMarker();
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through rethrowUnchecked, so
            // this method does not have to declare IOException.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Splits a compact token of the form header.payload.signature at its two dots and
     * base64-decodes each part. Header and payload are parsed as JSON with the factory in primary.
     * The signed content is the raw text before the second dot, kept as UTF-8 bytes. Example:
     * "h.p.s" has dots at 1 and 3, so the signed content is "h.p" and the signature is decoded
     * from "s".
     */
    public final RestoreContext parseJwt(String jwt) {
        BaseJsonFactory factory = (BaseJsonFactory) primary;

        int indexOfDot = jwt.indexOf('.');

        ArgumentChecks.check(indexOfDot != -1); // 2 dots required.

        byte[] headerBytes = Base64Codec.decode(jwt.substring(0, indexOfDot));
        int indexOfDot2 = jwt.indexOf('.', indexOfDot + 1);

        ArgumentChecks.check(indexOfDot2 != -1); // 2 dots required.

        ArgumentChecks.check(jwt.indexOf('.', indexOfDot2 + 1) == -1); // only 2 dots required.

        byte[] payloadBytes = Base64Codec.decode(jwt.substring(indexOfDot + 1, indexOfDot2));

        byte[] signatureBytes = Base64Codec.decode(jwt.substring(indexOfDot2 + 1));
        String charsetName = CharsetNames.UTF_8;
        // The signed content is taken from the original encoded text, not from the decoded bytes.
        byte[] signedContentBytes = jwt.substring(0, indexOfDot2).getBytes(StandardCharsets.UTF_8);

        // Parse the header.

        ByteArrayInputStream inputStream = new ByteArrayInputStream(headerBytes);
        factory.getClass();
        StreamJsonFactory streamFactory = (StreamJsonFactory) factory;
        InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        JsonWebSignature.Header header = (JsonWebSignature.Header) new StreamJsonParser(streamFactory,
                new JsonTokenReader(reader)).parseAndClose(JsonWebSignature.Header.class);

        // A header without an algorithm value is rejected before the payload is parsed.
        ArgumentChecks.check(header.getAlgorithm() != null);

        // Parse the payload.

        inputStream = new ByteArrayInputStream(payloadBytes);

        // secondary holds the payload class that the BaseJsonFactory constructor set.
        Class payloadClass = (Class) secondary;
        InputStreamReader payloadReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        JsonWebToken.Payload payload = (JsonWebToken.Payload) new StreamJsonParser(streamFactory,
                new JsonTokenReader(payloadReader)).parseAndClose(payloadClass);
        return new RestoreContext(header, payload, signatureBytes, signedContentBytes);
    }

    /**
     * Parses t from the stream, decoding as UTF-8 when charset is null. When wrapper keys are set,
     * it first skips to one of them so that only the value under that key is read.
     */
    public final Object parseWrapped(InputStream in, Charset charset, Class t) {
        StreamJsonFactory factory = (StreamJsonFactory) (BaseJsonFactory) primary;

        StreamJsonParser parser;

        if (charset == null) {
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            parser = new StreamJsonParser(factory, new JsonTokenReader(reader));
        } else {
            factory.getClass();

            InputStreamReader reader = new InputStreamReader(in, charset);
            parser = new StreamJsonParser(factory, new JsonTokenReader(reader));
        }

        HashSet unknownKeys = (HashSet) secondary;

        // With wrapper keys, the parser must stop on one of them and not at the end of an object.
        // Otherwise the check throws with the keys listed, and the parser is closed before the
        // throwable propagates.
        if (!unknownKeys.isEmpty()) {
            try {
                ArgumentChecks.checkWithMessage(
                        parser.skipToKey(unknownKeys) != null && parser.currentToken != TokenType.END_OBJECT,
                        "wrapper key(s) not found: %s",
                        unknownKeys);
            } catch (Throwable exception) {
                parser.close();
                throw exception;
            }
        }

        return parser.parse(t, true);
    }

    /**
     * Reads the whole installation file into memory and rebuilds an InstallationEntry from the
     * keys writeInstallation writes. A missing, unreadable or malformed file becomes an empty JSON
     * object, so every field takes its default: null for strings and 0 for numbers.
     */
    public final InstallationEntry readInstallation() {
        JSONObject jsonObject;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The file is read in chunks of up to 16384 bytes until end of file.
        byte[] bs = new byte[16384];

        try (FileInputStream fileInputStream = new FileInputStream(getInstallationFile())) {
            while (true) {
                int length = fileInputStream.read(bs, 0, bs.length);

                if (length < 0) {
                    break;
                }

                stream.write(bs, 0, length);
            }

            // ByteArrayOutputStream.toString uses the platform default charset, which is UTF-8 on
            // Android and matches the bytes writeInstallation wrote.
            jsonObject = new JSONObject(stream.toString());
        } catch (IOException | JSONException e) {
            jsonObject = new JSONObject();
        }

        String string = jsonObject.optString("Fid", null);
        int integer = jsonObject.optInt("Status", 0);
        String string2 = jsonObject.optString("AuthToken", null);
        String string3 = jsonObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        String string4 = jsonObject.optString("FisError", null);

        int defaultFlags = InstallationEntry.defaultFlags;

        // bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set
        int mask = 0;
        mask |= 2;
        mask |= 1;

        // The stored ordinal indexes the table that EnumHelper.values(5) returns, so an ordinal
        // past its end throws ArrayIndexOutOfBoundsException.
        int status = EnumHelper.values(5)[integer];
        // A nonzero status builds the entry from the parsed fields.
        if (status != 0) {
            mask |= 2;
            mask |= 1;

            if (mask == 3 && status != 0) {
                // Note the argument order: expiresInSecs comes before tokenCreationEpochInSecs.
                return new InstallationEntry(string, status, string2, string3, expiresInSecs, tokenCreationEpochInSecs, string4);
            } else {
                StringBuilder stringBuilder = new StringBuilder();

                if (status == 0) {
                    stringBuilder.append(" registrationStatus");
                }

                if ((mask & 1) == 0) {
                    stringBuilder.append(" expiresInSecs");
                }
                if ((mask & 2) == 0) {
                    stringBuilder.append(" tokenCreationEpochInSecs");
                }

                Checks.throwIllegalState(HttpMethodUtil.concat("Missing required properties:", stringBuilder));
                return null;
            }
        }

        // Reached only when the looked-up status is 0.
        Assertions.throwNullPointer("Null registrationStatus");
        return null;
    }

    // Drops one client of the cache entry; an unused entry that is not orphaned becomes exclusive.
    @Override
    public final void release(Object obj) {
        CountingCache encodedCountingCache = (CountingCache) secondary;
        CacheEntry encodedImage = (CacheEntry) primary;

        // Set only when this release moved the entry into the exclusive map. It decides below
        // whether the observer is told.
        boolean madeExclusive = false;
        BitmapResource toClose;

        // All the bookkeeping runs under the cache's monitor. The nested synchronized blocks on
        // the same object just re-enter the lock that is already held.
        synchronized (encodedCountingCache) {
            synchronized (encodedCountingCache) {
                // Releasing more often than the entry was acquired fails this check instead of
                // pushing the count below zero.
                Guards.checkArgument(encodedImage.clientCount > 0);
                --encodedImage.clientCount;
            }

            synchronized (encodedCountingCache) {
                if (!encodedImage.isOrphan && encodedImage.clientCount == 0) {
                    ((EntryMap) encodedCountingCache.exclusiveEntries).put(encodedImage.key, encodedImage);
                    madeExclusive = true;
                }
            }

            // The reference to close is chosen under the lock but closed after the lock is
            // released.
            toClose = encodedCountingCache.referenceToClose(encodedImage);
        }

        BitmapResource.closeSafely(toClose);

        if (!madeExclusive) {
            encodedImage = null;
        }

        // Only an entry that this call made exclusive, and that has an observer, gets its key
        // added to the owner's key set, under the owner's lock.
        if (encodedImage != null) {
            EntryObserver observer = encodedImage.observer;

            if (observer != null) {
                CacheKey key = encodedImage.key;
                RestoreContext owner = (RestoreContext) observer.owner;

                synchronized (owner) {
                    ((LinkedHashSet) owner.keys).add(key);
                }
            }
        }

        // Cache parameters are refreshed and eviction is checked after every release, outside the
        // lock.
        encodedCountingCache.updateCacheParams();
        encodedCountingCache.evictIfNeeded();
    }

    @Override
    public final Element getKey() throws AccessException {
        EntryIterator processor = (EntryIterator) secondary;

        Object key = ((Map.Entry<?, ?>) primary).getKey();
        return (key instanceof Element) ? (Element) key : ((ValueWrapper) processor.wrapper).wrap(key);
    }

    @Override
    public final Element getValue() throws AccessException {
        EntryIterator processor = (EntryIterator) secondary;

        Object value = ((Map.Entry<?, ?>) primary).getValue();
        return (value instanceof Element) ? (Element) value : ((ValueWrapper) processor.wrapper).wrap(value);
    }

    @Override
    public final boolean shouldProcessConstructor(Constructor constructor) {
        AnnotationFilter filter = (AnnotationFilter) secondary;
        BoundMatcher matcher = filter.constructorMatcher;

        Class clazz = (Class) primary;
        boolean matches;

        if (!matcher.hasBound(clazz, constructor)) {
            Class annotationClass = filter.annotationType;

            if (annotationClass != null) {
                Annotation annotation = constructor.getAnnotation(annotationClass);

                if (annotation == null) {
                    Class[] parameterTypes = constructor.getParameterTypes();

                    // look for a constructor with the same parameters up the class hierarchy
                    while (true) {
                        // The walk stops at Object or when there is no superclass.
                        // NoSuchMethodException only means that level has no public constructor
                        // with these parameters.
                        clazz = clazz.getSuperclass();
                        Constructor superConstructor = null;

                        if (clazz == Object.class || clazz == null) {
                            annotation = null;
                            break;
                        }

                        try {
                            superConstructor = clazz.getConstructor(parameterTypes);
                        } catch (NoSuchMethodException ignored) {}

                        if (superConstructor != null) {
                            annotation = superConstructor.getAnnotation(annotationClass);

                            if (annotation != null) {
                                break;
                            }
                        }
                    }
                }

                matches = annotation != null;
            } else {
                // With no annotation type and no bound match, the constructor does not match.
                matches = false;
            }
        } else {
            matches = true;
        }

        return filter.applies(matches);
    }

    @Override
    public final boolean shouldProcessMethod(Method method) {
        AnnotationFilter filter = (AnnotationFilter) secondary;

        Class clazz = (Class) primary;
        Class annotationClass;

        boolean matches = filter.methodMatcher.hasBound(clazz, method) || (
                (annotationClass = filter.annotationType) != null &&
                        (method.getAnnotation(annotationClass) != null ||
                                AnnotationLookup.findMethodAnnotation(clazz, method.getName(), method.getParameterTypes(), true, annotationClass) != null)
        );

        return filter.applies(matches);
    }

    @Override
    public final boolean shouldProcessField(Field field) {
        AnnotationFilter filter = (AnnotationFilter) secondary;

        Class clazz = (Class) primary;
        Class annotationClass;

        boolean matches = filter.fieldMatcher.hasBound(clazz, field) || (
                (annotationClass = filter.annotationType) != null &&
                        (field.getAnnotation(annotationClass) != null ||
                                AnnotationLookup.findFieldAnnotation(clazz, field.getName(), true, annotationClass) != null)
        );

        return filter.applies(matches);
    }

    @Override
    public final void addListener(Subscription subscription) {
        switch (kind) {

            case 8 -> {
                ReferenceHelper.setOnce((SubscriptionRef) secondary, subscription);
            }

            default -> {
                ReferenceHelper.setOnce((ObserverRef) secondary, subscription);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        switch (kind) {

            case 8 -> {
                ((ResultObserver) primary).onError(t);
            }

            default -> {
                ((ResultObserver) primary).onError(t);
            }
        }
    }

    @Override
    public final void onSuccess(Object t) {
        switch (kind) {

            case 8 -> {
                ((ResultObserver) primary).onSuccess(t);
            }

            default -> {
                ((ResultObserver) primary).onSuccess(t);
            }
        }
    }

    /**
     * Looks up the encoder registered for the object's exact runtime class in the map in primary.
     * A subclass does not match its superclass's entry, and a missing entry throws
     * EncodingException. A null object writes nothing.
     */
    public final void encode(Object obj, ByteArrayOutputStream outputStream) throws IOException {
        HashMap map;
        // The context receives the output stream, the encoder map and the map in secondary.
        EncoderContext objectEncoderContext = new EncoderContext(outputStream, map = (HashMap) primary, (HashMap) secondary);

        if (obj == null) {
            return;
        }

        Class<?> clazz = obj.getClass();
        Encoder encoder = (ObjectEncoder) map.get(clazz);

        if (encoder != null) {
            encoder.encode(obj, objectEncoderContext);
        } else {
            throw new EncodingException("No encoder for ".concat(String.valueOf(clazz)));
        }
    }

    /**
     * Resolves a backend name to a factory instance. On first use it builds a name-to-class map
     * from the metadata of the TransportBackendDiscovery service and caches it in secondary. It
     * then creates the mapped class through its no-argument constructor. Unknown names and
     * reflection failures return null, after logging in the failure cases.
     */
    public final CctBackendFactory getBackend(String str) {
        Map map;
        map = (Map) secondary;

        if (map == null) {
            Context applicationContext = (Context) primary;
            BaseBundle bundle;

            try {
                PackageManager packageManager = applicationContext.getPackageManager();

                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    ServiceInfo serviceInfo =
                            packageManager.getServiceInfo(
                                    new ComponentName(applicationContext, TransportBackendDiscovery.class),
                                    PackageManager.GET_META_DATA);

                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException exception) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }

            if (bundle == null) {
                Log.w(
                        "BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.");
                // The empty map is cached too, so a missing bundle is not looked up again on later
                // calls.
                map = Collections.emptyMap();
            } else {
                map = new HashMap();

                // Each key of the form backend:ClassName maps every trimmed, comma-separated name
                // in its value to ClassName. Example: key "backend:a.B" with value "cct, x" maps
                // both "cct" and "x" to "a.B", since substring(8) drops "backend:".
                for (String key : bundle.keySet()) {
                    Object objFromKey = bundle.get(key);
                    if (objFromKey instanceof String && key.startsWith("backend:")) {
                        String stringValue = (String) objFromKey;

                        // A limit of -1 keeps trailing empty parts, which the isEmpty check then
                        // drops.
                        for (String value : stringValue.split(",", -1)) {
                            value = value.trim();

                            if (!value.isEmpty()) {
                                map.put(value, key.substring(8));
                            }
                        }
                    }
                }
            }

            secondary = map;
        }

        String className = (String) map.get(str);

        if (className == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName(className);
            return ((Class<? extends CctBackendFactory>) clazz)
                    .asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }

        return null;
    }

    /**
     * Replaces any earlier metadata that has the same extracted key.
     */
    public final void putEntry(RegionMetadata regionMetadata) {
        ((ConcurrentHashMap) primary)
                .put(((KeyExtractor) secondary).keyOf(regionMetadata), regionMetadata);
    }

    /**
     * Resolves the installation file lazily with double-checked locking on this holder and caches
     * it in primary. The file name embeds the app's persistence key. The no-backup directory is
     * preferred, and a file still in the regular files directory is moved there.
     */
    public final File getInstallationFile() {
        if ((File) primary == null) {
            synchronized (this) {
                if ((File) primary == null) {
                    String installFMPKey = "PersistedInstallation." + ((FirebaseApp) secondary).getPersistenceKey() + ".json";
                    FirebaseApp firebaseApp = (FirebaseApp) secondary;
                    firebaseApp.ensureActive();
                    File noBackupFilesDir = firebaseApp.context.getNoBackupFilesDir();
                    File file = new File(noBackupFilesDir, installFMPKey);

                    // An existing file in the no-backup directory is used as is.
                    if (file.exists()) {
                        primary = file;
                        return file;
                    }

                    firebaseApp = (FirebaseApp) secondary;
                    firebaseApp.ensureActive();
                    File filesDir = firebaseApp.context.getFilesDir();
                    File file2 = new File(filesDir, installFMPKey);

                    // If the move fails, this call returns the old location, but primary is set to
                    // the no-backup path, so later calls return that path.
                    if (file2.exists() && !file2.renameTo(file)) {
                        Log.e(
                                "PersistedInstallation",
                                "Unable to move the file from back up to non back up directory",
                                new IOException(
                                        "Unable to move the file from back up to non back up directory"));
                        primary = file;
                        return file2;
                    }

                    // Reached when the old file was moved or when neither file exists.
                    // writeInstallation later renames its output onto this path.
                    primary = file;
                }
            }
        }

        return (File) primary;
    }

    @Override
    public final void clearBuffer() {
        ByteBuffer2 buffer = (ByteBuffer2) secondary;
        byte[] bytes = ByteUtil.EMPTY;
        buffer.replaceData(bytes, bytes.length);
    }

    // Scans pack headers for the one whose timestamp brackets the target.
    @Override
    public final SearchResult findPesPacket(ExtractorInput input, long targetTimestamp) {
        long skippedBytesLong = input.position;
        // At most 20000 bytes from the current position are peeked into the reusable buffer, which
        // leaves the input's read position unchanged.
        int bytesToSearch = (int) Math.min(20000L, input.length - skippedBytesLong);

        ByteBuffer2 packetBuffer = (ByteBuffer2) secondary;
        packetBuffer.resetTo(bytesToSearch);
        input.peekFully(packetBuffer.data, 0, bytesToSearch, false);

        int searchPosition = -1;

        int lastScrPosition = -1;
        // -9223372036854775807, which is Long.MIN_VALUE + 1, marks an unset timestamp everywhere
        // in this method.
        long lastScrTimestamp = -9223372036854775807L;

        while (packetBuffer.bytesLeft() >= 4) {
            byte[] data = packetBuffer.data;

            // The code treats the word 442 (0x000001BA) as the start of a pack. Any other word
            // moves on by one byte to resynchronise.
            if (ByteHeader.readIntBigEndian(packetBuffer.position, data) != 442) {
                packetBuffer.skipBytes(1);
                continue;
            }

            packetBuffer.skipBytes(4);

            long readSeekTimestamp = PsTimestampReader.readScr(packetBuffer);

            if (readSeekTimestamp != -9223372036854775807L) {
                long adjustedTimestamp = ((StreamListener) primary).adjust(readSeekTimestamp);

                // When the first timestamp past the target is found, the method returns type -1
                // with that timestamp at the search start if no earlier timestamp was seen.
                // Otherwise it returns type 0 at the previous pack's offset.
                if (adjustedTimestamp > targetTimestamp) {
                    return lastScrTimestamp == -9223372036854775807L
                            ? new SearchResult(-1, adjustedTimestamp, skippedBytesLong)
                            : new SearchResult(0, -9223372036854775807L, skippedBytesLong + lastScrPosition);
                }

                // The offset is taken in the buffer just after the timestamp. Adding
                // skippedBytesLong turns it into a stream position.
                lastScrPosition = packetBuffer.position;

                // A pack less than 100000 units before the target is close enough and is returned
                // as type 0. Example: for target 500000, a pack at 450000 gives 550000 > 500000,
                // so it is returned.
                if (100000 + adjustedTimestamp > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, skippedBytesLong + lastScrPosition);
                }

                lastScrTimestamp = adjustedTimestamp;
            }

            // Every truncated-header exit below moves the position to the limit, which leaves
            // fewer than 4 bytes and ends the outer loop.
            int lastElementEndPosition = packetBuffer.limit;

            skipPack:
            {
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(lastElementEndPosition);
                    break skipPack;
                }

                // Nine header bytes are skipped to reach the byte whose low three bits give the
                // stuffing length.
                packetBuffer.skipBytes(9);

                int packStuffingLength = packetBuffer.readUnsignedByte() & 7;
                if (packetBuffer.bytesLeft() < packStuffingLength) {
                    packetBuffer.setPosition(lastElementEndPosition);
                    break skipPack;
                }

                packetBuffer.skipBytes(packStuffingLength);
                if (packetBuffer.bytesLeft() < 4) {
                    packetBuffer.setPosition(lastElementEndPosition);
                    break skipPack;
                }

                byte[] systemHeaderBytes = packetBuffer.data;
                // A 443 word (0x000001BB) that follows is skipped using its 16-bit length.
                if (ByteHeader.readIntBigEndian(packetBuffer.position, systemHeaderBytes) == 443) {
                    packetBuffer.skipBytes(4);
                    int systemHeaderLength = packetBuffer.readUnsignedShort();
                    if (packetBuffer.bytesLeft() < systemHeaderLength) {
                        packetBuffer.setPosition(lastElementEndPosition);
                        break skipPack;
                    }
                    packetBuffer.skipBytes(systemHeaderLength);
                }

                // Following packets are skipped by their 16-bit length, clamped to the buffer
                // limit. Skipping stops at a word without the 0x000001 prefix or at another 442 or
                // 441 word.
                while (packetBuffer.bytesLeft() >= 4) {
                    byte[] bytes = packetBuffer.data;
                    int startCodePrefixAndPacketStartCode = ByteHeader.readIntBigEndian(packetBuffer.position, bytes);

                    if (startCodePrefixAndPacketStartCode != 442 && startCodePrefixAndPacketStartCode != 441) {
                        int startCodePrefix = startCodePrefixAndPacketStartCode >>> 8;
                        if (startCodePrefix != 1) {
                            break;
                        }

                        packetBuffer.skipBytes(4);

                        if (packetBuffer.bytesLeft() < 2) {
                            packetBuffer.setPosition(lastElementEndPosition);
                            break;
                        }

                        int pesPacketLength = packetBuffer.readUnsignedShort();
                        packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + pesPacketLength));
                    } else {
                        break;
                    }
                }
            }

            // Remembers where this pack's skipping ended, so that a type -2 result points there.
            searchPosition = packetBuffer.position;
        }

        // When the buffer is used up, the method returns type -2 with the last timestamp seen and
        // the end of the last scanned pack, or NO_RESULT if no timestamp was read.
        return lastScrTimestamp != -9223372036854775807L
                ? new SearchResult(-2, lastScrTimestamp, skippedBytesLong + searchPosition)
                : SearchResult.NO_RESULT;
    }

    /**
     * Translates a child source's window index and period id into the parent's terms. The index is
     * shifted by windowOffset, e.g. 2 with offset 3 gives 5, and the period uid becomes a pair of
     * the child uid and the original uid. A null id passes through as null. An id whose
     * windowSequenceNumber is not among the child's period ids returns null, and the event methods
     * below then drop the event.
     */
    public final Pair createPair(int i, PeriodId mediaPeriodId) {
        ChildSource childSource = (ChildSource) primary;
        PeriodId mediaPeriodId2 = null;

        if (mediaPeriodId != null) {
            int i2 = 0;

            PeriodId resolved;

            while (true) {
                if (i2 < childSource.periodIds.size()) {
                    if (((PeriodId) childSource.periodIds.get(i2)).windowSequenceNumber != mediaPeriodId.windowSequenceNumber) {
                        ++i2;

                        continue;
                    }

                    Object periodUid = mediaPeriodId.periodUid;
                    Object childUid = childSource.uid;
                    int indexMarker = ChildTimeline.indexMarker;

                    resolved = mediaPeriodId.copyWithPeriodUid(Pair.create(childUid, periodUid));
                } else {
                    resolved = null;
                }

                if (resolved == null) {
                    return null;
                } else {
                    break;
                }
            }

            mediaPeriodId2 = resolved;
        }

        return Pair.create(i + childSource.windowOffset, mediaPeriodId2);
    }

    @Override
    public final void cancel() {
        switch (kind) {

            case 8 -> {
                ((ResultObserver) primary).cancel();
            }

            default -> {
                ((ResultObserver) primary).cancel();
            }
        }
    }

    @Override
    public final void onDataSent(int i, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                                 LoadData mediaLoadData) {
        Pair pair = createPair(i, mediaPeriodId);

        if (pair != null) {
            ((HandlerWrapper) ((CompositeSource) this.secondary).handler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, (byte) 2));
        }
    }

    @Override
    public final void onLoadError(int i, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                                  LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Pair pair = createPair(i, mediaPeriodId);

        if (pair != null) {
            ((HandlerWrapper) ((CompositeSource) this.secondary).handler).post(new LoadErrorTask(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, (byte) 1));
        }
    }

    @Override
    public final void onDownloadCompleted(int i, PeriodId mediaPeriodId, LoadData mediaLoadData) {
        Pair pair = createPair(i, mediaPeriodId);

        if (pair != null) {
            ((HandlerWrapper) ((CompositeSource) this.secondary).handler).post(new ProgressRunnable(this, pair, mediaLoadData, (byte) 19));
        }
    }

    @Override
    public final void onLoadCanceled(int i, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                                     LoadData mediaLoadData) {
        Pair pair = createPair(i, mediaPeriodId);

        if (pair != null) {
            ((HandlerWrapper) ((CompositeSource) this.secondary).handler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, (byte) 0));
        }
    }

    @Override
    public final void onLoadStarted(int i, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                                    LoadData mediaLoadData) {
        Pair pair = createPair(i, mediaPeriodId);

        if (pair != null) {
            ((HandlerWrapper) ((CompositeSource) this.secondary).handler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, (byte) 1));
        }
    }

    @Override
    public final StackTraceElement[] trimStackTrace(
            StackTraceElement[] stackTrace
    ) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }

        StackTraceTrimmer[] sCleaners = (StackTraceTrimmer[]) primary;
        StackTraceElement[] cleanedStackTrace = stackTrace;

        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer sCleaner = sCleaners[i];
            if (cleanedStackTrace.length <= 1024) {
                break;
            }
            cleanedStackTrace = sCleaner.trimStackTrace(stackTrace);
        }

        if (cleanedStackTrace.length > 1024) {
            return ((FallbackTrimmer) secondary).trimStackTrace(cleanedStackTrace);
        }

        return cleanedStackTrace;
    }

    /**
     * Returns the root from the composer binding in primary when it is set, otherwise from the
     * keyboard binding in secondary. getClass null-checks that fallback, so a holder with neither
     * binding throws NullPointerException.
     */
    public final FrameLayout getFrameLayout() {
        ComposerBinding binding = (ComposerBinding) primary;
        Object obj;

        if (binding != null) {
            obj = binding.root;
        } else {
            VoiceRecordKeyboardBinding voiceRecordKeyboardBinding = (VoiceRecordKeyboardBinding) secondary;
            voiceRecordKeyboardBinding.getClass();
            obj = voiceRecordKeyboardBinding.root;
        }

        return (FrameLayout) obj;
    }

    public final RecyclerView getRecyclerView() {
        // Same primary-then-secondary choice as getFrameLayout, returning the list view.
        ComposerBinding binding = (ComposerBinding) primary;
        Object obj;

        if (binding != null) {
            obj = binding.recyclerView;
        } else {
            VoiceRecordKeyboardBinding voiceRecordKeyboardBinding = (VoiceRecordKeyboardBinding) secondary;
            voiceRecordKeyboardBinding.getClass();
            obj = voiceRecordKeyboardBinding.recyclerView;
        }

        return (RecyclerView) obj;
    }

    public final SurfaceView getSurfaceView() {
        // Same choice as getFrameLayout, returning the surface view.
        ComposerBinding binding = (ComposerBinding) primary;
        Object obj;

        if (binding != null) {
            obj = binding.surfaceView;
        } else {
            VoiceRecordKeyboardBinding voiceRecordKeyboardBinding = (VoiceRecordKeyboardBinding) secondary;
            voiceRecordKeyboardBinding.getClass();
            obj = voiceRecordKeyboardBinding.surfaceView;
        }

        return (SurfaceView) obj;
    }

    public final TextView getEditorView() {
        // The two bindings expose different editor types, EmojiTextView and EditText. Both are
        // returned as TextView.
        ComposerBinding binding = (ComposerBinding) primary;

        if (binding != null) {
            return (EmojiTextView) binding.messageText;
        } else {
            VoiceRecordKeyboardBinding voiceRecordKeyboardBinding = (VoiceRecordKeyboardBinding) secondary;
            voiceRecordKeyboardBinding.getClass();
            return (EditText) voiceRecordKeyboardBinding.editText;
        }
    }

    public final TextView getCaptionView() {
        // Same choice as getFrameLayout, returning the caption view.
        ComposerBinding binding = (ComposerBinding) primary;
        Object obj;

        if (binding != null) {
            obj = binding.captionText;
        } else {
            VoiceRecordKeyboardBinding voiceRecordKeyboardBinding = (VoiceRecordKeyboardBinding) secondary;
            voiceRecordKeyboardBinding.getClass();
            obj = voiceRecordKeyboardBinding.captionText;
        }

        return (TextView) obj;
    }

    @Override
    public final String toString() {
        switch (kind) {

            case 27 -> {
                String stringToAddAppend = "[ ";
                SquareMatrix matrix = ((SquareMatrix) primary);

                if (matrix != null) {
                    for (int i = 0; i < 9; i++) {
                        stringToAddAppend = new StringBuilder(stringToAddAppend).append(((SquareMatrix) primary).values[i]).append(" ").toString();
                    }
                }

                return StringUtils.builderOf(stringToAddAppend, "] ").append((SquareMatrix) primary).toString();
            }

            default -> {
                return super.toString();
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown as is. The return
        // type only lets callers write throw rethrowUnchecked(...) so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
