/*
 * Loads typefaces for font requests synchronously and keeps them in a 16-entry LRU cache keyed by
 * a caller-supplied string, which buildFontIdentifier can produce from the requests and style.
 * getFontSync checks the cache, queries the font provider, reduces the result to a status code,
 * builds a typeface from the first family or, on API 29 and later with several families, with
 * fallback, and caches each success. The executor, lock and pendingReplies map are static state
 * created here; neither method in this class touches them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestCache {
    public static final LruCache typefaceCache;
    public static final Object lock;
    public static final SimpleArrayMap pendingReplies;
    public static final ThreadPoolExecutor executor;

    static {
        // At most one worker thread, no core threads, an idle worker dropped after 10 s, and an
        // unbounded queue, so tasks wait instead of being rejected.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new BackgroundThreadFactory((byte) 2));
        tpe.allowCoreThreadTimeOut(true);
        executor = tpe;
        typefaceCache = new LruCache(16);
        lock = new Object();
        pendingReplies = new SimpleArrayMap(0);
    }

    /**
     * Joins each request's identifier with the style, for example identifiers a and b with style
     * 400 give "a-400;b-400"; the separator is left off after the last one.
     */
    public static String buildFontIdentifier(int style, List requests) {
        StringBuilder builder = new StringBuilder();
        for(int index = 0; index < requests.size(); ++index) {
            builder.append(((FontRequestItem)requests.get(index)).identifier);
            builder.append("-");
            builder.append(style);
            if(index < requests.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    public static FontResult getFontSync(Context context, List requests, String cacheKey, int style) {
        LruCache cache = FontRequestCache.typefaceCache;
        Trace.beginSection(Tracing.sectionName("getFontSync"));
        try {
            // A cache hit returns at once without querying the provider.
            Typeface typeface = (Typeface)cache.get(cacheKey);
            if(typeface != null) {
                return new FontResult(typeface);
            }
            FontFamilyResult familyResult = null;
            try {
                familyResult = FontProvider.query(context, requests);
            }
            catch(PackageManager.NameNotFoundException ignored) {
                // A missing provider package is reported as status -1.
                return new FontResult(-1);
            }
            List families = familyResult.families;
            boolean hasError = familyResult.hasError;
            // 0 means the fonts are ready; anything else is a failure reason
            int status = -3;
            // Starting from -3, a provider error gives -2, an empty first family 1, the first font
            // with a positive resultCode passes that code through and a negative one becomes -3.
            if(!hasError) {
                // Only the first family decides the status, even when several are returned.
                FontInfo[] fonts = (FontInfo[])families.get(0);
                if(fonts == null || fonts.length == 0) {
                    status = 1;
                }
                else {
                    for(int index = 0; true; ++index) {
                        if(index >= fonts.length) {
                            status = 0;
                            break;
                        }
                        if(fonts[index].resultCode != 0) {
                            status = fonts[index].resultCode < 0 ? -3 : fonts[index].resultCode;
                            break;
                        }
                    }
                }
            }
            else {
                status = -2;
            }
            if(status != 0) {
                return new FontResult(status);
            }
            // Before API 29, or with a single family, the first family's fonts are loaded
            // directly; otherwise all families are passed so the loader can fall back.
            if(families.size() <= 1 || Build.VERSION.SDK_INT < 29) {
                FontInfo[] fonts = (FontInfo[])families.get(0);
                TypefaceCompatImpl loader = TypefaceCompat.loader;
                Trace.beginSection(Tracing.sectionName("TypefaceCompat.createFromFontInfo"));
                try {
                    typeface = TypefaceCompat.loader.createFromFontInfo(context, fonts, style);
                }
                finally {
                    Trace.endSection();
                }
            }
            else {
                TypefaceCompatImpl loader = TypefaceCompat.loader;
                Trace.beginSection(Tracing.sectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                try {
                    typeface = TypefaceCompat.loader.createFromFontInfoWithFallback(context, families, style);
                }
                finally {
                    Trace.endSection();
                }
            }
            // A failed build reports -3 and is not cached, so a later call for the same key tries
            // again.
            if(typeface == null) {
                return new FontResult(-3);
            }
            cache.put(cacheKey, typeface);
            return new FontResult(typeface);
        }
        finally {
            // Closes the getFontSync trace section on every path, including the early returns.
            Trace.endSection();
        }
    }
}
