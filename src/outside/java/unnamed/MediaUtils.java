/*
 * Gathers unrelated helpers. They format durations for logs and build an image-loading registry
 * from a Glide instance. They detect orientation and image type over a list of header parsers,
 * merge map fields and cue styles, and route coroutine exceptions. They track global-layout
 * listeners per activity and toggle a message's favourite flag with user feedback. The registry
 * builder hands its header parser list to the decoders it creates, and the detection helpers take
 * the same kind of list. Register and unregister share the static observer map keyed by activity
 * hash code, so each register should be matched by an unregister with the same activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.internal.ads.zzcwi;
import com.google.android.gms.internal.ads.zzgpx;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.chat.FavouriteLikedActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.utils.InfoBanner;
import com.sms.messenger.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Only dispatch and process need an instance; every other method is static and can be called
 * without one.
 */
public abstract class MediaUtils {
    public static final SharedTag SHARED_TAG = new SharedTag((byte) 1);
    public static final zzcwi ADS_INSTANCE = new zzcwi();
    public static final zzgpx ADS_EXTRA_INSTANCE = new zzgpx();

    /**
     * Renders a nanosecond duration as a rounded count of seconds, milliseconds or microseconds,
     * padded to six characters. Integer division truncates toward zero, so each branch first adds
     * or subtracts half a unit to round half away from zero. For example, 1,500,000 ns gives
     * (1,500,000 + 500,000) / 1,000,000 = 2 ms, and -1,500,000 ns gives (-1,500,000 - 500,000) /
     * 1,000,000 = -2 ms.
     */
    public static final String formatDuration(long nanos) {
        String filledContent;
        // Negative values use mirror-image thresholds and subtract the half unit, so rounding is
        // symmetric around zero; zero itself lands in the microsecond branch as (0 - 500) / 1000 =
        // 0 µs.
        if (nanos <= -999500000) {
            filledContent = TextJoin.concat((nanos - 500000000) / 1000000000, " s ", new StringBuilder());
        } else if (nanos <= -999500) {
            filledContent = TextJoin.concat((nanos - 500000) / 1000000, " ms", new StringBuilder());
        } else if (nanos <= 0) {
            filledContent = TextJoin.concat((nanos - 500) / 1000, " \u00b5s", new StringBuilder());
        } else if (nanos < 999500) {
            filledContent = TextJoin.concat((nanos + 500) / 1000, " \u00b5s", new StringBuilder());
        } else if (nanos < 999500000) {
            filledContent = TextJoin.concat((nanos + 500000) / 1000000, " ms", new StringBuilder());
        } else {
            // The seconds suffix carries a trailing space, making it three characters like " ms"
            // and " µs".
            filledContent = TextJoin.concat((nanos + 500000000) / 1000000000, " s ", new StringBuilder());
        }
        // %6s pads on the left to at least six characters and never cuts, so a large seconds count
        // such as 1234567 comes out wider than six; Arrays.copyOf only wraps the text as the
        // one-element argument array.
        return String.format("%6s", Arrays.copyOf(new Object[]{filledContent}, 1));
    }

