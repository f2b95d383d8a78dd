/*
 * Groups many unrelated helpers that share three untyped fields, owner, dialogView and context,
 * whose meaning is set by the constructor that filled them. The modes are confirm and schedule
 * dialogs, an atomic file with ".new" and ".bak" siblings, a startup-initializer registry, a
 * conversation contact cache, a model-loader registry, a stream-extractor chooser, widget
 * measuring, and an analytics-event waiter. Each instance method casts the fields to the types its
 * own mode stored, so calling it on an instance built for another mode can throw
 * ClassCastException. Several flows need a set call order: openOutputStream, then finishWrite or
 * failWrite; setBackendName before build; the confirm-dialog constructor before the button setters
 * and showDialog.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.R;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.telegram.Telegram$User;
import com.soltetix.messenger.utils.ConversationContactCache$Contact;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class Builder implements AnalyticsEventListener, AnalyticsEventSink {
    /**
     * Set once by getInstance while holding INSTANCE_LOCK. It is volatile so that a thread seeing
     * it non-null in the unlocked check also sees a fully constructed object.
     */
    public static volatile Builder instance;
    public static final Object INSTANCE_LOCK = new Object();
    public static final DefaultConfig DEFAULT_CONFIG = new DefaultConfig((byte) 0);
    public static final SharedFactory DEFAULT_FACTORY = new SharedFactory((byte) 4);
    /**
     * Receiver of the property references that assertBackgroundThread and assertBlockingThread
     * invoke to test the current thread.
     */
    public static final ThreadChecker LOGGER = new ThreadChecker();
    public static final Object STARTUP_LOCK = new Object();
    public static final RetryAction SHORT_TIMEOUT = new RetryAction(2, -9223372036854775807L);
    public static final RetryAction LONG_TIMEOUT = new RetryAction(3, -9223372036854775807L);
    /**
     * Returned by getModelLoaders when nothing matched only because every matching entry was
     * skipped as already being built further up the call chain.
     */
    public static final EmptyLoader EMPTY_RESULT = new EmptyLoader((byte) 2);

    /**
     * These three fields change meaning with the constructor used; each method below reads them as
     * the types its own constructor stored.
     */
    public Object context;
    public Object dialogView;
    public Object owner;

    /**
     * With kind 18 this builds calendar day styles; any other kind, including the 1 passed by
     * getInstance, builds the startup registry. In that mode context holds the application
     * context, dialogView the discovered initializer classes and owner the class-to-result cache.
     * The application context is used because an activity passed to the shared singleton would
     * otherwise be held for the life of the process.
     */
    public Builder(Context context, byte kind) {

        switch (kind) {
            case 18:

                // The style resource comes from the theme's materialCalendarStyle attribute and is
                // read as the materialCalendar styleable array. The integer indices below are
                // positions in that array, and a missing entry yields resource id 0.
                TypedArray ta =
                        context.obtainStyledAttributes(
                                SupportUtils.resolveOrThrow(context, R.attr.materialCalendarStyle, CalendarPicker.class.getCanonicalName())
                                        .data,
                                ResourceIds.materialCalendar);
                // owner, dialogView and context keep the styles read from indices 4, 9 and 10.
                owner = DayItemStyle.create(context, ta.getResourceId(4, 0));
                DayItemStyle.create(context, ta.getResourceId(2, 0));
                DayItemStyle.create(context, ta.getResourceId(3, 0));
                DayItemStyle.create(context, ta.getResourceId(5, 0));
                ColorStateList dayStrokeColor =
                        Transactions.getColorStateList(
                                context,
                                ta,
                                7
                        );
                dialogView = DayItemStyle.create(context, ta.getResourceId(9, 0));
                DayItemStyle.create(context, ta.getResourceId(8, 0));
                this.context = DayItemStyle.create(context, ta.getResourceId(10, 0));
                Paint rangeHighlightPaint = new Paint();
                rangeHighlightPaint.setColor(dayStrokeColor.getDefaultColor());
                // The TypedArray goes back to the framework's pool only after its last read. The
                // return is needed so the default branch does not overwrite the three fields.
                ta.recycle();
                return;

            default:
                this.context = context.getApplicationContext();
                this.dialogView = new HashSet();
                this.owner = new HashMap();
        }
    }

    public Builder(Object owner, Object dialogView, Object context) {
        this.owner = owner;
        this.dialogView = dialogView;
        this.context = context;
    }

    /**
     * Fills the same fields as the three-argument constructor, but takes them in context, owner,
     * dialogView order. The boolean only picks this overload and is never read.
     */
    public Builder(Object context, Object owner, Object dialogView, boolean flag) {
        this.context = context;
        this.owner = owner;
        this.dialogView = dialogView;
    }

    /**
     * Schedule-dialog mode: dialogView holds the DatePicker, context the TimePicker, and owner the
     * DialogBuilder whose view is the inflated layout. setDate and setupOkCancelButtons depend on
     * exactly this arrangement.
     */
    public Builder(Context context, String address) {
        int flag = App.pendingIntentMutableFlag;
        // the theme index is an offset from the first app theme style
        int theme = AppUtils.getApp(context).getSubscriptionInfos().getThemeIndex(address) + 2132017166;
        // The themed context inflates the pickers with the same theme id that is passed to the
        // DialogBuilder below, so the content and the dialog use one theme.
        View view = LayoutInflater.from(new ThemedContext(context, theme)).inflate(com.sms.messenger.R.layout.dialog_schedule, null);
        dialogView = (DatePicker) view.findViewById(com.sms.messenger.R.id.datePicker);
        TimePicker timePicker = (TimePicker) view.findViewById(com.sms.messenger.R.id.timePicker);
        this.context = timePicker;
        // The picker follows the device's 12- or 24-hour setting, so times display the same way as
        // elsewhere on the device.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        DialogBuilder dialogBuilder = new DialogBuilder(context, theme);
        dialogBuilder.setView(view);
        owner = dialogBuilder;
    }

    /**
     * Confirm-dialog mode: the inflated view, kept in owner, is the only state. The button, color,
     * confetti, ad and show methods all look up their children inside it.
     */
    public Builder(Context context, int imageRes, String title, CharSequence text) {
        View view = LayoutInflater.from(context).inflate(com.sms.messenger.R.layout.dialog_confirm, null);
        owner = view;
        ((ImageView) view.findViewById(com.sms.messenger.R.id.imageView)).setImageResource(imageRes);
        TextView titleView = (TextView) view.findViewById(com.sms.messenger.R.id.textView_title);
        titleView.setText(title);
        // An empty title hides the title view (8 is View.GONE), so no blank row is left above the
        // text.
        if (title.length() == 0) {
            titleView.setVisibility(8);
        }
        ((TextView) view.findViewById(com.sms.messenger.R.id.textView_text)).setText(text);
        // The root layout gets a click listener here; applyDialogColors later removes it by
        // setting null.
        view.findViewById(com.sms.messenger.R.id.layout_root).setOnClickListener(new RootClickListener(this, (byte) 19));
    }

    /**
     * Atomic-file mode: owner is the real file, dialogView is a "<path>.new" sibling that receives
     * writes, and context is a "<path>.bak" sibling. When the ".bak" file exists it is restored
     * over the real file. For example, data.json pairs with data.json.new and data.json.bak.
     */
    public Builder(File file) {
        this.owner = file;
        dialogView = new File(file.getPath() + ".new");
        context = new File(file.getPath() + ".bak");
    }

    /**
     * The layout argument is not stored. Only the container, header and custom view are kept, in
     * owner, dialogView and context.
     */
    public Builder(ConstraintLayout layout, FrameLayout container, View header, View customView) {
        owner = container;
        dialogView = header;
        context = customView;
    }

    /**
     * Field-collection mode: owner and dialogView start as empty FieldMaps that map a Field to a
     * group of typed values; addFieldValue fills dialogView. mergeFieldMaps later writes both maps
     * into the object held in context.
     */
    public Builder(Object context) {
        owner = FieldMap.create();
        dialogView = FieldMap.create();
        this.context = context;
    }

    /**
     * Leaves every field null. build reports the ones that are still null, so setBackendName and
     * the other setters must run first.
     */
    public Builder() {}

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing first callers from each creating one. Only the first caller's context is used; the
     * contexts passed on later calls are ignored.
     */
    public static Builder getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new Builder(context, (byte) 1);
                }
            }
        }
        return instance;
    }

    /**
     * Moves src onto dst by renaming. A directory at dst is deleted first, because a file cannot
     * be renamed onto a directory. Both failures are only logged, so callers cannot tell whether
     * dst was replaced.
     */
    public static void replaceFile(final File src, final File dst) {
        if (dst.isDirectory() && !dst.delete()) {
            Log.e("AtomicFile", "Failed to delete file which is a directory " + dst);
        }

        if (!src.renameTo(dst)) {
            Log.e("AtomicFile", "Failed to rename " + src + " to " + dst);
        }
    }

    /**
     * Both getters need the confirm-dialog view in owner and return null when the layout lacks the
     * id.
     */
    public final ImageView getImageView() {
        return (ImageView) ((View) owner).findViewById(com.sms.messenger.R.id.imageView);
    }

    public final Button getPositiveButton() {
        return (Button) ((View) owner).findViewById(com.sms.messenger.R.id.button_positive);
    }

    /**
     * Bit 4 of i drops the callback: i = 4 attaches a listener with a null callback, while i = 0
     * keeps the callback. Setting visibility 0 (View.VISIBLE) shows the button whatever state the
     * layout gave it.
     */
    public static void setupNegativeButton(Builder obj, String str, Callback callback, int i) {
        Callback callback2 = (i & 4) != 0 ? null : callback;
        Button button = (Button) ((View) obj.owner).findViewById(com.sms.messenger.R.id.button_negative);
        button.setText(str);
        // Clearing all four compound drawables removes any icon a previous setup left on this
        // button.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        button.setOnClickListener(new ButtonClickListener(obj, callback2, (byte) 2));
        button.setVisibility(0);
    }

    /**
     * Each bundle key whose value equals the androidx_startup string is taken as a class name.
     * Only classes assignable to StartupInitializer go into dialogView, and each discovered class
     * is then initialized, sharing one in-progress set. A null bundle does nothing, and an unknown
     * class name aborts with StartupFailure.
     */
    public final void initializeFromBundle(Bundle bundle) {
        HashSet discovered = (HashSet) dialogView;
        String string = ((Context) context).getString(com.sms.messenger.R.string.androidx_startup);

        try {
            if (bundle != null) {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        Class clazz = Class.forName(key);
                        if (StartupInitializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // Every class in dialogView is visited, including ones found on earlier calls.
                // Those already cached in owner return at once.
                for (Class clazz : (HashSet<Class>) discovered) {
                    initializeComponent(clazz, initializing);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new StartupFailure(exception, (byte) 18);
        }
    }

    /**
     * Returns the cached result for clazz or creates it. The initializer is built through its
     * no-argument constructor, its dependencies are initialized first, then create runs with the
     * context and the result is cached in owner. initializing holds the classes on the current
     * path, so if A depends on B and B depends on A, the second visit to A throws the cycle error.
     * Any failure during creation is wrapped in StartupFailure.
     */
    public final Object initializeComponent(Class clazz, HashSet initializing) {
        Object invoke;
        Map concurrentHashMap = (HashMap) owner;

        boolean tracing = TraceUtils.isEnabled();

        try {
            if (tracing) {
                Trace.beginSection(TraceUtils.sectionName(clazz.getSimpleName()));
            }

            if (initializing.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }

            if (!concurrentHashMap.containsKey(clazz)) {
                initializing.add(clazz);
                try {
                    // A class without a no-argument constructor throws here; the catch below wraps
                    // that error in StartupFailure.
                    Constructor declaredConstructor = clazz.getDeclaredConstructor(new Class[0]);
                    StartupInitializer initializer = (StartupInitializer) declaredConstructor.newInstance(new Object[0]);
                    List list = initializer.dependencies();
                    if (!list.isEmpty()) {
                        for (Class dependency : (List<Class>) list) {
                            // Dependencies already cached are skipped. The others recurse with the
                            // same initializing set, so cycles spanning several levels are still
                            // detected.
                            if (!concurrentHashMap.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }

                    invoke = initializer.create((Context) context);
                    // The class leaves the path set before its result is cached, so a later
                    // request from an unrelated branch gets the cached value instead of a cycle
                    // error.
                    initializing.remove(clazz);
                    concurrentHashMap.put(clazz, invoke);
                } catch (Throwable exception) {
                    throw new StartupFailure(exception, (byte) 18);
                }

            } else {
                invoke = concurrentHashMap.get(clazz);
            }

            return invoke;

        } finally {
            // Runs in finally so the trace section opened above is closed whether the method
            // returns or throws.
            Trace.endSection();
        }
    }

    /**
     * Asks LOGGER through a property reference whether this is a background thread. On failure it
     * writes a debug line only when that level (3, Log.DEBUG) is enabled for the tag. It never
     * throws, so the caller continues on any thread.
     */
    public static void assertBackgroundThread() {
        if (!((Boolean) new ThreadCheckReference(0, LOGGER, ThreadChecker.class, "isBackgroundThread", "isBackgroundThread()Z", 0, (byte) 0).invoke()).booleanValue()) {
            String message = "Must be called on a background thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    /**
     * Same pattern as assertBackgroundThread, but for the blocking-thread check; a failed check
     * only logs.
     */
    public static void assertBlockingThread() {
        if (!((Boolean) new ThreadCheckReference(0, LOGGER, ThreadChecker.class, "isBlockingThread", "isBlockingThread()Z", 0, (byte) 1).invoke()).booleanValue()) {
            String message = "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    /**
     * Resizes parent to widthSpec by heightSpec while its minimum width and height are zero, then
     * restores the minimums, clamping negative ones to zero. Saved minimums of -5 and 40 come back
     * as 0 and 40. The container held in context then records type as its pass and runs layout.
     */
    public final void applyLayoutSize(WidgetContainer parent, int type, int widthSpec, int heightSpec) {
        int oldPaddingLeft = parent.minWidth;
        int oldPaddingTop = parent.minHeight;
        parent.minWidth = 0;
        parent.minHeight = 0;
        parent.setWidth(widthSpec);
        parent.setHeight(heightSpec);
        if (oldPaddingLeft < 0) {
            parent.minWidth = 0;
        } else {
            parent.minWidth = oldPaddingLeft;
        }

        if (oldPaddingTop < 0) {
            parent.minHeight = 0;
        } else {
            parent.minHeight = oldPaddingTop;
        }

        WidgetContainer container = (WidgetContainer) context;
        container.pass = type;
        container.layout();
    }

    /**
     * Switches the confirm view to a dark overlay: translucent black root, no window background,
     * and white title, text and bottom-button text. Removing the root's click listener means taps
     * on the backdrop no longer reach the listener set in the constructor.
     */
    public final void applyDialogColors() {
        View dialog = (View) owner;
        View backgroundView = dialog.findViewById(com.sms.messenger.R.id.layout_root);
        Resources resources = backgroundView.getContext().getResources();
        ThreadLocal threadLocal = ResourceCompatHelper.threadLocalValue;
        backgroundView.setBackgroundColor(resources.getColor(com.sms.messenger.R.color.black_transparent, null));
        backgroundView.setOnClickListener(null);
        dialog.findViewById(com.sms.messenger.R.id.layout_window).setBackgroundResource(0);
        TextView titleView = dialog.findViewById(com.sms.messenger.R.id.textView_title);
        titleView.setTextColor(dialog.getContext().getResources().getColor(com.sms.messenger.R.color.white, null));
        TextView textView = dialog.findViewById(com.sms.messenger.R.id.textView_text);
        textView.setTextColor(dialog.getContext().getResources().getColor(com.sms.messenger.R.color.white, null));
        Button bottomButton = dialog.findViewById(com.sms.messenger.R.id.button_bottom);
        bottomButton.setTextColor(dialog.getContext().getResources().getColor(com.sms.messenger.R.color.white, null));
    }

    /**
     * Recovers before reading. A ".bak" file is renamed over the real file, and a ".new" file next
     * to an existing real file is deleted as outdated. A missing real file after recovery makes
     * FileInputStream throw FileNotFoundException, and the stream is closed in finally on every
     * path.
     */
    public final byte[] readFileBytes() throws IOException {
        File tempFile = (File) dialogView;
        File originalFile = (File) owner;
        File backupFile = (File) context;
        if (backupFile.exists()) {
            replaceFile(backupFile, originalFile);
        }

        if (tempFile.exists() && originalFile.exists()) {
            if (!tempFile.delete()) {
                Log.e("AtomicFile", "Failed to delete outdated new file " + tempFile);
            }
        }

        FileInputStream inputStream = new FileInputStream(originalFile);

        byte[] dst;
        label47:
        {
            byte[] result;
            try {
                // The buffer starts at available() bytes. After each read it grows to pos plus
                // available() when more is reported than fits. For example, available 100 gives a
                // 100-byte read, available then 0, and a zero-length read that returns 0 and ends
                // the loop with the 100-byte array. An empty file gives an empty array.
                result = new byte[inputStream.available()];
                int pos = 0;

                while (true) {
                    // dst is reassigned before every read, so the label exit returns the buffer
                    // currently in use, including one just enlarged.
                    dst = result;
                    int amt = inputStream.read(result, pos, result.length - pos);
                    if (amt <= 0) {
                        break label47;
                    }

                    pos += amt;
                    amt = inputStream.available();
                    int i = result.length - pos;
                    if (amt > i) {
                        dst = new byte[amt + pos];
                        System.arraycopy(result, 0, dst, 0, pos);
                        result = dst;
                    }
                }
            } finally {
                inputStream.close();
            }

        }

        return dst;
    }

    /**
     * Writes go to the ".new" file in dialogView, despite the local name, after any ".bak" is
     * restored over the real file. If opening fails, the parent directories are created and the
     * open is retried. Failures are reported and null is returned, so callers must check for null
     * and end with finishWrite or failWrite.
     */
    public final FileOutputStream openOutputStream() {
        File originalFile = (File) dialogView;
        File backupFile = (File) context;
        if (backupFile.exists()) {
            replaceFile(backupFile, (File) owner);
        }

        try {
            return new FileOutputStream(originalFile);
        } catch (FileNotFoundException e1) {
            if (originalFile.getParentFile().mkdirs()) {
                try {
                    return new FileOutputStream(originalFile);
                } catch (FileNotFoundException e2) {
                    IoExceptions.raise(TextJoin.withPrefix(originalFile, "Failed to create new file "), e2);
                    return null;
                }
            } else {
                LogUtil.error(TextJoin.withPrefix(originalFile, "Failed to create directory for "));
                return null;
            }
        }
    }

    /**
     * Abandons a write: syncs and closes the stream, logging instead of throwing, then deletes the
     * ".new" file so the real file keeps its previous contents.
     */
    public final void failWrite(FileOutputStream fileOutputStream) {
        File f = (File) dialogView;
        try {
            fileOutputStream.getFD().sync();
        } catch (IOException e1) {
            Log.e("AtomicFile", "Failed to sync file output stream");
        }
        try {
            fileOutputStream.close();
        } catch (IOException e1) {
            Log.e("AtomicFile", "Failed to close file output stream", e1);
        }
        if (!f.delete()) {
            Log.e("AtomicFile", "Failed to delete new file " + f);
        }
    }

    /**
     * Commits a write. The stream is synced to disk and closed before the ".new" file is renamed
     * over the real file, so the rename does not publish bytes still held in buffers. Errors are
     * logged rather than thrown.
     */
    public final void finishWrite(FileOutputStream fileOutputStream) {
        try {
            fileOutputStream.getFD().sync();
        } catch (IOException e1) {
            Log.e("AtomicFile", "Failed to sync file output stream");
        }
        try {
            fileOutputStream.close();
        } catch (IOException e1) {
            Log.e("AtomicFile", "Failed to close file output stream", e1);
        }
        replaceFile((File) dialogView, (File) owner);
    }

    /**
     * Does nothing unless both ids are non-null. It creates an empty marker file named with the
     * "aqs." prefix plus str2, so the file's name alone records the id. An existing file is left
     * alone, and an IOException is only logged as a warning.
     */
    public static void persistSessionId(SessionFileStore dir, String str, String str2) {
        if (str != null && str2 != null) {
            try {
                dir.getSessionFile(str, "aqs.".concat(str2)).createNewFile();
            } catch (IOException e) {
                Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
            }
        }
    }

    /**
     * Reloads at most once per hour: 3600000 ms is 60 minutes, so with a stored time of 10:00
     * nothing runs until after 11:00. Thread ids come from the cursor rows after its current
     * position, and the cursor is moved back afterwards so the caller's position is unchanged.
     */
    public final void reloadContactCache(Cursor c) throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        SettingsStore settings = (SettingsStore) dialogView;
        long h = settings.preferences.getLong("conversationContactCacheReloaded181031", 0);
        if (currentTimeMillis - h <= 3600000) return;
        ArrayList arrayList = new ArrayList();
        int position = c.getPosition();
        while (c.moveToNext()) {
            arrayList.add(Long.valueOf(c.getLong(c.getColumnIndexOrThrow("thread_id"))));
        }
        c.moveToPosition(position);

        int i = App.pendingIntentMutableFlag;
        AppUtils.logDebug("ConversationContactCache.ReloadAsyncTask", "Starting");
        // resolveContact writes into this copy, not into the map held in context. The copy reaches
        // the main thread through the runnables posted below.
        Map mutableMap = new HashMap((Map) context);
        ValueHolder2 resolvedCount = new ValueHolder2();
        FlagHolder hasPublished = new FlagHolder();

        Iterator it = arrayList.iterator();
        int number = 0;
        while (it.hasNext()) {
            if (resolveContact(((Number) it.next()).longValue(), mutableMap)) {
                resolvedCount.value++;
            }
            number++;
            // The check matches exactly once, when the twentieth thread has been processed, so
            // with 50 threads one snapshot is posted after 20. The full result is posted at the
            // end; hasPublished records that the snapshot was sent.
            if (number == 20) {
                Map mutableMap2 = new HashMap(mutableMap);
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, mutableMap2, (byte) 2));
                hasPublished.value = true;
            }
        }

        long e = System.currentTimeMillis();
        // The reload time is stored even when nothing changed, which starts the next one-hour
        // wait.
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putLong("conversationContactCacheReloaded181031", e);
        editor.apply();
        int integer = App.pendingIntentMutableFlag;
        AppUtils.logDebug("ConversationContactCache.ReloadAsyncTask", "Finished");
        // The cache file is rewritten only when at least one contact changed or was added.
        if (resolvedCount.value > 0) {
            writeContactCacheFile(mutableMap);
        }
        new Handler(Looper.getMainLooper()).post(new ReloadResultRunnable(resolvedCount, this, mutableMap, hasPublished, (byte) 0));
    }

    /**
     * Serializes the whole map as UTF-8 JSON into a fixed file in the cache directory of the
     * context held in owner, replacing the old contents. If writing fails, the stream is closed
     * with that error kept as the one thrown; otherwise it is closed after the write.
     */
    public final void writeContactCacheFile(Map<Long, ConversationContactCache$Contact> conversationContact) throws IOException {
        FileOutputStream fileOutputStream =
                new FileOutputStream(
                        new File(
                                ((Context) owner).getCacheDir(),
                                "conversationContactCache181031.json"
                        )
                );

        try {
            byte[] bytes = new JsonCodec().toJson(conversationContact).getBytes(TextCharsets.UTF_8);
            fileOutputStream.write(bytes);

        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                TypefaceLoader.closeSuppressed(fileOutputStream, e);
            }
        }

        fileOutputStream.close();
    }

    /**
     * With a callback, the text is underlined (8 is Paint.UNDERLINE_TEXT_FLAG) and clicks go to
     * the callback. With null, the text is dimmed to textLighter and no listener is attached. The
     * button is shown in both cases.
     */
    public final void setupBottomButton(String str, Callback callback) {
        View dialog = (View) owner;
        Button button = (Button) dialog.findViewById(com.sms.messenger.R.id.button_bottom);
        button.setText(str);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        if (callback != null) {
            button.setPaintFlags(button.getPaintFlags() | 8);
            button.setOnClickListener(new ButtonClickListener(this, callback, (byte) 3));
        } else {
            Resources resources = dialog.getContext().getResources();
            ThreadLocal threadLocal = ResourceCompatHelper.threadLocalValue;
            button.setTextColor(resources.getColor(com.sms.messenger.R.color.textLighter, null));
        }

        button.setVisibility(0);
    }

    /**
     * Places iconId at the start. When iconId is non-zero, the end padding grows by the drawable's
     * intrinsic width, so a 48-pixel icon adds 48 pixels at the end to offset the space it takes
     * at the start. iconId 0 leaves the padding unchanged.
     */
    public final void setupPositiveButton(String str, int iconId, Callback callback) {
        View dialog = (View) owner;
        Button button = (Button) dialog.findViewById(com.sms.messenger.R.id.button_positive);
        button.setText(str);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
        if (iconId != 0) {
            int iconWidth = 0;
            Resources resources = dialog.getContext().getResources();
            ThreadLocal threadLocal = ResourceCompatHelper.threadLocalValue;

            Drawable drawable = resources.getDrawable(iconId, null);

            if (drawable != null) {
                iconWidth = drawable.getIntrinsicWidth();
            }

            button.setPaddingRelative(
                    button.getPaddingStart(),
                    button.getPaddingTop(),
                    button.getPaddingEnd() + iconWidth,
                    button.getPaddingBottom()
            );
        }
        button.setOnClickListener(new ButtonClickListener(this, callback, (byte) 1));
    }

    /**
     * Each collected group becomes an array of its recorded element class through
     * FactoryHolder.toArray. Groups in owner are put into the map held in context, keyed by field,
     * while groups in dialogView are assigned to the matching fields of the object in context by
     * reflection.
     */
    public final void mergeFieldMaps() {
        FieldMap resolved = (FieldMap) owner;
        Iterator it = new FieldMapEntries(resolved, (byte) 0).iterator();
        while (true) {
            FieldMapIterator kIterator = (FieldMapIterator) it;
            if (!kIterator.hasNext()) break;
            Map.Entry entry = (Map.Entry) kIterator.next();
            ((Map) context).put(entry.getKey(), FactoryHolder.toArray(((TypedValues) entry.getValue()).type, ((TypedValues) entry.getValue()).values));
        }

        FieldMap incomplete = (FieldMap) dialogView;
        Iterator it2 = new FieldMapEntries(incomplete, (byte) 0).iterator();
        while (true) {
            FieldMapIterator kIterator = (FieldMapIterator) it2;
            if (!kIterator.hasNext()) break;
            Map.Entry entry2 = (Map.Entry) kIterator.next();
            ReflectionUtils.setFieldValue((Field) entry2.getKey(), context, FactoryHolder.toArray(((TypedValues) entry2.getValue()).type, ((TypedValues) entry2.getValue()).values));
        }
    }

    /**
     * Shows the confirm view from owner in a translucent-themed dialog. callback runs through the
     * dismiss listener and callback2 through the cancel listener. The shown dialog replaces
     * whatever dialogView held.
     */
    public final void showDialog(Callback callback, Callback callback2) {
        View view = (View) owner;
        DialogBuilder materialAlertDialogBuilder = new DialogBuilder(
                view.getContext(),
                com.sms.messenger.R.style.AppTheme_Translucent);
        materialAlertDialogBuilder.setView(view);
        DismissListener dismissListener = new DismissListener(
                this, callback, (byte) 1);

        DialogParams alertDialogParams = (DialogParams) materialAlertDialogBuilder.params;
        alertDialogParams.dismissListener = dismissListener;
        alertDialogParams.cancelListener = new CancelListener(this, callback2);
        ShownDialog alertDialog = materialAlertDialogBuilder.show();
        this.dialogView = alertDialog;
    }

    /**
     * Both buttons are registered without listeners so the builder creates them. The positive
     * button is reached through the shown dialog's controller, so its listener can only be
     * attached after show(). That listener receives the dialog together with callback2.
     */
    public final void setupOkCancelButtons(Callback2 callback2) {
        DialogBuilder builder = (DialogBuilder) owner;
        builder.setPositiveButton(
                com.sms.messenger.R.string.app_ok,
                null
        );
        builder.setNegativeButton(
                com.sms.messenger.R.string.app_cancel,
                null
        );
        ShownDialog dialog = builder.show();
        Button button = dialog.controller.positiveButton;
        button.setOnClickListener(new ActionClickListener2(this, callback2, dialog, (byte) 5));
    }

    /**
     * Makes the close button visible and routes its clicks to callback.
     */
    public final void setupCloseButton(Callback callback) {
        View dialog = (View) owner;
        ImageButton imageButton = dialog.findViewById(com.sms.messenger.R.id.button_close);
        imageButton.setVisibility(0);
        imageButton.setOnClickListener(new ButtonClickListener(this, callback, (byte) 0));
    }

    /**
     * Configures one confetti source: the six chat colors, one size setting, the default shape and
     * an emitter along the full width at relative height -0.01, just above the top edge. A
     * duration of Long.MAX_VALUE with a 0.01 interval keeps it emitting for as long as the system
     * runs.
     */
    public final void setupConfettiView() {
        Integer[] colorValues = new Integer[6];
        View dialog = (View) owner;
        KonfettiView konfettiView = (KonfettiView) dialog.findViewById(com.sms.messenger.R.id.confettiView);

        List shapes = FactoryHolder.listOf(ConfettiShape.DEFAULT_SHAPE);
        List size_dp = FactoryHolder.listOf(new ConfettiSize(0.0F, 8, 6));

        colorValues[0] = konfettiView.getContext().getColor(com.sms.messenger.R.color.chat00);
        colorValues[1] = konfettiView.getContext().getColor(com.sms.messenger.R.color.chat01);
        colorValues[2] = konfettiView.getContext().getColor(com.sms.messenger.R.color.chat02);
        colorValues[3] = konfettiView.getContext().getColor(com.sms.messenger.R.color.chat03);
        colorValues[4] = konfettiView.getContext().getColor(com.sms.messenger.R.color.chat04);
        colorValues[5] = konfettiView.getContext().getColor(com.sms.messenger.R.color.chat05);
        List colors = ListUtil.toList(colorValues);

        RelativeLine emitter = new RelativeLine(
                new RelativePoint(0.0, -0.01),
                new RelativePoint(1.0, -0.01)
        );

        EmitterSettings timeTaken = new EmitterSettings();
        timeTaken.duration = Long.MAX_VALUE;
        timeTaken.interval = 0.01F;
        RotationSettings accelerationX = new RotationSettings();
        ArrayList systems = konfettiView.a;
        Iterable iterable = (Iterable) shapes;
        // The shape list is copied element by element into a new list sized from the source.
        ArrayList convertedColors = new ArrayList<>(CollectionUtil.sizeOrDefault(iterable, 10));

        for (ConfettiShape shape : (Iterable<ConfettiShape>) iterable) {
            convertedColors.add(shape);
        }

        PartyConfig particleSystem = new PartyConfig(
                size_dp,
                colors,
                convertedColors,
                emitter,
                accelerationX,
                timeTaken
        );

        // The system display density is passed along with the configuration when the new particle
        // system is created.
        float f = Resources.getSystem().getDisplayMetrics().density;
        systems.add(new PartySystem(particleSystem, f));
        // Requests a redraw so the newly added system starts drawing.
        konfettiView.invalidate();
    }

    /**
     * Returns early when the subscription hides ads. Otherwise it fills layout_extra with a native
     * ad and keeps the holder in context. The large flag means a screen height above 800 dp: 2400
     * px at density 3.0 is exactly 800 and gives false, while 2560 px at density 2.0 is 1280 and
     * gives true.
     */
    public final void setupExtraLayout() {
        int i = App.pendingIntentMutableFlag;

        View view = (View) owner;
        if (AppUtils.getApp(view.getContext()).getSubscriptionInfos().shouldHideAds()) {
            return;
        }

        ViewGroup layoutExtra = view.findViewById(com.sms.messenger.R.id.layout_extra);
        Context context = view.getContext();
        boolean isTabletSize = context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density > 800.0f;
        int visibility = 0;

        NativeAdViewHolder adView = new NativeAdViewHolder("ConfirmDialog", layoutExtra, isTabletSize);
        adView.loadAd();

        View spacingView = adView.itemView.findViewById(com.sms.messenger.R.id.view_spacingTop);
        // The spacing views are hidden and the vertical margins zeroed so the ad sits flush inside
        // the dialog.
        spacingView.setVisibility(8);

        View spacingView2 = adView.itemView.findViewById(com.sms.messenger.R.id.view_spacingBottom);
        spacingView2.setVisibility(8);

        View itemView = adView.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
        itemView.setLayoutParams(params);

        View view2 = adView.itemView;

        ViewGroup viewGroup = (ViewGroup) view.findViewById(com.sms.messenger.R.id.layout_extra);
        // Clearing the container first keeps repeated calls from stacking ads. A null item view
        // hides the container (8 is View.GONE).
        viewGroup.removeAllViews();
        if (view2 != null) {
            viewGroup.addView(view2);
        } else {
            visibility = 8;
        }
        viewGroup.setVisibility(visibility);
        this.context = adView;
    }

    /**
     * Splits the timestamp in the default time zone and pushes it into the schedule pickers.
     * Calendar.MONTH is zero-based, as DatePicker expects, so a March date passes 2.
     */
    public final void setDate(long j) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(j);

        DatePicker datePicker = (DatePicker) dialogView;
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        TimePicker timePicker = (TimePicker) context;
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * A null name goes to ThrowHelper with a message, and owner keeps its previous value.
     */
    public final void setBackendName(String str) {
        if (str != null) {
            this.owner = str;
        } else {
            ThrowHelper.throwWithMessage("Null backendName");
        }
    }

    /**
     * Collects the names of missing required properties, so both missing gives "Missing required
     * properties: backendName priority". The byte array in dialogView is optional and may be null.
     */
    public final AlertParams build() {
        String missingRequiredPropertiesMessage = "";

        if (((String) owner) == null) {
            missingRequiredPropertiesMessage = " backendName";
        }
        if (((EventPriority) context) == null) {
            missingRequiredPropertiesMessage = missingRequiredPropertiesMessage.concat(" priority");
        }

        if (missingRequiredPropertiesMessage.isEmpty()) {
            return new AlertParams((String) owner, (byte[]) dialogView, (EventPriority) context);
        } else {
            StateErrors.throwIllegalState("Missing required properties:".concat(missingRequiredPropertiesMessage));
            return null;
        }
    }

    /**
     * Counts down only for the "_ae" event and only while logAnalyticsEvent is waiting, that is,
     * while context holds a latch. All other events are ignored.
     */
    @Override
    public final void onEventLogged(Bundle bundle, String name) {
        CountDownLatch countDownLatch = (CountDownLatch) context;
        if (countDownLatch == null || !"_ae".equals(name)) {
            return;
        }
        countDownLatch.countDown();
    }

    @Override
    public final void logAnalyticsEvent(Bundle bundle) {
        synchronized (dialogView) {
            DebugLogger logger = DebugLogger.shared;
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle);
            context = new CountDownLatch(1);
            AccessibilityHost host = (AccessibilityHost) owner;
            host.logEvent(bundle);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                if (((CountDownLatch) context).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.");
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException unused) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            context = null;
        }
    }

    /**
     * owner may hold a parent Builder, which is checked first and recursively, so an outer level
     * can throw before this one. A node whose name is not handled throws the error produced by
     * context only when the options in dialogView are strict; otherwise it passes.
     */
    public final void throwIfUnhandled(ParseNode node) throws ParsingFailure {
        Builder builder = (Builder) owner;
        if (builder != null) {
            builder.throwIfUnhandled(node);
        }
        if (!NumberUtil.isHandled(node.name)) {
            ParseOptions options = (ParseOptions) dialogView;
            boolean z = options.strict;
            if (z) {
                throw ((ErrorFactory) context).unhandled(node);
            }
        }
    }

    public final boolean hasPendingValue() {
        // True whenever dialogView is non-null.
        return ((PendingLoad) dialogView) != null;
    }

    /**
     * Returns the position of the input stored by extractWithCandidates, or -1 before that method
     * has run.
     */
    public final long getStoredLong() {
        BufferedExtractorInput secondaryInterval2 = (BufferedExtractorInput) context;
        if (secondaryInterval2 != null) {
            return secondaryInterval2.position;
        }
        return -1;
    }

    /**
     * Values are grouped per field. The first value fixes the group's class, and checkArgument
     * then requires every later value for that field to use exactly that class, so adding a String
     * and then an Integer to the same field fails.
     */
    public final void addFieldValue(Field field, Class<?> cls, Serializable obj) {
        FieldMap map = (FieldMap) dialogView;
        TypedValues arrayValue = (TypedValues) map.get(field);
        if (arrayValue == null) {
            arrayValue = new TypedValues(cls);
            map.put(field, arrayValue);
        }
        Require.checkArgument(cls == arrayValue.type);
        arrayValue.values.add(obj);
    }

    /**
     * owner lists the registered entries, and dialogView holds entries whose factory is building
     * right now. Skipping those lets a factory ask this registry for loaders without rebuilding
     * itself in an endless loop. Every entry whose model class is a supertype of modelClass (or
     * equal to it) contributes one built loader, in registration order.
     */
    public final synchronized ArrayList getModelLoaderList(Class<?> modelClass) {
        ArrayList ret;
        try {
            ret = new ArrayList();
            for (LoaderEntry entry : (ArrayList<LoaderEntry>) this.owner) {
                if (((HashSet) this.dialogView).contains(entry)) {
                    continue;
                }

                if (entry.modelClass.isAssignableFrom(modelClass)) {
                    ((HashSet<LoaderEntry>) this.dialogView).add(entry);
                    ret.add(entry.factory.build(this));
                    ((HashSet<LoaderEntry>) this.dialogView).remove(entry);
                }
            }

            return ret;
        } catch (Throwable th) {
            ((HashSet) this.dialogView).clear();
            throw th;
        }
    }

    /**
     * Matches on both the model class and the data class. More than one match gives a MultiSource
     * over them with the pool from context, and exactly one is returned directly. None throws
     * NoLoaderFoundException, unless some entry was skipped as in progress, in which case
     * EMPTY_RESULT is returned.
     */
    public final synchronized ModelSource getModelLoaders(Class<?> modelClass, Class<?> dataClass) {
        try {
            ArrayList tempLoaders = new ArrayList();
            Iterator it = ((ArrayList) this.owner).iterator();
            int ignoredEntries = 0;
            while (it.hasNext()) {
                LoaderEntry entry = (LoaderEntry) it.next();
                if (((HashSet) this.dialogView).contains(entry)) {
                    // already being built further up the call chain
                    ignoredEntries = 1;
                    continue;
                }
                if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    ((HashSet<LoaderEntry>) this.dialogView).add(entry);
                    tempLoaders.add(entry.factory.build(this));
                    ((HashSet<LoaderEntry>) this.dialogView).remove(entry);
                }
            }

            if (tempLoaders.size() > 1) {
                FastScrollHolder pool = (FastScrollHolder) this.context;
                return new MultiSource(tempLoaders, pool, (byte) 2);
            }

            if (tempLoaders.size() == 1) {
                return (ModelSource) tempLoaders.get(0);
            }

            if (ignoredEntries == 0) {
                throw new NoLoaderFoundException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
            }

            return EMPTY_RESULT;
        } catch (Throwable th) {
            ((HashSet) this.dialogView).clear();
            throw th;
        }
    }

    /**
     * Lists each distinct data class that some entry offers for modelClass, in registration order.
     * No factory is built here, so no in-progress guard is needed.
     */
    public final synchronized ArrayList getLoaderTypes(Class<?> modelClass) {
        ArrayList ret = new ArrayList();
        Iterator it = ((ArrayList<LoaderEntry>) this.owner).iterator();
        while (it.hasNext()) {
            LoaderEntry entry = (LoaderEntry) it.next();
            if (!ret.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                ret.add(entry.dataClass);
            }
        }

        return ret;
    }

    /**
     * A thread id of 0 gives null. On a cache miss the contact is resolved into the live map in
     * context and a background task is started before the map is read again.
     */
    public final ConversationContactCache$Contact getContact(long threadId) {
        Context context = (Context) this.owner;
        Map map = (Map) this.context;
        if (threadId == 0) {
            return null;
        }

        Object contact = map.get(Long.valueOf(threadId));

        if (contact == null && resolveContact(threadId, map)) {
            int i = App.pendingIntentMutableFlag;
            AppUtils.getApp(context);
            App.runOnBackground(new TaskDispatcher2(this, (byte) 8), null);
            contact = map.get(Long.valueOf(threadId));
        }

        if (contact != null) {
            ContactLookup lookup = ContactResolver.lookup;
            ConversationContactCache$Contact cached = (ConversationContactCache$Contact) contact;
            if (!PermissionUtils.getDisplayName(context, cached.getNumber()).equals(cached.getName())) {
                return cached;
            }
        }

        int flag = App.pendingIntentMutableFlag;
        // On this path, a user record found for threadId replaces the result with a contact built
        // from its phone number and name. With no such record, the contact found above is
        // returned, possibly null.
        Telegram$User user = AppUtils.getApp(context).getTelegram().getUser(threadId);
        if (user != null) {
            contact = new ConversationContactCache$Contact(user.getPhoneNumber(), user.getName(), null, 4, null);
        }

        return (ConversationContactCache$Contact) contact;
    }

    /**
     * Resolves one thread's contact and reports whether the cache changed. The number comes from
     * the cache, or from the provider when missing, and an empty number returns false. A match
     * from ChainCleanerBase replaces both number and name. Otherwise, when a display name exists
     * and caller ID is enabled, the caller lookup may supply the name and a photo.
     */
    public final boolean resolveContact(long contactId, Map<Long, ConversationContactCache$Contact> contactCache) {
        String number;
        Context context = (Context) this.owner;

        ConversationContactCache$Contact contact = contactCache.get(contactId);

        if (contact == null || (number = contact.getNumber()) == null) {
            Uri providerUri = Provider.baseUri;
            number = ChatUris.getAddress(context, contactId);
        }

        if (number.length() == 0) {
            return false;
        }

        ContactLookup lookup = ContactResolver.lookup;
        String lookedUpName = PermissionUtils.getDisplayName(context, number);

        ServiceNumber serviceNumber;
        Object name = lookedUpName;
        Object photoUri = null;

        Pattern pattern = PhonePatterns.pattern;
        serviceNumber = ChainCleanerBase.match(number);

        if (serviceNumber != null) {
            number = serviceNumber.number;
            name = serviceNumber.name;
        } else if (lookedUpName.length() > 0) {
            int i = App.pendingIntentMutableFlag;

            if (AppUtils.getApp(context).isCallerIdEnabled()) {
                CallerInfo caller = CommonUtils.lookupContact(context, number);
                if (caller != null) {
                    name = caller.name;
                    photoUri = caller.photoUri;
                }
            }
        }

        // The cache entry is replaced when there was none, or when the number or name differs. The
        // photo counts only when a new one was found, so a lookup without a photo does not replace
        // an entry that has one. A replacement returns true.
        if (contact == null || !Checks.areEqual(contact.getNumber(), number) || !Checks.areEqual(contact.getName(), name) || (photoUri != null && !Checks.areEqual(contact.getPhotoUri(), photoUri))) {
            contactCache.put(contactId, new ConversationContactCache$Contact(number, (String) name, (String) photoUri));
            return true;
        }

        return false;
    }

    /**
     * Copies the request's source stream into the file held in dialogView, counting the bytes
     * written. The stream is closed before the size check, so the file length includes everything
     * flushed. A length different from the count, for example 1000 bytes on disk after 1024 were
     * written, throws IncompleteWriteException.
     */
    public final void writeToFile(TaggedDispatcher request) throws IOException {
        File writtenFile = (File) this.dialogView;

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(writtenFile);
        } catch (FileNotFoundException e) {
            ((ErrorReporter) ((FrameDecoder) this.context).errorReporter).getClass();
            throw e;
        }

        long bytesWritten;
        try {
            CountingOutputStream countingOutputStream = new CountingOutputStream(fileOutputStream);
            countingOutputStream.bytesWritten = 0L;

            ContentSource source = (ContentSource) request.target;
            CacheWriter writer = (CacheWriter) request.payload;
            // Calling getClass() throws NullPointerException when source is null, so a missing
            // source fails before openStream.
            source.getClass();
            InputStream inputStream = source.openStream();
            if (inputStream == null) {
                throw new IllegalStateException("Required value was null.");
            }
            writer.copier.copy(inputStream, countingOutputStream);

            countingOutputStream.flush();
            bytesWritten = countingOutputStream.bytesWritten;
        } finally {
            fileOutputStream.close();
        }

        if (writtenFile.length() != bytesWritten) {
            long actualFileSize = writtenFile.length();
            String message = StringBuilders.start(bytesWritten, "File was not written completely. Expected: ", ", found: ")
                    .append(actualFileSize).toString();
            throw new IncompleteWriteException(message, (byte) 3);
        }
    }

    /**
     * Bit 1 of i drops confirmCallback and bit 2 drops callback: i = 3 shows the dialog with
     * neither, and i = 0 keeps both.
     */
    public static void showDialogWithDefaults(Builder builder, ConfirmCallback confirmCallback, Callback callback, int i) {
        Callback callback1 = (i & 1) != 0 ? null : confirmCallback;
        Callback callback2 = (i & 2) != 0 ? null : callback;
        builder.showDialog(callback1, callback2);
    }

    /**
     * Moves the temporary file in dialogView to the content file for the resource id in owner. The
     * time is taken before the move and then set as the moved file's last-modified time. A
     * RenameFailure is reported and rethrown, and the result wraps the final location.
     */
    public final com.facebook.binaryresource.FileBinaryResource commitFile() throws RenameFailure {
        FrameDecoder frameDecoder = (FrameDecoder) context;
        ((TimeSource) frameDecoder.clock).getClass();
        long currentTimeMillis = System.currentTimeMillis();

        String resourceId = (String) owner;
        File fileCacheLocation = frameDecoder.getContentFile(resourceId);
        File file = (File) dialogView;

        boolean thrown = false;
        try {
            if (thrown) {
                throw ((RenameFailure) null);
            } else {
                SupportUtils.moveFile(file, fileCacheLocation);
            }
        } catch (RenameFailure t) {
            t.getCause();

            ((ErrorReporter) frameDecoder.errorReporter).getClass();
            throw t;
        }
        if (fileCacheLocation.exists()) {
            fileCacheLocation.setLastModified(currentTimeMillis);
        }

        return new com.facebook.binaryresource.FileBinaryResource(fileCacheLocation);
    }

    /**
     * Wraps the reader in a buffered input and stores it in context, where getStoredLong reads its
     * position. Once dialogView holds an extractor, later calls only replace the input and return.
     * A single candidate is used without sniffing. The chosen extractor is initialized with
     * outputSink, and any throwable is rethrown unchecked.
     */
    public final void extractWithCandidates(DataSourceReader extractorInput, Uri uri, Map map, long j, long j2, ExtractorOutputSink outputSink) {

        try {
            BufferedExtractorInput input = new BufferedExtractorInput(extractorInput, j, j2);
            this.context = input;

            if ((StreamExtractor) this.dialogView != null) {
                return;
            }

            StreamExtractor[] extractors = ((ExtractorSource) this.owner).createExtractors(uri, map);
            int length = extractors.length;
            FrozenListCursor emptyCursor = FrozenList.emptyCursor;
            Strings.checkNonNegative(length, "expectedSize");
            FrozenListBuilder sniffFailures = new FrozenListBuilder(length);

            StreamExtractor selected;

            if (extractors.length != 1) {
                for (int i = 0; i < extractors.length; i++) {
                    StreamExtractor candidate = extractors[i];
                    try {
                        // The first candidate whose sniff succeeds wins. Resetting peekPosition
                        // after every attempt makes the next candidate sniff from the same start.
                        // An EOFException only moves on to the next candidate.
                        if (candidate.sniff(input)) {
                            this.dialogView = candidate;
                            input.peekPosition = 0;
                            break;
                        }
                        sniffFailures.add(candidate.getSniffFailureDetails());
                    } catch (EOFException e) {
                        // input ended while sniffing; move on to the next extractor
                    } catch (Throwable th) {
                        FactoryHolder.checkState((StreamExtractor) dialogView != null || input.position == j);
                        input.peekPosition = 0;
                        throw th;
                    }
                    // Sniffing may only peek: unless an extractor was chosen, the read position
                    // must still equal the start offset j.
                    FactoryHolder.checkState((StreamExtractor) dialogView != null || input.position == j);
                    input.peekPosition = 0;
                }

                selected = (StreamExtractor) this.dialogView;
                // When no candidate accepts the stream, the error names every extractor tried,
                // joined with ", ".
                if (selected == null) {
                    StringBuilder builder = new StringBuilder("None of the available extractors (");
                    TextJoiner joiner = new TextJoiner(", ", (byte) 1);
                    FrozenArrayList extractorList = FrozenList.copyOf(extractors);
                    ExtractorNameFunction nameFunction = new ExtractorNameFunction((byte) 0);
                    String message = builder.append(joiner.join(extractorList != null ? new MappedRandomAccessList(extractorList, nameFunction) : new MappedList(extractorList, nameFunction))).append(") could read the stream.").toString();
                    uri.getClass();
                    FrozenArrayList failures = sniffFailures.build();
                    UnrecognizedFormatException failure = new UnrecognizedFormatException(message, null, false, 1);
                    FrozenList.discard(failures);
                    throw failure;
                }
            } else {
                selected = extractors[0];
                this.dialogView = selected;
            }

            selected.init(outputSink);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies the widget's dimension behaviors and current size into the shared request in
     * dialogView. An axis with behavior 3, a positive dimension ratio and a match-constraint
     * default of 4 is switched to behavior 1 before measuring. The measured size and baseline are
     * written back, and the strategy is reset to 0 so the shared request is not left with this
     * call's value.
     */
    public final boolean measureChild(int strategy, Measurer measurer, Widget widget) {
        MeasureRequest measure = (MeasureRequest) dialogView;
        int[] behaviors = widget.dimensionBehaviors;
        int[] defaults = widget.matchConstraintDefaults;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.needsSolverPass = false;
        measure.measureStrategy = (byte) strategy;
        int i2 = measure.horizontalBehavior == 3 ? 1 : 0;
        int i3 = measure.verticalBehavior == 3 ? 1 : 0;
        int i4 = (i2 == 0 || widget.dimensionRatio <= 0.0f) ? 0 : 1;
        int i5 = (i3 == 0 || widget.dimensionRatio <= 0.0f) ? 0 : 1;
        if (i4 != 0 && defaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (i5 != 0 && defaults[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        measure.measureStrategy = 0;
        return measure.needsSolverPass;
    }

    /**
     * Refills the list in owner with the children that have behavior 3 on either axis. The
     * container's dependency graph is then flagged for rebuild.
     */
    public final void collectVariableWidgets(WidgetContainer measurer) {
        ArrayList ret = (ArrayList) this.owner;
        ret.clear();
        int count = measurer.children.size();
        for (int i = 0; i < count; i++) {
            Widget widget = (Widget) measurer.children.get(i);
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                ret.add(widget);
            }
        }

        measurer.dependencyGraph.needsRebuild = true;
    }

    /**
     * The unchecked cast to T lets a checked Throwable pass without being declared. The
     * RuntimeException return type lets callers write "throw sneakyThrow(x)", although the method
     * always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
