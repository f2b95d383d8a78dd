/*
 * Static helpers grouped by concern: contact avatars drawn as tinted drawables or bitmaps, contact
 * lookups and cursor filtering, a native library loader delegate that is set once, HTTP cache and
 * charset header parsing, a test-suite tracking event, and MP4 box and XML directory scanning.
 * createAvatarBitmap and loadAvatar both build on createAvatarDrawable and fall back to it when a
 * saved photo or URI is missing or fails. parseCacheHeaders relies on parseHttpDate, and normalize
 * relies on toLowerCaseOrEmpty. init must run before loadLibrary, and the delegate they share is
 * read and written under the class lock.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzagf;
import com.google.android.gms.internal.ads.zzajj;
import com.google.android.gms.internal.ads.zzey;
import com.google.android.gms.internal.ads.zzfpp;
import com.google.android.gms.internal.ads.zzfz;
import com.google.android.gms.internal.ads.zzgyy;
import com.google.android.gms.internal.ads.zzgzb;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.sms.messenger.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CommonUtils {
    /**
     * init sets this only while it is still null, and loadLibrary reads it; both do so while
     * holding the CommonUtils class lock.
     */
    public static LibraryLoadDelegate nativeLoaderDelegate;
    public static final Mutex smallPool = new Mutex((byte) 3);
    public static final Mutex largePool = new Mutex((byte) 4);
    /**
     * Each array groups alternative names for one attribute, spelled under both the Camera and
     * GCamera prefixes.
     */
    public static final String[] motionPhotoKeys = {"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
    public static final String[] motionPhotoTimestampKeys = {"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs", "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
    public static final String[] microVideoOffsetKeys = {"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};
    public static final zzfpp lock = new zzfpp();

    public static ValueHolder createEmptyHolder() {
        return new ValueHolder(null);
    }

    /**
     * Replaces every line break with the two characters backslash and n, treating CR LF as one
     * break. The builder is created only at the first CR or LF, so text without breaks is returned
     * as the same instance. Example: a, CR, LF, b, CR, c becomes a\nb\nc with literal backslash-n
     * pairs, and the CR LF yields a single escape.
     */
    public static String escapeNewlines(String text) {
        StringBuilder sb = null;
        int i = 0;
        char previous = 0;
        while (i < text.length()) {
            char current = text.charAt(i);
            if (current != '\r' && current != '\n') {
                if (sb != null) {
                    sb.append(current);
                }
            } else {
                if (sb == null) {
                    // Capacity is twice the input length, the most the output can reach since each
                    // break becomes two characters. The text before the first break is copied in
                    // at once.
                    StringBuilder escaped = new StringBuilder(text.length() << 1);
                    escaped.append(text, 0, i);
                    sb = escaped;
                }
                if (current == '\n' && previous == '\r') {
                    // the '\n' of a CRLF pair was already escaped together with its '\r'
                } else {
                    sb.append("\\n");
                }
            }
            i++;
            // previous is tracked so that an LF directly after a CR is recognised as the second
            // half of a pair.
            previous = current;
        }
        return sb == null ? text : sb.toString();
    }

    /**
     * Returns a mutated avatar drawable tinted with SRC_ATOP, so only its non-transparent pixels
     * take the colour. The kaomoji avatar is used when the emojiAvatar preference is on and its
     * resource loads; otherwise the standard avatar is used. A non-null color wins; otherwise the
     * colour comes from the per-number index stored in preferences.
     */
    public static Drawable createAvatarDrawable(Context ctx, String name, String phoneNumber, Integer color) {
        int appFlag = App.initFlag;

        Drawable mutate;
        Drawable kaomoji = null;
        if (AppUtils.getApp(ctx).getPrefs().preferences.getBoolean("emojiAvatar", false)) {
            Drawable emojiDrawable = ctx.getDrawable(R.drawable.avatar_kaomoji);
            // mutate() gives this drawable its own state, so the colour filter set below does not
            // spread to other users of the same resource.
            kaomoji = (emojiDrawable == null || (mutate = emojiDrawable.mutate()) == null) ? null : mutate;
            if (kaomoji != null) {
                int avatarColor;
                if (color != null) {
                    avatarColor = color.intValue();
                } else {
                    // offset from the first avatar background colour resource
                    int colorRes = AppUtils.getApp(ctx).getPrefs().getColorIndex(phoneNumber) + 2131099714;
                    ThreadLocal typedValueCache = ResourceHelper.tempTypedValue;
                    avatarColor = ctx.getResources().getColor(colorRes, null);
                }
                kaomoji.setColorFilter(new PorterDuffColorFilter(avatarColor, PorterDuff.Mode.SRC_ATOP));
            }
        }

        // avatar starts as the kaomoji and is replaced only when that path produced nothing, for
        // example when the preference is off.
        Drawable avatar = kaomoji;
        if (kaomoji == null) {
            avatar = ctx.getResources().getDrawable(R.drawable.avatar).mutate();
            int avatarColor;
            if (color != null) {
                avatarColor = color.intValue();
            } else {
                // offset from the first avatar background colour resource
                int colorRes = AppUtils.getApp(ctx).getPrefs().getColorIndex(phoneNumber) + 2131099714;
                ThreadLocal typedValueCache = ResourceHelper.tempTypedValue;
                avatarColor = ctx.getResources().getColor(colorRes, null);
            }
            avatar.setColorFilter(new PorterDuffColorFilter(avatarColor, PorterDuff.Mode.SRC_ATOP));
        }

        return avatar;
    }

    /**
     * Builds a square bitmap of 64 dp. It prefers, in order, the image at photoUri, then a saved
     * per-number file, then a drawn generated avatar, and each later source is the fallback for
     * the one before it. The image loads block the calling thread until they finish.
     */
    public static Bitmap createAvatarBitmap(Context ctx, String name, String phoneNumber, String photoUri) {
        Drawable avatarDrawable = createAvatarDrawable(ctx, name != null ? name : phoneNumber, phoneNumber, null);
        // Example: at density 2.0 the size is 128.0f, giving a bitmap of 128 by 128 pixels.
        float size = ctx.getResources().getDisplayMetrics().density * 64.0f;
        int sizePx = (int) size;
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        avatarDrawable.setBounds(0, 0, avatarDrawable.getIntrinsicWidth(), avatarDrawable.getIntrinsicHeight());
        canvas.save();
        // Scaling by size over the intrinsic dimensions stretches the drawable to fill the bitmap,
        // whatever the resource's own size. save and restore keep this scale from leaking into
        // later use of the canvas.
        canvas.scale(size / avatarDrawable.getIntrinsicWidth(), size / avatarDrawable.getIntrinsicHeight());
        avatarDrawable.draw(canvas);
        canvas.restore();

        // The saved file's name is built from the phone number, using the same scheme as
        // loadAvatar.
        File file = new File(ctx.getFilesDir(), ConcatHelper.concat("telegramUser", StringHelper.stripChar(phoneNumber, '+'), ".jpg"));
        if (file.exists()) {
            // A failed load of the saved file keeps the generated avatar.
            try {
                Bitmap cached = (Bitmap) com.bumptech.glide.a.b(ctx).get(ctx).asBitmap().load(Uri.fromFile(file)).apply(GlideRequestOptions.defaultOptions().withFallback(new BitmapDrawable(ctx.getResources(), bitmap))).submit().get();
                // The saved image is rescaled to the same 64 dp square as the generated one.
                bitmap = Bitmap.createScaledBitmap(cached, (int) (ctx.getResources().getDisplayMetrics().density * 64.0f), (int) (64.0f * ctx.getResources().getDisplayMetrics().density), true);
            } catch (Exception e) {
                // the generated avatar stays in use
            }
        }

        try {
            // When photoUri is given it takes precedence over the saved file. The bitmap chosen so
            // far is passed as the fallback drawable, and it is also what gets returned if the
            // load throws.
            if (photoUri != null) {
                return (Bitmap) com.bumptech.glide.a.b(ctx).get(ctx).asBitmap().load(Uri.parse(photoUri)).apply(GlideRequestOptions.defaultOptions().withFallback(new BitmapDrawable(ctx.getResources(), bitmap))).submit().get();
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Queries phone data rows with contact id, name, number and photo, sorted by display name
     * without regard to case through lower(). Setting bit 4 of mask discards selectionArgs, so the
     * loader runs with the selection alone.
     */
    public static ChatCursorLoader createContactsLoader(Context context, String selection, String[] selectionArgs, int mask) {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{"contact_id", "display_name", "data1", "photo_uri"};
        if ((mask & 4) != 0) {
            selectionArgs = null;
        }
        return new ChatCursorLoader(context, uri, projection, selection, selectionArgs, "lower(display_name) ASC".concat(""));
    }

    /**
     * Returns the first match of the contacts phone lookup for the number. It returns null when
     * permissions are missing, when no row matches or when the query fails. A null display name
     * becomes an empty string, while the photo URI may stay null.
     */
    public static ContactInfo lookupContact(Context context, String phoneNumber) {
        int appFlag = App.initFlag;
        if (AppUtils.getApp(context).hasRequiredPermissions()) {
            try {
                Cursor query = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), null, null, null, "display_name");
                if (query != null) {
                    ContactInfo contact;
                    try {
                        Cursor cursor = query;
                        if (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                            String displayName;
                            contact = new ContactInfo(id, (displayName = MenuUtils.getStringOrThrow(cursor, "display_name")) == null ? "" : displayName, MenuUtils.getStringOrThrow(cursor, "photo_uri"));
                        } else {
                            contact = null;
                        }
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            TypefaceLoader.closeSuppressed(query, error);
                            throw rethrown;
                        }
                    }
                    // The success path closes the cursor here before returning the contact, or
                    // null when there was no row.
                    query.close();
                    return contact;
                }
            } catch (Exception e) {
                // a failed lookup is reported as no match
            }
        }
        return null;
    }

    /**
     * The first check is made under the lock, so a second call after a successful one returns
     * without changing the delegate. The exception is thrown only when another thread sets the
     * delegate between the two synchronized blocks.
     */
    public static void init(LibraryLoadDelegate delegate) {
        boolean initialized;
        synchronized (CommonUtils.class) {
            initialized = nativeLoaderDelegate != null;
        }
        if (!initialized) {
            synchronized (CommonUtils.class) {
                if (nativeLoaderDelegate != null) {
                    throw new IllegalStateException("Cannot re-initialize NativeLoader.");
                }
                nativeLoaderDelegate = delegate;
            }
        }
    }

    /**
     * Returns at once when the proxy_notification_initialized preference is already true.
     * Otherwise it reads the firebase_messaging_notification_delegation_enabled manifest
     * meta-data, defaulting to true when the key is absent or the package lookup fails. On API 29
     * and later it then runs NotificationDelegationTask with that flag.
     */
    public static void initNotificationDelegation(Context context) {
        if (PreferencesHelper.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
            return;
        }
        boolean delegationEnabled = true;
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                BaseBundle bundle;
                if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // delegation stays enabled by default
        }
        if (Build.VERSION.SDK_INT >= 29) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // run() executes the task directly on the calling thread.
            new NotificationDelegationTask(context, delegationEnabled, taskCompletionSource).run();
        } else {
            Tasks.e(null);
        }
    }

    /**
     * Hands the name to the delegate installed by init, and throws IllegalStateException when init
     * has not run. The delegate is read under the class lock but called outside it, so a slow load
     * does not hold the lock.
     */
    public static boolean loadLibrary(String libraryName) {
        LibraryLoadDelegate delegate;
        synchronized (CommonUtils.class) {
            delegate = nativeLoaderDelegate;
            if (delegate == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }
        return delegate.loadLibrary(libraryName);
    }

    /**
     * Encodes one event into the query string of a tracking URL, made of fixed session fields plus
     * the event's own parameters. It then queues the URL as a TrackingRequest on the context's
     * request queue.
     */
    public static void sendTestSuiteEvent(TestSuiteEvent event, Context context) {
        HashMap hashMap = new HashMap();
        TestSuiteSession session = TestSuiteSession.getInstance();

        hashMap.put("id", "gmob-apps");
        hashMap.put("application_id", context.getPackageName());
        hashMap.put("admob_app_id", session.adMobAppId);
        hashMap.put("test_suite_version", "3.0.0");
        hashMap.put("session_id", TestSuiteSession.sessionId);
        hashMap.put("timestamp", String.valueOf(new Date().getTime()));
        Map map = hashMap;
        TestSuiteSession currentSession = TestSuiteSession.getInstance();

        // When the session has a suffix, it is appended to the user agent after an underscore.
        hashMap.put("user_agent", currentSession.userAgentSuffix == null ? "mediationtestsuite_android" : "mediationtestsuite_android_" + currentSession.userAgentSuffix);
        event.getParameters();
        // Event parameters are merged last, so any key they share with the fixed fields replaces
        // the fixed value.
        hashMap.putAll(event.getParameters());
        Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204").buildUpon();
        // HashMap iteration order is unspecified, so the order of parameters in the URL can vary;
        // event_type is appended after all of them.
        Iterator iterator = ((Set) map.keySet()).iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            buildUpon.appendQueryParameter(key, (String) map.get(key));
        }

        buildUpon.appendQueryParameter("event_type", event.getEventType());
        Uri build = buildUpon.build();
        RequestQueueProvider.get(context).add(new TrackingRequest(build.toString(), new TypeTaggedHelper((byte) 12), new ViewHelper2((byte) 12)));
    }

    public static String toLowerCaseOrEmpty(String text) {
        String lowerCase;
        if (text != null) {
            lowerCase = text.toLowerCase(Locale.ROOT);
        } else {
            lowerCase = "";
        }
        return lowerCase;
    }

    /**
     * Copies contact rows into a new cursor with columns _id, display_name, data1 and photo_uri,
     * led by firstRow when one is given. Bits 2 and 4 of mask discard firstRow and numberFilter
     * respectively. A row is kept only when its contact id differs from the last copied row, so
     * duplicates are removed only when rows of one contact are adjacent: ids 5, 5, 7 give 5, 7,
     * but 5, 7, 5 give all three.
     */
    public static MatrixCursor filterContacts(Cursor cursor, Object[] firstRow, SwitchFunction numberFilter, int mask) {
        if ((mask & 2) != 0) {
            firstRow = null;
        }
        if ((mask & 4) != 0) {
            numberFilter = null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "display_name", "data1", "photo_uri"});
        if (firstRow != null) {
            matrixCursor.addRow(firstRow);
        }

        long lastContactId = -1;
        // Rewinding to before the first row makes the whole cursor be read whatever its current
        // position; afterwards it is left past the last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            long contactId = cursor.getLong(cursor.getColumnIndexOrThrow("contact_id"));

            String number = MenuUtils.getStringOrThrow(cursor, "data1");
            // A null number is passed to the filter as an empty string but stored as null.
            // lastContactId moves only when a row is added, so if one number of a contact is
            // rejected, a later number of the same contact can still be taken.
            if (contactId != lastContactId && (numberFilter == null || ((Boolean) numberFilter.invoke(number == null ? "" : number)).booleanValue())) {
                String displayName = MenuUtils.getStringOrThrow(cursor, "display_name");
                String photoUri = MenuUtils.getStringOrThrow(cursor, "photo_uri");
                matrixCursor.addRow(new Object[]{Long.valueOf(contactId), displayName, number, photoUri});
                lastContactId = contactId;
            }
        }
        return matrixCursor;
    }

    /**
     * Lowercases with the root locale, then trims; null becomes an empty string.
     */
    public static String normalize(String text) {
        return toLowerCaseOrEmpty(text).trim();
    }

    /**
     * Derives a cache entry from the response headers. It returns null when the headers are
     * missing or when Cache-Control contains no-cache or no-store. With Cache-Control, Expires is
     * ignored and softTtl is now plus max-age seconds; ttl also adds stale-while-revalidate unless
     * must-revalidate or proxy-revalidate is present. Without Cache-Control, the span from Date to
     * Expires is added to now.
     */
    public static CacheEntry parseCacheHeaders(FrameCache response) {
        long currentTimeMillis = System.currentTimeMillis();
        Map headers = (Map) response.headers;
        if (headers == null) {
            return null;
        }
        String dateHeader = (String) headers.get("Date");
        long serverDate = dateHeader != null ? parseHttpDate(dateHeader) : 0L;
        String cacheControl = (String) headers.get("Cache-Control");
        boolean hasCacheControl;
        boolean mustRevalidate;
        long maxAge;
        long staleWhileRevalidate;
        if (cacheControl != null) {
            hasCacheControl = true;
            maxAge = 0;
            staleWhileRevalidate = 0;
            mustRevalidate = false;
            // Directives are compared after trimming and are case-sensitive. A malformed number
            // leaves the previous value, and a repeated directive keeps its last valid value.
            for (String token : cacheControl.split(",", 0)) {
                String directive = token.trim();
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                }
                if (directive.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(directive.substring(8));
                    } catch (Exception e) {
                        // malformed values are ignored
                    }
                } else if (directive.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(directive.substring(23));
                    } catch (Exception e) {
                        // malformed values are ignored
                    }
                } else if (directive.equals("must-revalidate") || directive.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        } else {
            hasCacheControl = false;
            maxAge = 0;
            staleWhileRevalidate = 0;
            mustRevalidate = false;
        }
        String expiresHeader = (String) headers.get("Expires");
        long expires = expiresHeader != null ? parseHttpDate(expiresHeader) : 0L;
        String lastModifiedHeader = (String) headers.get("Last-Modified");
        long lastModified = lastModifiedHeader != null ? parseHttpDate(lastModifiedHeader) : 0L;
        String etag = (String) headers.get("ETag");
        long softExpire;
        long finalExpire;
        if (hasCacheControl) {
            // Example: now is 1,000,000 ms, max-age=60 and stale-while-revalidate=30, giving
            // softTtl 1,060,000 and ttl 1,090,000; with must-revalidate both are 1,060,000.
            softExpire = (maxAge * 1000) + currentTimeMillis;
            if (!mustRevalidate) {
                finalExpire = softExpire + staleWhileRevalidate * 1000;
            } else {
                finalExpire = softExpire;
            }
        } else if (serverDate <= 0 || expires < serverDate) {
            softExpire = 0;
            finalExpire = 0;
        } else {
            // Example: Expires 120,000 ms after Date gives softTtl and ttl of now plus 120,000.
            // The span is added to the local clock, so the offset between server and device clocks
            // does not shift it.
            softExpire = expires - serverDate + currentTimeMillis;
            finalExpire = softExpire;
        }
        CacheEntry entry = new CacheEntry();
        entry.data = (byte[]) response.data;
        entry.etag = etag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = (List) response.allHeaders;
        return entry;
    }

    /**
     * Returns the charset parameter from Content-Type, or defaultCharset when the headers, the
     * header or the parameter is missing. The first segment is skipped as the media type, the name
     * match is case-sensitive, and the value is returned as written, quotes included. Example:
     * text/html; charset=UTF-8 gives UTF-8. A bare charset= gives the default, because split drops
     * the empty trailing part.
     */
    public static String parseCharset(String defaultCharset, Map headers) {
        String contentType;
        if (headers != null && (contentType = (String) headers.get("Content-Type")) != null) {
            String[] parts = contentType.split(";", 0);
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Parses an RFC 1123 date in GMT into epoch milliseconds and returns 0 on failure. A new
     * SimpleDateFormat is made on each call, since the class is not thread-safe, and Locale.US
     * fixes the English day and month names. The inputs 0 and -1 are logged only at debug level;
     * any other failure logs an error together with the exception.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            if ("0".equals(dateStr) || "-1".equals(dateStr)) {
                RequestLog.debug("Unable to parse dateStr: %s, falling back to 0", dateStr);
                return 0L;
            }
            Log.e("Volley", RequestLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            return 0L;
        }
    }

    /**
     * Pulses the view between scale 1 and 1.3, starting from 1. Repeat mode 2 is reverse, so 5
     * repeats give 6 passes of 300 ms each, out and back three times, ending at scale 1 after 1.8
     * s. The started animator is returned so the caller can cancel it.
     */
    public static ObjectAnimator animatePulse(View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);

        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.30f),
                PropertyValuesHolder.ofFloat("scaleY", 1.30f));
        ofPropertyValuesHolder.setDuration(300L);
        ofPropertyValuesHolder.setRepeatMode(2);
        ofPropertyValuesHolder.setRepeatCount(5);
        ofPropertyValuesHolder.start();
        return ofPropertyValuesHolder;
    }

    /**
     * Shows the name, or an empty string, in textView. It fills imageView by priority: photoUri,
     * then the saved per-number file, then a generated avatar when name is non-empty, and
     * otherwise a load with a null model. Either view may be null and is then skipped.
     */
    public static void loadAvatar(TextView textView, ImageView imageView, String name, String phoneNumber, String photoUri, Integer color) {
        if (textView != null) {
            textView.setText(name != null ? name : "");
        }
        if (imageView != null) {
            File file = new File(imageView.getContext().getFilesDir(), ConcatHelper.concat("telegramUser", StringHelper.stripChar(phoneNumber, '+'), ".jpg"));

            if (photoUri != null) {
                // The generated avatar is the placeholder while the URI loads, and
                // AvatarLoadListener receives the views, file, colour and names to handle the
                // outcome.
                ImageRequest request = com.bumptech.glide.a.e(imageView).loadUri(Uri.parse(photoUri));
                Context context = imageView.getContext();
                ((ImageRequestBuilder) request.placeholder(createAvatarDrawable(context, name == null ? phoneNumber : name, phoneNumber, color))).apply(GlideRequestOptions.defaultOptions()).listener(new AvatarLoadListener(imageView, textView, file, color, name, phoneNumber)).into(imageView);
                return;
            }
            if (file.exists()) {
                // Recursing with the file's URI reaches the photoUri branch, so this recursion
                // goes only one level deep.
                loadAvatar(textView, imageView, name, phoneNumber, Uri.fromFile(file).toString(), color);
                return;
            }
            if (name != null && !name.equals("")) {
                ImageRequestManager manager = com.bumptech.glide.a.e(imageView);
                // The pending request on this view is cleared before the generated drawable is
                // set, so an earlier load cannot later replace it.
                manager.clear(new ViewClearTarget(imageView));
                Context context = imageView.getContext();
                imageView.setImageDrawable(createAvatarDrawable(context, name, phoneNumber, color));
                return;
            }
            com.bumptech.glide.a.e(imageView).loadModel(null).into(imageView);
        }
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError unchanged, and returns normally
     * for anything else. A caller can therefore call it first inside a catch-all and then handle
     * ordinary failures.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    /**
     * Maps a zero-based index to the one-based value at that slot, so 0 to 5 give 1 to 6; for
     * example, 2 gives 3. Any other index, such as 9 or -1, finds no slot and yields the default
     * 1.
     */
    public static int mapIndex(int index) {
        int[] values = {1, 2, 3, 4, 5, 6};
        int position = 0;
        int result = 0;
        while (true) {
            if (position < 6) {
                int value = values[position];
                int zeroBased = value - 1;
                if (value != 0) {
                    if (zeroBased == index) {
                        result = value;
                        break;
                    }
                    position++;
                } else {
                    throw null;
                }
            } else {
                break;
            }
        }
        return result == 0 ? 1 : result;
    }

    /**
     * Walks top-level MP4 boxes from the input. It returns true when the first box passes the type
     * and brand checks and, if requireVideoBox is set, a later box has the wanted type. A failed
     * read, a malformed size or a failed check ends the walk with false.
     */
    public static boolean findMp4Box(zzagf input, boolean requireVideoBox) {
        long boxSize;
        long headerSize;
        zzey buffer = new zzey(16);
        boolean firstBox = true;
        while (true) {
            buffer.y(8);
            if (!input.u(buffer.a, 0, 8, true)) {
                break;
            }

            long size = buffer.N();

            int type = buffer.b();

            if (size == 1) {
                // 64-bit extended box size
                if (!input.u(buffer.a, 8, 8, true)) {
                    break;
                }
                buffer.C(16);
                boxSize = buffer.j();

                // The extended form makes the header 16 bytes instead of 8, and this header size
                // is subtracted below to get the payload size.
                headerSize = 16;
            } else {

                boxSize = size;

                headerSize = 8;
            }
            // A size smaller than its own header, including 0, cannot be walked and ends the
            // search.
            if (boxSize < headerSize) {
                break;
            }
            // Example: a 24-byte box with an 8-byte header leaves 16 payload bytes.
            int payloadSize = (int) (boxSize - headerSize);
            if (firstBox) {
                // first box must be 'ftyp' with the 'heic' major brand
                if (type != 1718909296 || payloadSize < 8) {
                    break;
                }
                buffer.y(4);
                input.u(buffer.a, 0, 4, false);
                if (buffer.b() != 1751476579) {
                    break;
                }
                if (!requireVideoBox) {
                    return true;
                }
                // The 4-byte brand word checked above counts against the payload, so only the rest
                // is skipped.
                payloadSize -= 4;
                input.f(payloadSize, false);
                firstBox = false;
            } else {
                // 'mpvd' box
                if (type == 1836086884) {
                    return true;
                }
                // A zero-length payload skips nothing, and the loop goes straight to the next
                // header.
                if (payloadSize != 0) {
                    input.f(payloadSize, false);
                }
            }
        }
        return false;
    }

    /**
     * Collects the items of an XML directory element into a list. With containerPrefix C and
     * itemPrefix P, items are read when the check against C:Item passes, the values for P:Mime,
     * P:Semantic, P:Length and P:Padding are fetched, and the loop condition checks against
     * C:Directory. The first item lacking Mime or Semantic makes the result s.e instead of a
     * partial list. Length and Padding default to 0 and go through Long.parseLong, which throws
     * NumberFormatException on text that is not a number.
     */
    public static com.google.android.gms.internal.ads.s parseDirectoryItems(XmlPullParser xmlPullParser, String containerPrefix, String itemPrefix) throws IOException, XmlPullParserException {
        ListConstant unusedConstant = zzgzb.b;
        zzgyy items = new zzgyy(4);
        do {
            String itemTag = containerPrefix.concat(":Item");
            xmlPullParser.next();
            if (zzfz.b(xmlPullParser, itemTag)) {
                String mimeAttribute = itemPrefix.concat(":Mime");
                String semanticAttribute = itemPrefix.concat(":Semantic");
                String lengthAttribute = itemPrefix.concat(":Length");
                String paddingAttribute = itemPrefix.concat(":Padding");
                String mime = zzfz.c(xmlPullParser, mimeAttribute);
                String semantic = zzfz.c(xmlPullParser, semanticAttribute);
                String length = zzfz.c(xmlPullParser, lengthAttribute);
                String padding = zzfz.c(xmlPullParser, paddingAttribute);
                if (mime == null || semantic == null) {
                    return com.google.android.gms.internal.ads.s.e;
                }
                // Semantic is only checked for presence; each stored item holds the mime, length
                // and padding.
                items.c(new zzajj(mime, length != null ? Long.parseLong(length) : 0L, padding != null ? Long.parseLong(padding) : 0L));
            }
        } while (!zzfz.a(xmlPullParser, containerPrefix.concat(":Directory")));
        return items.f();
    }
}