    /**
     * Builds a registry from the pools, context and experiment set held by the Glide instance.
     * Header parsers are added first, because the decoders created next are given the parser list.
     * Encoders, decoders per resource class, data rewinders, model loaders keyed by model and data
     * class, and transcoders then follow in the order of the calls. Several pairs, such as Uri to
     * InputStream, receive many loaders, one per append call.
     */
    public static LoaderRegistry buildRegistry(Glide glide, ArrayList modules) {
        BitmapCache bitmapPool = glide.bitmapPool;
        ArrayCache arrayPool = glide.arrayPool;
        ImageLoadContext glideContext = glide.glideContext;
        Context applicationContext = glideContext.getApplicationContext();
        ExperimentSet experiments = glideContext.experiments;
        LoaderRegistry registry = new LoaderRegistry();
        DefaultHeaderParser defaultParser = new DefaultHeaderParser();
        HeaderParserList parserList = registry.parserList;
        // The add to the shared parser list holds that list's monitor, as does the API 27 addition
        // below.
        synchronized (parserList) {
            parserList.parsers.add(defaultParser);
        }
        int sdk = Build.VERSION.SDK_INT;
        // On API 27 and above a second parser is appended after the default one, so code walking
        // this list in order tries the default parser first.
        if (sdk >= 27) {
            PlatformHeaderParser platformParser = new PlatformHeaderParser();
            HeaderParserList platformParserList = registry.parserList;
            synchronized (platformParserList) {
                platformParserList.parsers.add(platformParser);
            }
        }
        Resources resources = applicationContext.getResources();
        ArrayList headerParsers = registry.getHeaderParsers();
        AnimationBufferDecoder animationDecoder = new AnimationBufferDecoder(applicationContext, headerParsers, bitmapPool, arrayPool);
        FrameDecoder descriptorFrameDecoder = new FrameDecoder(bitmapPool, new BufferCodec((byte) 16));
        SampledBitmapLoader sampler = new SampledBitmapLoader(registry.getHeaderParsers(), resources.getDisplayMetrics(), bitmapPool, arrayPool);
        BitmapSourceDecoder streamDecoder;
        BitmapSourceDecoder bufferDecoder;
        // The platform decoders replace the sampler-based pair only on API 28 or higher and only
        // when the experiment map has the PlatformDecoderOption key; the value stored under the
        // key is not read.
        if (sdk >= 28 && ((Map) experiments.entries).containsKey(PlatformDecoderOption.class)) {
            PlatformBitmapDecoder platformStreamDecoder = new PlatformBitmapDecoder((byte) 1);
            bufferDecoder = new PlatformBitmapDecoder((byte) 0);
            streamDecoder = platformStreamDecoder;
        } else {
            SampledDecoder sampledBufferDecoder = new SampledDecoder(sampler, (byte) 0);
            streamDecoder = new DecoderAdapter(sampler, arrayPool, (byte) 2);
            bufferDecoder = sampledBufferDecoder;
        }
        // Animated drawable decoders for stream and buffer sources are added only on API 28 and
        // above, before any of the Bitmap decoders below.
        if (sdk >= 28) {
            registry.appendDecoder("Animation", InputStream.class, Drawable.class, new AnimatedDrawableDecoder(new SharedComponent(headerParsers, arrayPool, (byte) 15), (byte) 1));
            registry.appendDecoder("Animation", ByteBuffer.class, Drawable.class, new AnimatedDrawableDecoder(new SharedComponent(headerParsers, arrayPool, (byte) 15), (byte) 0));
        }
        UriDrawableDecoder uriDrawableDecoder = new UriDrawableDecoder(applicationContext);
        BitmapEncoder bitmapEncoder = new BitmapEncoder(arrayPool);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        BitmapBytesTranscoder bitmapBytesTranscoder = new BitmapBytesTranscoder((byte) 6);
        BytesTranscoder animationBytesTranscoder = new BytesTranscoder((byte) 11);
        ContentResolver contentResolver = applicationContext.getContentResolver();
        registry.appendEncoder(ByteBuffer.class, new BufferCodec((byte) 7));
        registry.appendEncoder(InputStream.class, new StreamEncoder(arrayPool, (byte) 7));
        registry.appendDecoder("Bitmap", ByteBuffer.class, Bitmap.class, bufferDecoder);
        registry.appendDecoder("Bitmap", InputStream.class, Bitmap.class, streamDecoder);
        // Build.FINGERPRINT equals "robolectric" when running under the Robolectric test
        // framework; there this sampled descriptor decoder is left out, and the same check further
        // down skips one rewinder.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.appendDecoder("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new SampledDecoder(sampler, (byte) 1));
        }
        registry.appendDecoder("Bitmap", AssetFileDescriptor.class, Bitmap.class, new FrameDecoder(bitmapPool, new DescriptorComponent((byte) 16)));
        // ParcelFileDescriptor to Bitmap can hold two decoders: the sampled one above, when it was
        // added, and this frame decoder appended after it.
        registry.appendDecoder("Bitmap", ParcelFileDescriptor.class, Bitmap.class, descriptorFrameDecoder);
        registry.appendLoader(Bitmap.class, Bitmap.class, PassThroughFactory.INSTANCE);
        registry.appendDecoder("Bitmap", Bitmap.class, Bitmap.class, new PassThroughDecoder((byte) 1));
        registry.appendResourceEncoder(Bitmap.class, bitmapEncoder);
        registry.appendDecoder("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class, new DecoderAdapter(resources, bufferDecoder));
        registry.appendDecoder("BitmapDrawable", InputStream.class, BitmapDrawable.class, new DecoderAdapter(resources, streamDecoder));
        registry.appendDecoder("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class, new DecoderAdapter(resources, descriptorFrameDecoder));
        registry.appendResourceEncoder(BitmapDrawable.class, new SharedComponent(bitmapPool, bitmapEncoder, (byte) 29));
        registry.appendDecoder("Animation", InputStream.class, AnimationResource.class, new AnimationStreamDecoder(headerParsers, animationDecoder, arrayPool));
        registry.appendDecoder("Animation", ByteBuffer.class, AnimationResource.class, animationDecoder);
        registry.appendResourceEncoder(AnimationResource.class, new AnimationEncoder((byte) 11));
        registry.appendLoader(AnimationFrames.class, AnimationFrames.class, PassThroughFactory.INSTANCE);
        registry.appendDecoder("Bitmap", AnimationFrames.class, Bitmap.class, new FrameBitmapDecoder(bitmapPool));
        registry.appendDecoder("legacy_append", Uri.class, Drawable.class, uriDrawableDecoder);
        registry.appendDecoder("legacy_append", Uri.class, Bitmap.class, new DecoderAdapter(uriDrawableDecoder, bitmapPool, (byte) 1));
        registry.registerRewinder(new RewinderFactory((byte) 0));
        registry.appendLoader(File.class, ByteBuffer.class, new FileBufferLoaderFactory((byte) 7));
        registry.appendLoader(File.class, InputStream.class, new FileLoaderFactory(new FileStreamOpener((byte) 10), (byte) 2));
        registry.appendDecoder("legacy_append", File.class, File.class, new PassThroughDecoder((byte) 0));
        registry.appendLoader(File.class, ParcelFileDescriptor.class, new FileLoaderFactory(new FileDescriptorOpener((byte) 10), (byte) 2));
        registry.appendLoader(File.class, File.class, PassThroughFactory.INSTANCE);
        registry.registerRewinder(new StreamRewinderFactory(arrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.registerRewinder(new RewinderFactory((byte) 2));
        }
        ContextLoaderFactory resourceStreamFactory = new ContextLoaderFactory(applicationContext, (byte) 0);
        ResourceDescriptorLoaderFactory resourceDescriptorFactory = new ResourceDescriptorLoaderFactory(applicationContext);
        ResourceDrawableLoaderFactory resourceDrawableFactory = new ResourceDrawableLoaderFactory(applicationContext, (byte) 1);
        // Each resource factory is registered for both int and Integer, so primitive and boxed
        // resource ids reach the same factory instance.
        registry.appendLoader(Integer.TYPE, InputStream.class, resourceStreamFactory);
        registry.appendLoader(Integer.class, InputStream.class, resourceStreamFactory);
        registry.appendLoader(Integer.TYPE, AssetFileDescriptor.class, resourceDescriptorFactory);
        registry.appendLoader(Integer.class, AssetFileDescriptor.class, resourceDescriptorFactory);
        registry.appendLoader(Integer.TYPE, Drawable.class, resourceDrawableFactory);
        registry.appendLoader(Integer.class, Drawable.class, resourceDrawableFactory);
        registry.appendLoader(Uri.class, InputStream.class, new UriStreamLoaderFactory(applicationContext, (byte) 3));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new UriLoaderFactory(applicationContext, (byte) 2));
        ResourceUriLoaderFactory resourceUriFactory = new ResourceUriLoaderFactory(resources, (byte) 9);
        ResourceAssetLoaderFactory resourceAssetFactory = new ResourceAssetLoaderFactory(resources);
        ResourceStreamLoaderFactory resourceInputFactory = new ResourceStreamLoaderFactory(resources, (byte) 7);
        registry.appendLoader(Integer.class, Uri.class, resourceUriFactory);
        registry.appendLoader(Integer.TYPE, Uri.class, resourceUriFactory);
        registry.appendLoader(Integer.class, AssetFileDescriptor.class, resourceAssetFactory);
        registry.appendLoader(Integer.TYPE, AssetFileDescriptor.class, resourceAssetFactory);
        registry.appendLoader(Integer.class, InputStream.class, resourceInputFactory);
        registry.appendLoader(Integer.TYPE, InputStream.class, resourceInputFactory);
        registry.appendLoader(String.class, InputStream.class, new AccessibilityHost((byte) 17));
        registry.appendLoader(Uri.class, InputStream.class, new AccessibilityHost((byte) 17));
        registry.appendLoader(String.class, InputStream.class, new BytesTranscoder((byte) 15));
        registry.appendLoader(String.class, ParcelFileDescriptor.class, new DescriptorComponent((byte) 15));
        registry.appendLoader(String.class, AssetFileDescriptor.class, new StringAssetLoaderFactory((byte) 15));
        registry.appendLoader(Uri.class, InputStream.class, new AccessibilityHost(applicationContext.getAssets(), (byte) 7));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new AdNavigationHelper(applicationContext.getAssets()));
        registry.appendLoader(Uri.class, InputStream.class, new MediaStoreLoaderFactory(applicationContext, false));
        registry.appendLoader(Uri.class, InputStream.class, new UriLoaderFactory(applicationContext, (byte) 1));
        // API 29 and above adds two more Uri loaders, producing InputStream and
        // ParcelFileDescriptor.
        if (sdk >= 29) {
            registry.appendLoader(Uri.class, InputStream.class, new ScopedMediaLoaderFactory(applicationContext, InputStream.class));
            registry.appendLoader(Uri.class, ParcelFileDescriptor.class, new ScopedMediaLoaderFactory(applicationContext, ParcelFileDescriptor.class));
        }
        // Whether the ContentLoaderOption key is present is read once and given to all three
        // content loaders, so they share one setting.
        boolean containsKey = ((Map) experiments.entries).containsKey(ContentLoaderOption.class);
        registry.appendLoader(Uri.class, InputStream.class, new ContentLoaderFactory(contentResolver, containsKey, (byte) 2));
        registry.appendLoader(Uri.class, ParcelFileDescriptor.class, new ContentLoaderFactory(contentResolver, containsKey, (byte) 1));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new ContentLoaderFactory(contentResolver, containsKey, (byte) 0));
        registry.appendLoader(Uri.class, InputStream.class, new ChatUris((byte) 16));
        registry.appendLoader(URL.class, InputStream.class, new PassThroughFactory((byte) 16));
        registry.appendLoader(Uri.class, File.class, new ContextLoaderFactory(applicationContext, (byte) 3));
        registry.appendLoader(RemoteImageUrl.class, InputStream.class, new AccessibilityHost((byte) 25));
        registry.appendLoader(byte[].class, ByteBuffer.class, new DescriptorComponent((byte) 7));
        registry.appendLoader(byte[].class, InputStream.class, new AnimationEncoder((byte) 7));
        registry.appendLoader(Uri.class, Uri.class, PassThroughFactory.INSTANCE);
        registry.appendLoader(Drawable.class, Drawable.class, PassThroughFactory.INSTANCE);
        registry.appendDecoder("legacy_append", Drawable.class, Drawable.class, new PassThroughDecoder((byte) 2));
        registry.registerTranscoder(Bitmap.class, BitmapDrawable.class, new StringBuilderHolder(resources, (byte) 8));
        registry.registerTranscoder(Bitmap.class, byte[].class, bitmapBytesTranscoder);
        registry.registerTranscoder(Drawable.class, byte[].class, new FastScrollHolder(bitmapPool, bitmapBytesTranscoder, animationBytesTranscoder, (byte) 2));
        registry.registerTranscoder(AnimationResource.class, byte[].class, animationBytesTranscoder);
        FrameDecoder bufferFrameDecoder = new FrameDecoder(bitmapPool, new BytesTranscoder((byte) 16));
        registry.appendDecoder("legacy_append", ByteBuffer.class, Bitmap.class, bufferFrameDecoder);
        registry.appendDecoder("legacy_append", ByteBuffer.class, BitmapDrawable.class, new DecoderAdapter(resources, bufferFrameDecoder));
        // Extra manifest modules are not supported
        Iterator iterator = modules.iterator();
        // An empty list returns the finished registry; if any element remains, the method throws
        // the error built by ModuleErrors.unsupported instead of returning.
        if (iterator.hasNext()) {
            throw ModuleErrors.unsupported(iterator);
        }
        return registry;
    }

    /**
     * Returns the first orientation other than -1 reported by the parsers, in list order. It
     * returns -1 for a null stream, an empty list, or when no parser knows the orientation. An
     * IOException from a parser reaches the caller after the stream has been reset.
     */
    public static int getOrientation(ArrayList parsers, InputStream inputStream, ArrayCache arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream without mark support is wrapped in a MarkableStream backed by the array pool so
        // each parser can rewind; from here on the wrapper, not the caller's stream, is read and
        // reset.
        if (!inputStream.markSupported()) {
            inputStream = new MarkableStream(inputStream, arrayPool);
        }
        // The mark read limit is 5,242,880 bytes (5 MiB); if a parser reads past it, the reset
        // that follows may throw.
        inputStream.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            // The finally block rewinds after every parser, whether it answered, returned -1 or
            // threw, so the next parser starts at the mark.
            try {
                int orientation = parser.getOrientation(inputStream, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Works like getOrientation but stops at the first type other than UNKNOWN; a null stream, an
     * empty list or no match yields UNKNOWN.
     */
    public static ImageHeaderParser$ImageType getImageType(ArrayList parsers, InputStream inputStream, ArrayCache arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            try {
                ImageHeaderParser$ImageType type = parser.getStreamType(inputStream);
                if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /**
     * Parsers are tried in order on the same ByteBuffer, and the first result other than UNKNOWN
     * wins; a null buffer or no match gives UNKNOWN. No mark is needed because the position can be
     * set directly.
     */
    public static ImageHeaderParser$ImageType getImageTypeFromBuffer(ArrayList parsers, ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            try {
                ImageHeaderParser$ImageType type = parser.getBufferType(byteBuffer);
                if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // After each parser the position is set back to 0, not to its value on entry. A
                // buffer passed in with a nonzero position is therefore read from its start by
                // later parsers and left at 0 on return.
                AtomicReference bufferRef = BufferUtil.BUFFER_REF;
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /**
     * Merges the second map field into the first and returns the result. An empty source returns
     * the first map as it is, even when it is immutable. Otherwise an immutable target is replaced
     * by its mutable copy before putAll, so the returned object may not be the first argument and
     * callers must use the return value.
     */
    public static ProtoMapField mergeMaps(Object first, Object second) {
        ProtoMapField target = (ProtoMapField) first;
        ProtoMapField source = (ProtoMapField) second;
        if (!source.isEmpty()) {
            if (!target.mutable) {
                target = target.mutableCopy();
            }
            target.ensureMutable();
            if (!source.isEmpty()) {
                target.putAll(source);
            }
        }
        return target;
    }

    /**
     * Routes an uncaught coroutine exception. A DispatchException is first unwrapped to its
     * original cause. Then the handler stored in the context under HandlerKey.KEY receives it, or
     * the fallback handler receives it when the context has no handler.
     */
    public static final void handleCoroutineException(ExecutorContext context, Throwable exception) {
        if (exception instanceof DispatchException) {
            exception = ((DispatchException) exception).originalCause;
        }
        try {
            ExceptionHandler handler = (ExceptionHandler) context.get(HandlerKey.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler fails with a different throwable, the fallback gets a
            // RuntimeException wrapping that failure, with the original added as suppressed. If
            // the handler rethrew the very same exception, that exception goes to the fallback
            // unwrapped.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                LogUtil.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            FallbackExceptionHandler.handle(context, exception);
            return;
        }
        FallbackExceptionHandler.handle(context, exception);
    }

    /**
     * Logs at fine level the queue name, a space, the message left-justified to 22 characters, ":
     * " and the task name. For example, message "run" is followed by 19 spaces before the colon.
     */
    public static final void logMessage(ScheduledTask task, WorkQueue queue, String message) {
        TaskScheduler.logger.fine(new StringBuilder(queue.name).append(' ')
                .append(String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)))
                .append(": ").append(task.name).toString());
    }

    /**
     * Runs process and passes a NullPointerException through unchanged. Any other Throwable first
     * goes to CommonUtils.rethrowFatal and FileUtils2.onError, then becomes the cause of a new
     * NullPointerException. Unless one of those two calls throws, callers only ever see
     * NullPointerException from here.
     */
    public final void dispatch(StreamObserver observer) {
        try {
            process(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            CommonUtils.rethrowFatal(th);
            FileUtils2.onError(th);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    /**
     * Hook that dispatch runs; anything other than NullPointerException thrown here reaches
     * dispatch's callers wrapped as the cause of one.
     */
    public abstract void process(StreamObserver observer);

    /**
     * Looks up or creates this activity's LayoutObserver in the shared static map, then attaches
     * it as a global layout listener on the root view and runs it once. CrashShield guards both
     * the class and the instance. If either is in its crashing set the attach is skipped, and any
     * throwable goes to CrashShield.handleThrowable rather than to the caller.
     */
    public static void registerLayoutListener(Activity activity) {
        // The map key is the activity's hashCode, and unregisterLayoutListener finds the entry
        // again by that same value.
        int hashCode = activity.hashCode();
        HashMap observers = LayoutObserver.observers;
        boolean crashing = CrashShield.crashingObjects.contains(LayoutObserver.class);
        HashMap map = null;
        if (!crashing) {
            try {
                map = LayoutObserver.observers;
            } catch (Throwable e) {
                CrashShield.handleThrowable(LayoutObserver.class, e);
            }
        }
        Integer key = hashCode;
        // An existing entry is reused, so repeated calls for the same activity keep one observer.
        Object existing = map.get(key);
        if (existing == null) {
            existing = new LayoutObserver(activity);
            map.put(key, existing);
        }
        LayoutObserver observer = (LayoutObserver) existing;
        Set crashingObjects = CrashShield.crashingObjects;
        if (!crashingObjects.contains(LayoutObserver.class)) {
            try {
                if (!crashingObjects.contains(observer)) {
                    try {
                        // getAndSet(true) lets only the call that flips tracking from false go on,
                        // so the listener is added at most once while tracking stays set.
                        if (!observer.tracking.getAndSet(true)) {
                            View rootView = WorkSpecMapper.getRootView((Activity) observer.activityRef.get());
                            if (rootView != null) {
                                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                                // The listener is added only to a live ViewTreeObserver, and
                                // process runs right after the add so the current layout is
                                // handled at once.
                                if (viewTreeObserver.isAlive()) {
                                    viewTreeObserver.addOnGlobalLayoutListener(observer);
                                    observer.process();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(observer, e);
                    }
                }
            } catch (Throwable e) {
                CrashShield.handleThrowable(LayoutObserver.class, e);
            }
        }
    }

    /**
     * Runs the suspending block through BlockingRunner on the DEFAULT context and returns whatever
     * it yields.
     */
    public static Object runSuspending(SuspendBlock block) {
        return BlockingRunner.run(CoroutineContexts.DEFAULT, block);
    }

    /**
     * Removes this activity's observer from the shared map and, if it was tracking, detaches it
     * from the root view's tree. The entry is removed before the CrashShield checks, so it is gone
     * even when detaching is skipped.
     */
    public static void unregisterLayoutListener(Activity activity) {
        int hashCode = activity.hashCode();
        HashMap observers = LayoutObserver.observers;
        boolean crashing = CrashShield.crashingObjects.contains(LayoutObserver.class);
        HashMap map = null;
        if (!crashing) {
            try {
                map = LayoutObserver.observers;
            } catch (Throwable e) {
                CrashShield.handleThrowable(LayoutObserver.class, e);
            }
        }
        LayoutObserver observer = (LayoutObserver) map.remove(Integer.valueOf(hashCode));
        if (observer != null) {
            Set crashingObjects = CrashShield.crashingObjects;
            if (!crashingObjects.contains(LayoutObserver.class)) {
                try {
                    if (!crashingObjects.contains(observer)) {
                        try {
                            // getAndSet(false) detaches only an observer that was tracking; a
                            // repeated unregister finds no map entry at all.
                            if (observer.tracking.getAndSet(false)) {
                                View rootView = WorkSpecMapper.getRootView((Activity) observer.activityRef.get());
                                if (rootView != null) {
                                    ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                                    if (viewTreeObserver.isAlive()) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(observer);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(observer, e);
                        }
                    }
                } catch (Throwable e) {
                    CrashShield.handleThrowable(LayoutObserver.class, e);
                }
            }
        }
    }

    /**
     * Flips the favourite flag of a message row in the content provider, then gives feedback. The
     * flag read before the write picks the branch. Unliking shows the unliked text in the info
     * banner or a snackbar. Liking either opens FavouriteLikedActivity, with a sound when sound is
     * on, or shows the liked text with a show action. Feature booleans in the app context's
     * resources choose between these.
     */
    public static void toggleFavourite(View view, Message data) {
        boolean isFavourite = data.getFavourite();
        ContentValues contentValues = new ContentValues(1);
        // Writes the opposite of the current flag, 0 when already favourite and 1 otherwise, to
        // the row at MESSAGES_URI with the message id appended.
        contentValues.put("favourite", Integer.valueOf(isFavourite ? 0 : 1));
        view.getContext().getContentResolver().update(ContentUris.withAppendedId(Provider.MESSAGES_URI, data.getId()), contentValues, null, null);
        Context context = view.getContext();
        InfoBanner infoBanner = null;
        // The banner is looked up only when the view's context is an Activity; otherwise
        // infoBanner stays null and the snackbar path is taken.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            infoBanner = (InfoBanner) activity.findViewById(R.id.infoBanner);
        }
        // isFavourite still holds the value from before the update, so true here means the message
        // has just been unliked.
        if (isFavourite) {
            // AppContextHolder.appContext must be set before this runs; when it is null,
            // Intrinsics.throwUninitializedPropertyAccessException is called with its name and the
            // branch ends in a throw.
            Context appContext = AppContextHolder.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            if (appContext.getResources().getBoolean(R.bool.feature_favouriteInfoBanner) && infoBanner != null) {
                String string = view.getContext().getString(R.string.favourites_unliked);
                InfoBanner.show(infoBanner, string, R.drawable.ic_favourites, null, null, null, 60);
                return;
            } else {
                SnackbarHelper.make(view, view.getContext().getString(R.string.favourites_unliked), 0).show();
                return;
            }
        }
        Context animationContext = AppContextHolder.appContext;
        if (animationContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        // With the animation feature on, liking opens FavouriteLikedActivity with both transition
        // animations set to 0 and shows no banner or snackbar.
        if (animationContext.getResources().getBoolean(R.bool.feature_favouriteAnimation)) {
            view.getContext().startActivity(new Intent(view.getContext(), FavouriteLikedActivity.class));
            ((Activity) view.getContext()).overridePendingTransition(0, 0);
            Context soundContext = view.getContext();
            int mutableFlag = App.pendingIntentMutableFlag;
            // The sound plays only when the app's prefs enable it; the completion listener
            // releases the player once playback ends.
            if (AppUtils.getApp(soundContext).getPrefs().isSoundEnabled()) {
                MediaPlayer player = MediaPlayer.create(view.getContext(), R.raw.kiss);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
                return;
            }
            return;
        }
        Context bannerContext = AppContextHolder.appContext;
        if (bannerContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        // The liked banner carries a show action built from the view and the message; without the
        // banner feature or a banner view, the liked text goes to a snackbar.
        if (bannerContext.getResources().getBoolean(R.bool.feature_favouriteInfoBanner) && infoBanner != null) {
            String likedText = view.getContext().getString(R.string.favourites_liked);
            InfoBanner.show(infoBanner, likedText, R.drawable.ic_favourites, view.getContext().getString(R.string.favourites_show), new FavouriteAction(view, data, (byte) 1), null, 48);
            return;
        }
        SnackbarHelper.make(view, view.getContext().getString(R.string.favourites_liked), 0).show();
    }

    /**
     * Combines the CueStyle entries named by ids into style. With no style, null ids or an empty
     * array give null, one id returns the map's own entry, and several ids fill a new CueStyle.
     * With a style, each named entry is inherited into it in array order and that same style is
     * returned. For example, ids {"a", "b"} and a null style give a new style that inherits a,
     * then b.
     */
    public static CueStyle mergeStates(CueStyle style, String[] ids, Map map) {
        if (style == null) {
            int i = 0;
            if (ids == null) {
                return null;
            }
            int length = ids.length;
            if (length == 1) {
                return (CueStyle) map.get(ids[0]);
            }
            if (length > 1) {
                style = new CueStyle();
                while (i < length) {
                    style.inherit((CueStyle) map.get(ids[i]));
                    i++;
                }
            }
        } else if (ids != null) {
            if (ids.length == 1) {
                style.inherit((CueStyle) map.get(ids[0]));
            } else {
                int count = ids.length;
                if (count > 1) {
                    for (int index = 0; index < count; index++) {
                        style.inherit((CueStyle) map.get(ids[index]));
                    }
                }
            }
        }
        return style;
    }
}
