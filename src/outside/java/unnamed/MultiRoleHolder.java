/*
 * Serves as one holder for many unrelated roles. Each constructor records a role code in kind and
 * fills two untyped slots, primary and secondary, and each interface or helper method casts those
 * slots to the types its role expects. Roles include opening and migrating a message database,
 * keeping a per-id cache metadata table, writing a file through a .bak backup, creating media
 * codecs on two handler threads, wrapping an action-mode callback, driving emoji processing for an
 * EditText, parsing mediation test configuration, handling billing setup and routing messaging
 * intents. Methods that read the slots assume the matching constructor built the instance, or a
 * cast can throw. The cache-table methods need ensureTable first, because it stores the table name
 * they read from secondary.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaCodec;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.os.UserManager;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.mediationtestsuite.dataobjects.AdManagerCLDResponse;
import com.google.android.ads.mediationtestsuite.dataobjects.AdUnit;
import com.google.android.ads.mediationtestsuite.dataobjects.AdUnitResponse;
import com.google.android.ads.mediationtestsuite.dataobjects.CLDResponse;
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigResponse;
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigurationItem;
import com.google.android.ads.mediationtestsuite.dataobjects.MediationConfig;
import com.google.android.ads.mediationtestsuite.dataobjects.Network;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkAdapterDataStore;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.ads.mediationtestsuite.dataobjects.SingleFormatConfigurationItem;
import com.google.android.ads.mediationtestsuite.dataobjects.YieldGroup;
import com.google.android.ads.mediationtestsuite.dataobjects.YieldPartner;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.auth.zzcb;
import com.google.android.gms.internal.auth.zzcc;
import com.google.android.gms.internal.auth.zzcm;
import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class MultiRoleHolder implements ResponseListener, BuildListener, ListenerNotifier, BillingStateListener, ModeCallback, CodecFactory, DrawableEncoder {
    /**
     * Role code; constructors with a fixed signature set it themselves (21, 22, 16, 24, 25, 13,
     * 5), the others take it from the caller, and only the byte, Context and loadFromAttributes
     * switches branch on it.
     */
    public final byte kind;
    /**
     * Meaning depends on the role: for kind 25 it is the target file, for the cache role a
     * CacheDatabaseHelper, for the codec role the callback HandlerThreadSupplier.
     */
    public Object primary;
    /**
     * Second role-specific slot; for the cache role it is not set by a constructor but by
     * ensureTable, which writes the table name here.
     */
    public Object secondary;

    /**
     * Kind 17 captures the calling thread's Choreographer and Looper, so it must be built on a
     * thread that has a Looper, or Choreographer.getInstance() throws; kind 19 gets two fresh
     * Rects; any other code leaves both slots null.
     */
    public MultiRoleHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                break;
            }
            case 19: {
                this.primary = new Rect();
                this.secondary = new Rect();
                break;
            }
            default: {
                this.primary = null;
                this.secondary = null;
            }
        }
    }

    /**
     * The EmojiEditHelper kept in secondary is what setEnabledState and wrapInputConnection read,
     * while primary keeps the EditText for loadFromAttributes.
     */
    public MultiRoleHolder(EditText editText) {
        this.kind = 21;
        this.primary = editText;
        this.secondary = new EmojiEditHelper(editText);
    }

    /**
     * The RefObserver is subscribed before the constructor returns, so the source may deliver to
     * it while this holder is still being built; the shared SourceRef is what ties the observer to
     * the stored callback.
     */
    public MultiRoleHolder(Subscribable source, ValueConsumer callback) {
        this.kind = 22;
        final SourceRef ref = new SourceRef();
        ref.source = source;
        source.subscribe(new RefObserver(ref, (byte) 16));
        this.primary = ref;
        this.secondary = callback;
    }

    /**
     * Only secondary is set; primary stays null for this role.
     */
    public MultiRoleHolder(ConfigDelegate delegate) {
        this.kind = 16;
        this.secondary = delegate;
    }

    /**
     * Both suppliers take the same int and differ only by variant 0 or 1; createCodec uses primary
     * as the thread handed to every CodecAdapter and secondary only for the asynchronous enqueuer.
     */
    public MultiRoleHolder(int i) {
        this.kind = 24;
        final HandlerThreadSupplier callbackThread = new HandlerThreadSupplier((byte) 0, i);
        final HandlerThreadSupplier queueingThread = new HandlerThreadSupplier((byte) 1, i);
        this.primary = callbackThread;
        this.secondary = queueingThread;
    }

    public static MultiRoleHolder defaultInstance;
    public static MultiRoleHolder sharedInstance;
    public static ServiceConnectionHolder billingClient;
    /**
     * Indices 0 and 1 of this array are read in loadFromAttributes as the indeterminate and the
     * progress drawable, so the order must not change.
     */
    public static final int[] drawableAttrs = {16843067, 16843068};
    /**
     * Column order must match the cursor indices 0, 1 and 2 read in loadMetadata.
     */
    public static final String[] columnNames = {"name", "length", "last_touch_timestamp"};
    public static final TagHelper tagHelper = new TagHelper((byte) 8);
    /**
     * Guards creation of the shared ServiceConnectionHolder held in the static billingClient field
     * by bindWakefulService.
     */
    public static final Object lock = new Object();

    /**
     * The backup path is the target path plus ".bak", for example "state" becomes "state.bak";
     * openAtomicFile rotates between the two.
     */
    public MultiRoleHolder(File file) {
        this.kind = 25;
        this.primary = file;
        this.secondary = new File(file.getPath() + ".bak");
    }

    /**
     * Sets only the code; both slots stay null.
     */
    public MultiRoleHolder(byte kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Copies, for each key in the flag set, the element of that type from fBElements into a new
     * SparseArray sized to the flag count; for keys {2, 5} the result maps 2 and 5 to their
     * elements. A flagged type absent from fBElements makes requireNonNull throw, so every flagged
     * type needs an element.
     */
    public MultiRoleHolder(EventFlags eventFlags, SparseArray fBElements) {
        this.kind = 13;
        this.primary = eventFlags;
        SparseBooleanArray flags = eventFlags.flags;
        SparseArray elements = new SparseArray<>(flags.size());
        for (int i2 = 0; i2 < flags.size(); i2++) {
            int elementType = eventFlags.keyAt(i2);
            EventSnapshot fBElement = (EventSnapshot) fBElements.get(elementType);
            Objects.requireNonNull(fBElement);
            elements.append(elementType, fBElement);
        }
        this.secondary = elements;
    }

    /**
     * Kind 3 opens and migrates the message database, kind 4 prepares the executor handleIntent
     * uses, and every other code registers a ChangeObserver on the zzcb.a URI with descendant
     * notifications enabled.
     */
    public MultiRoleHolder(Context context, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                this.primary = context;
                SQLiteDatabase database = context.openOrCreateDatabase("launcher.db", 0, null);
                this.secondary = database;
                // Migration, version stamp and success mark share one transaction, so a failed
                // step rolls back the version too and the next open retries from the old version.
                if (database.getVersion() < 4) {
                    database.beginTransaction();
                    try {
                        upgradeDatabase(database);
                        database.setVersion(4);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // Called after the transaction has ended, since SQLiteDatabase refuses to switch
                // journal mode while a transaction is open.
                database.enableWriteAheadLogging();
                break;
            }
            case 4: {
                this.primary = context;
                this.secondary = new TaskExecutor((byte) 2);
                break;
            }
            default: {
                this.primary = context;
                final ChangeObserver observer = new ChangeObserver(null, (byte) 1);
                this.secondary = observer;
                context.getContentResolver().registerContentObserver(zzcb.a, true, observer);
            }
        }
    }

    /**
     * Stores the arguments in order: obj in primary, obj2 in secondary.
     */
    public MultiRoleHolder(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Note the swapped order: obj2 goes to primary and obj to secondary.
     */
    public MultiRoleHolder(Object obj, Object obj2, boolean z, byte kind) {
        this.kind = kind;
        this.primary = obj2;
        this.secondary = obj;
    }

    /**
     * The ConstraintLayout is not stored; only the two view groups are kept.
     */
    public MultiRoleHolder(ConstraintLayout constraintLayout, ViewGroup viewGroup, ViewGroup viewGroup2, byte kind) {
        this.kind = kind;
        this.primary = viewGroup;
        this.secondary = viewGroup2;
    }

    public MultiRoleHolder(Object obj, byte kind) {
        this.kind = kind;
        this.primary = obj;
    }

    public MultiRoleHolder(ValueSource source) {
        this.kind = 5;
        this.primary = source;
        // sharedDefault is set by the static initializer, which runs before any constructor, so
        // this slot is never null here.
        this.secondary = sharedDefault;
    }

    /**
     * Decodes through ImageDecoder with a header listener carrying the target size and options;
     * any result that is not an AnimatedImageDrawable, such as a still image, is rejected with an
     * IOException naming the drawable.
     */
    public static AnimatedDrawableResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height,
            ResourceOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeHeaderListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
    }

    @Override
    public final CodecAdapter createCodec(CodecConfig config) throws IOException {
        String codecName = config.codecInfo.name;
        CodecAdapter adapter = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:" + codecName);
            mediaCodec = MediaCodec.createByCodecName(codecName);
            FormatInfo format = config.format;
            int sdkInt = SeekUtils.sdkInt;
            BufferEnqueuer enqueuer;
            int i;
            if (sdkInt >= 34 && (sdkInt >= 35 || MimeTypeUtils.isVideo(format.sampleMimeType))) {
                enqueuer = new SyncBufferEnqueuer(mediaCodec, (byte) 7);
                i = 4;
            } else {
                enqueuer = new AsyncBufferEnqueuer(mediaCodec,
                        (HandlerThread) ((HandlerThreadSupplier) this.secondary).get());
                i = 0;
            }
            adapter = new CodecAdapter(mediaCodec, (HandlerThread) ((HandlerThreadSupplier) primary).get(), enqueuer);
            Trace.endSection();
            adapter.configure(config.mediaFormat, config.surface, config.crypto, i);
            return adapter;
        } catch (Exception e) {
            if (adapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    @Override
    public final int getCompressFormat(ResourceOptions options) {
        // Returns the same constant for every options value.
        return 2;
    }

    @Override
    public final boolean compressBitmap(Object obj, File file, ResourceOptions options) {
        DrawableResource resource = (DrawableResource) obj;
        BitmapFileEncoder encoder = (BitmapFileEncoder) this.secondary;
        final Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
        BitmapRecycler b = (BitmapRecycler) this.primary;
        BitmapHolder holder = new BitmapHolder(b, bitmap);
        return encoder.compressBitmap(holder, file, options);
    }

    @Override
    public final boolean onPreparePanel(ModeHandle mode, MenuHandle menu) {
        ViewGroup viewGroup = ((ActivityDelegate) this.secondary).subDecor;
        WeakHashMap weakHashMap = ViewCompatStore.tagMap;
        InsetsCompat.requestApplyInsets(viewGroup);
        return ((ModeCallback) primary).onPreparePanel(mode, menu);
    }

    @Override
    public final void onPanelClosed(ModeHandle mode) {
        ((ModeCallback) primary).onPanelClosed(mode);
        ActivityDelegate delegate = (ActivityDelegate) this.secondary;
        // Removing the pending show runnable keeps a popup from appearing after the mode has
        // already closed.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupRunnable);
        }
        if (delegate.actionModeView != null) {
            // Cancelling a running fade first stops two animations from driving the same view's
            // alpha at once.
            ViewPropertyAnimation previousAnimation = delegate.fadeAnimation;
            if (previousAnimation != null) {
                previousAnimation.cancel();
            }
            ViewPropertyAnimation fadeOut = ViewCompatStore.animate(delegate.actionModeView);
            fadeOut.alpha(0.0f);
            delegate.fadeAnimation = fadeOut;
            // The end listener gets this holder, so it can reach the delegate through secondary
            // once the fade to zero finishes.
            fadeOut.setListener(new FadeEndListener(this, (byte) 2));
        }
        delegate.actionMode = null;
        ViewGroup viewGroup = delegate.subDecor;
        WeakHashMap weakHashMap = ViewCompatStore.tagMap;
        InsetsCompat.requestApplyInsets(viewGroup);
        delegate.onActionModeDestroyed();
    }

    @Override
    public final boolean onMenuOpened(ModeHandle mode, MenuHandle menu) {
        return ((ModeCallback) primary).onMenuOpened(mode, menu);
    }

    @Override
    public final boolean onMenuItemSelected(ModeHandle mode, MenuItem menuItem) {
        return ((ModeCallback) primary).onMenuItemSelected(mode, menuItem);
    }

    @Override
    public final void customize(BuildContext context) {
        ((BuildListener) primary).customize(context);
        context.builder.apply((String) secondary);
    }

    @Override
    public final void onConfigLoaded(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        boolean z = TestSuiteState.getInstance().adManagerMode;
        ArrayList items = null;
        ArrayList arrayList;
        if (z) {
            arrayList = new ArrayList<>();
            JsonCodec codec = CrashReporter.jsonCodec();
            Type type = new AdManagerCldResponseLoader().getType();
            AdManagerCLDResponse adManagerResponse = (AdManagerCLDResponse) codec.decode(jSONObject.toString(), type);
            if (adManagerResponse != null) {
                Iterator iter = adManagerResponse.b().iterator();
                while (iter.hasNext()) {
                    // Yield groups with an empty config list are dropped, so they never reach the
                    // response.
                    SingleFormatConfigurationItem item = (YieldGroup) iter.next();
                    if (!((ArrayList) item.g()).isEmpty()) {
                        arrayList.add(item);
                    }
                }
                // Yield partners are filtered by the same non-empty rule and appended after the
                // groups.
                for (YieldPartner partner : (Collection<YieldPartner>) YieldPartner.m(adManagerResponse)) {
                    if (!partner.g().isEmpty()) {
                        arrayList.add(partner);
                    }
                }
                items = arrayList;
            }
        } else {
            arrayList = new ArrayList<>();
            JsonCodec codec = CrashReporter.jsonCodec();
            Type type = new CldResponseLoader().getType();
            Log.d("gma_test", jSONObject.toString());
            CLDResponse cldResponse = (CLDResponse) codec.decode(jSONObject.toString(), type);
            // A null response or null unit list leaves items null, which skips everything below
            // including the callback.
            if (cldResponse != null && cldResponse.a() != null) {
                for (AdUnitResponse unitResponse : (List<AdUnitResponse>) cldResponse.a()) {
                    MediationConfig mediationConfig = unitResponse.f();
                    // Only ids of the form "ca-app-pub-", sixteen digits, a slash and ten digits
                    // pass; an id without the slash part or with other digit counts is skipped.
                    if (mediationConfig != null && mediationConfig.a() != null && unitResponse.b() != null
                            && unitResponse.b().matches("^ca-app-pub-\\d{16}/\\d{10}$")) {
                        SingleFormatConfigurationItem item = new AdUnit(unitResponse.b(), unitResponse.c(),
                                unitResponse.e(), mediationConfig);
                        if (!((ArrayList) item.g()).isEmpty()) {
                            arrayList.add(item);
                        }
                    }
                }
                items = arrayList;
            }
        }
        final NetworkAdapterDataStore dataStore = TestSuiteData.adapterDataStore;
        if (dataStore != null && items != null) {
            Context context = TestSuiteData.getContext();
            List networks = dataStore.b();
            TestSuiteSettings.ensureLoaded(context);
            for (ConfigurationItem item : (ArrayList<ConfigurationItem>) items) {
                for (NetworkConfig networkConfig : (List<NetworkConfig>) item.g()) {
                    // Matches by list equality against the value from networkConfig.e().f(); -1
                    // means no known network, and the config is then only linked to its item.
                    int indexOf = networks.indexOf(networkConfig.e().f());
                    if (indexOf >= 0) {
                        ((Network) networks.get(indexOf)).a(networkConfig);
                    }
                    networkConfig.x(item);
                }
            }
            final ConfigResponse response = new ConfigResponse(items, dataStore.b());
            Context context1 = TestSuiteData.getContext();
            String appId = (String) this.primary;
            boolean isTestDevice = response.b();
            TestSuiteSettings.ensureLoaded(context1);
            String storedAppId = TestSuiteSettings.getAppId();
            // Nothing is written when no app id is stored or it differs from the one in primary.
            if (storedAppId != null && storedAppId.equals(appId)) {
                SharedPreferences.Editor editor = TestSuiteData.getContext()
                        .getSharedPreferences("com.google.android.gms.ads.SHARED_PREFS", 0).edit();
                editor.putBoolean("com.google.android.gms.ads.TEST_DEVICE", isTestDevice);
                editor.apply();
            }
            ((ResponseListener) secondary).onConfigLoaded(response);
        }
    }

    @Override
    public final void onBillingSetupFinished(SetupResult result) {
        final App app = (App) this.primary;
        // Forces a NullPointerException on a null result before any field is read.
        result.getClass();
        int b = result.responseCode;
        if (b != 0) {
            final int flag = App.pendingIntentMutableFlag;
            AppUtils.logDebug("App.getBillingClient", "Failed to connect " + b + " " + result.debugMessage);
            app.billingClient = null;
        }
        ((ClientCallback) this.secondary).invoke(app.billingClient);
    }

    @Override
    public final void onBillingServiceDisconnected() {
        ((App) this.primary).billingClient = null;
    }

    @Override
    public final void notifyFiamListeners(HashSet set) {
        ConcurrentHashMap listeners = ((ListenerRegistry) this.secondary).listeners;
        final String str = (String) this.primary;
        if (!str.isEmpty() && listeners.containsKey(str) && listeners.get(str) != null && str.equals("fiam")
                && set != null && !set.isEmpty()) {
            ((EventNamesListener) listeners.get(str)).onEventNames(set);
        }
    }

    /**
     * Before writing, keeps one good copy: if the target exists and no backup does, the target is
     * renamed to the backup; if a backup already exists, the target is deleted because the backup
     * is treated as the good copy. Then opens the target, creating missing parent directories and
     * retrying once.
     */
    public final AtomicOutputStream openAtomicFile() {
        File file = (File) this.secondary;
        File file2 = (File) this.primary;
        if (file2.exists()) {
            if (!file.exists()) {
                if (!file2.renameTo(file)) {
                    ResultHandler.warn("AtomicFile", "Couldn't rename file " + file2 + " to backup file " + file);
                }
            } else {
                file2.delete();
            }
        }
        try {
            return new AtomicOutputStream(file2);
        } catch (FileNotFoundException e) {
            final File parentFile = file2.getParentFile();
            // File.mkdirs returns false when the directories already exist, so a failure with an
            // existing parent returns null without a retry.
            if (parentFile == null || !parentFile.mkdirs()) {
                ErrorLogger.log(StringFormatter.format(file2, "Couldn't create "), e);
                return null;
            }
            try {
                return new AtomicOutputStream(file2);
            } catch (FileNotFoundException retryException) {
                ErrorLogger.log(StringFormatter.format(file2, "Couldn't create "), retryException);
                return null;
            }
        }
    }

    /**
     * Each block tests the version read at its start, and the version is only stamped afterwards
     * by the constructor, so blocks run cumulatively: a new database at version 0 runs all four,
     * one at version 2 runs just the last two.
     */
    public final void upgradeDatabase(SQLiteDatabase database) {
        if (database.getVersion() == 0) {
            database.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY, date INTEGER, thread_id INTEGER, body TEXT, address TEXT)");
            database.execSQL("CREATE INDEX message_thread_id_date ON message (thread_id, date)");
            database.execSQL("CREATE INDEX message_date_address ON message (date, address)");
        }
        if (database.getVersion() <= 1) {
            database.execSQL("ALTER TABLE message ADD type INTEGER DEFAULT 2");
            database.execSQL("ALTER TABLE message ADD status INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE message ADD transport_type INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE message ADD creator TEXT");
            // Order matters: address is copied into creator before being set to NULL, otherwise
            // the old values would be lost.
            database.execSQL("UPDATE message SET creator=address");
            database.execSQL("UPDATE message SET address=NULL");
            database.execSQL("ALTER TABLE message ADD read INTEGER DEFAULT 1");
            database.execSQL("ALTER TABLE message ADD system_id INTEGER DEFAULT 0");
            database.execSQL("DROP INDEX message_date_address");
            database.execSQL("CREATE INDEX message_transport_type_date_creator ON message (transport_type, date, creator)");
            database.execSQL("CREATE INDEX message_read ON message (read)");
            database.execSQL("CREATE INDEX message_thread_id_read ON message (thread_id, read)");
            database.execSQL("CREATE INDEX message_transport_type_system_id ON message (transport_type, system_id)");
        }
        if (database.getVersion() <= 2) {
            database.execSQL("ALTER TABLE message ADD favourite INTEGER NOT NULL DEFAULT 0");
            database.execSQL("CREATE INDEX message_thread_id_favourite ON message (thread_id, favourite)");
        }
        if (database.getVersion() <= 3) {
            // Upgrading past version 3 deletes every stored message before adding sub_id and
            // mms_type, so existing rows never need the new defaults.
            database.execSQL("DELETE FROM message");
            database.execSQL("ALTER TABLE message ADD sub_id INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE message ADD mms_type TEXT");
            final int flag = App.pendingIntentMutableFlag;
            AppUtils.logDebug("Database.onUpdate", "Clearing contact cache reload timestamp");
            final Context context = (Context) this.primary;
            final SharedPreferences sharedPreferences = context.getSharedPreferences("", 0);
            new SettingsStore(context, Objects.requireNonNull(sharedPreferences));
            // Resetting the stored value to 0 makes the contact cache look never reloaded, as the
            // log line above states.
            sharedPreferences.edit().putLong("conversationContactCacheReloaded181031", 0L).apply();
        }
    }

    /**
     * Moves a Base64 payload from "gcm.rawData64" into a byte array under "rawData" and removes
     * the text form. Then uses the ServiceStartCallable path with a RetryContinuation when the
     * target level check fails or the tested flag bit is set, and binds to the service only when
     * neither holds.
     */
    public final Task handleIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        Context context = (Context) this.primary;
        TaskExecutor executor = (TaskExecutor) this.secondary;
        boolean isAtLeastO = PlatformVersion.a();
        // Binding is chosen only when PlatformVersion.a() is true and the app targets API 26 or
        // higher.
        boolean targetIsAtLeastO = isAtLeastO && context.getApplicationInfo().targetSdkVersion >= 26;
        // Checks one bit of the intent flags, 268435456; when it is set, the ServiceStartCallable
        // path is taken regardless of platform level.
        boolean isForegroundBroadcast = (intent.getFlags() & 268435456) != 0;
        if (!targetIsAtLeastO || isForegroundBroadcast) {
            return Tasks.c(new ServiceStartCallable(context, intent, (byte) 1), executor).h(executor,
                    new RetryContinuation(context, intent, isForegroundBroadcast));
        }
        return bindWakefulService(context, intent, isForegroundBroadcast);
    }

    /**
     * Three results: TRUE when key code 4 arrives with action 1 and a listener exists, after
     * clicking it with the primary view; FALSE for that same event without a listener; null for
     * every other event, including a null one.
     */
    public final Boolean skipIgnoredKey(KeyEvent event) {
        if (event != null && event.getKeyCode() == 4 && event.getAction() == 1) {
            View.OnClickListener listener = (View.OnClickListener) this.secondary;
            if (listener != null) {
                listener.onClick((ViewGroup) this.primary);
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * Creates the shared connection once under the lock, so concurrent callers share one instance.
     * When z is set, the intent is sent without returning the send's task and Tasks.e(-1) is
     * returned; otherwise the send's task is mapped through ResultMapper on a new executor.
     */
    public static Task bindWakefulService(Context context, Intent intent, boolean z) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        ServiceConnectionHolder connection;
        synchronized (MultiRoleHolder.lock) {
            connection = MultiRoleHolder.billingClient;
            if (connection == null) {
                connection = new ServiceConnectionHolder(context);
                MultiRoleHolder.billingClient = connection;
            }
        }
        if (z) {
            if (Settings.getInstance().canHoldWakeLock(context)) {
                Object wakeLockSync = ImageLoader.lock;
                synchronized (wakeLockSync) {
                    ImageLoader.init(context);
                    // The wakeful extra marks intents already holding the wake lock, so a resent
                    // intent does not acquire it a second time.
                    boolean hasExtra = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
                    intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
                    if (!hasExtra) {
                        ImageLoader.wakeLock.acquire();
                    }
                    connection.sendIntent(intent).b(new CompletionListener(intent, (byte) 8));
                }
            } else {
                connection.sendIntent(intent);
            }
            return Tasks.e(-1);
        }
        return connection.sendIntent(intent).g(new TaskExecutor((byte) 2), new ResultMapper((byte) 18));
    }

    public static final DefaultProvider sharedDefault;

    static {
        sharedDefault = new DefaultProvider((byte) 12);
    }

    /**
     * Derives the table name from the hex form of id, e.g. id 255 gives
     * "ExoPlayerCacheFileMetadataff", and stores it in secondary for the other cache methods. If
     * the version table does not record version 1 for this suffix, the table is dropped and
     * recreated empty, with the version write in the same transaction, so old rows are discarded.
     */
    public final void ensureTable(long id) throws CacheDatabaseException {
        final SQLiteOpenHelper database = (CacheDatabaseHelper) this.primary;
        try {
            String suffix = Long.toHexString(id);
            this.secondary = "ExoPlayerCacheFileMetadata".concat(suffix);

            boolean versionMatches = VersionTable.getVersion(database.getReadableDatabase(), 2, suffix) == 1;
            if (!versionMatches) {
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                writableDatabase.beginTransactionNonExclusive();
                try {
                    VersionTable.setVersion(writableDatabase, 2, suffix);
                    // Dropping first means a table left from another schema cannot keep columns
                    // the CREATE below does not define.
                    writableDatabase.execSQL("DROP TABLE IF EXISTS " + this.secondary);
                    writableDatabase.execSQL("CREATE TABLE " + this.secondary + " (name TEXT PRIMARY KEY NOT NULL,length INTEGER NOT NULL,last_touch_timestamp INTEGER NOT NULL)");
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
        } catch (SQLException e) {
            throw new CacheDatabaseException(e);
        }
    }

    /**
     * Reads every row of the table named in secondary into a map from file name to
     * CacheFileMetadata, pre-sized to the row count; the cursor is closed on success and on
     * failure, where a close error is attached as suppressed.
     */
    public final HashMap loadMetadata() throws CacheDatabaseException {
        try {
            ((String) this.secondary).getClass();
            Cursor query = ((CacheDatabaseHelper) primary).getReadableDatabase().query((String) this.secondary, columnNames, null, null, null, null, null);
            HashMap map;
            try {
                map = new HashMap<>(query.getCount());
                while (query.moveToNext()) {
                    String string = query.getString(0);
                    string.getClass();
                    long cacheFileLength = query.getLong(1);
                    long cacheFileLastTouchTimestamp = query.getLong(2);
                    CacheFileMetadata metadata = new CacheFileMetadata(cacheFileLength, cacheFileLastTouchTimestamp);
                    map.put(string, metadata);
                }
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            query.close();
            return map;
        } catch (SQLException e) {
            throw new CacheDatabaseException(e);
        }
    }

    /**
     * All deletes run in one transaction, so either every listed name is removed or none is; names
     * with no row delete nothing, and an empty set commits an empty transaction.
     */
    public final void deleteEntries(Set names) throws CacheDatabaseException {
        ((String) this.secondary).getClass();
        try {
            SQLiteDatabase writableDatabase = ((CacheDatabaseHelper) this.primary).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                Iterator it = names.iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    String[] whereArgs = {name};
                    writableDatabase.delete((String) this.secondary, "name = ?", whereArgs);
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new CacheDatabaseException(e);
        }
    }

    /**
     * Does nothing if the watcher already has the requested state. On a change, the watcher's init
     * callback is removed from the registry under its write lock, so registry load events stop
     * reaching it; enabling then applies the registry's current load state to the text at once.
     */
    public final void setEnabledState(boolean enabled) {
        ProcessingTextWatcher watcher = (ProcessingTextWatcher) ((EditTextHelper) ((EmojiEditHelper) this.secondary).helper).textWatcher;

        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                InitCallback callback = watcher.initCallback;
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock callbacksLock = registry.lock;
                ((ReadWriteLock) callbacksLock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) callbacksLock).writeLock().unlock();
                }
            }
            watcher.enabled = enabled;

            if (enabled) {
                ProcessingTextWatcher.updateState(watcher.editText, EmojiRegistry.get().getLoadState());
            }
        }
    }

    /**
     * For kind 1, replaces the seek bar's indeterminate and progress drawables with rounded
     * copies, then recycles the attributes; every other kind reads attribute 14 of the text view
     * attributes and passes it to setEnabledState.
     */
    public void loadFromAttributes(AttributeSet set, int defStyleAttr) {
        switch (this.kind) {
            case 1: {
                AbsSeekBar seekBar = (AbsSeekBar) this.primary;
                StyledAttributes attributes = StyledAttributes.obtain(defStyleAttr, 0, seekBar.getContext(), set, drawableAttrs);
                Drawable drawable = attributes.getDrawable(0);
                if (drawable != null) {
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animation = (AnimationDrawable) drawable;
                        int numberOfFrames = animation.getNumberOfFrames();
                        AnimationDrawable roundedAnimation = new AnimationDrawable();
                        roundedAnimation.setOneShot(animation.isOneShot());
                        for (int frame = 0; frame < numberOfFrames; frame++) {
                            // Frames are rounded with z true, so each bitmap frame is wrapped in a
                            // ClipDrawable; level 10000 is set on every frame and on the new
                            // animation.
                            Drawable roundedFrame = roundCornersDrawable(animation.getFrame(frame), true);
                            roundedFrame.setLevel(10000);
                            roundedAnimation.addFrame(roundedFrame, animation.getDuration(frame));
                        }
                        roundedAnimation.setLevel(10000);
                        drawable = roundedAnimation;
                    }
                    seekBar.setIndeterminateDrawable(drawable);
                }
                Drawable progressDrawable = attributes.getDrawable(1);
                if (progressDrawable != null) {
                    // Passing false rounds the progress drawable without clipping its top level;
                    // inner progress and secondary progress layers are still clipped by the
                    // recursion.
                    seekBar.setProgressDrawable(roundCornersDrawable(progressDrawable, false));
                }
                attributes.recycle();
                return;
            }
            default: {
                TypedArray array = ((EditText) this.primary).getContext().obtainStyledAttributes(set, Styleables.textViewAttrs, defStyleAttr, 0);
                boolean enabled;
                try {
                    // attribute 14 toggles emoji processing; absent means enabled
                    enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
                } finally {
                    array.recycle();
                }
                setEnabledState(enabled);
                return;
            }
        }
    }

    /**
     * replaceOrThrow replaces an existing row with the same name, because name is the primary key;
     * inserting "a" with length 10 and then with length 20 leaves one row of length 20.
     */
    public final void insertEntry(long length, long lastTouchTimestamp, String name) throws CacheDatabaseException {
        ((String) this.secondary).getClass();
        try {
            final SQLiteDatabase sQLiteDatabase = ((CacheDatabaseHelper) this.primary).getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("length", length);
            contentValues.put("last_touch_timestamp", lastTouchTimestamp);
            sQLiteDatabase.replaceOrThrow((String) this.secondary, null, contentValues);
        } catch (SQLException e) {
            throw new CacheDatabaseException(e);
        }
    }

    /**
     * Builds FlowParams from the product list in primary, which must be non-null and non-empty and
     * hold no null entry; those cases are passed to VariantHolder.throwIllegalArgumentWithMessage,
     * and null is returned only if that call returns.
     */
    public final FlowParams buildProductDetailsParams() {
        final ArrayList list = (ArrayList) this.primary;
        boolean b = (list != null) && !list.isEmpty();
        if (b) {
            ArrayList params = (ArrayList) this.primary;
            if (params != null) {
                for (ProductParams next : (ArrayList<ProductParams>) params) {
                    if (next == null) {
                        VariantHolder.throwIllegalArgumentWithMessage(
                            "ProductDetailsParams cannot be null."
                        );
                        return null;
                    }
                }
            }
            FlowParams x = new FlowParams((byte) 2);
            // Only the first product decides: the flag is true when its details JSON has a
            // non-empty "packageName".
            x.packageNameSet = b && !((ProductParams) ((ArrayList) this.primary).get(0))
                .productDetails.json.optString("packageName").isEmpty();
            ((UpdateParamsBuilder) this.secondary).getClass();
            x.updateParams = new UpdateParams((byte) 6);
            x.extraParams = new ArrayList<>();
            ArrayList productList = (ArrayList) this.primary;
            zzbw productParamsList;
            if (productList != null) {
                productParamsList = zzbw.v(productList);
            } else {
                ImmutableListSupport emptyMarker = zzbw.b;
                productParamsList = com.google.android.gms.internal.play_billing.a.e;
            }
            x.productParamsList = productParamsList;
            return x;
        }
        VariantHolder.throwIllegalArgumentWithMessage(
            "Details of the products must be provided."
        );
        return null;
    }

    /**
     * Reads the flag stored under key i; SparseBooleanArray.get returns false for keys it does not
     * contain.
     */
    public final boolean isSelected(int i) {
        return ((EventFlags) primary).flags.get(i);
    }

    /**
     * Rebuilds a drawable with rounded bitmap corners. A LayerDrawable is rebuilt layer by layer,
     * clipping only layers whose id is progress or secondaryProgress, and the ids, gravity, sizes
     * and insets of each layer are copied across; a BitmapDrawable becomes a rounded
     * ShapeDrawable, clipped when z is true; anything else is returned unchanged.
     */
    public final Drawable roundCornersDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerDrawableNumber = layerDrawable.getNumberOfLayers();
            Drawable[] drawArray = new Drawable[layerDrawableNumber];
            int i = 0;
            for (int i2 = 0; i2 < layerDrawableNumber; i2++) {
                int id = layerDrawable.getId(i2);
                drawArray[i2] = roundCornersDrawable(layerDrawable
                        .getDrawable(i2),
                    id == android.R.id.progress
                        || id == android.R.id.secondaryProgress);
            }
            final LayerDrawable layerDrawable2 = new LayerDrawable(drawArray);
            while (i < layerDrawableNumber) {
                layerDrawable2.setId(i, layerDrawable.getId(i));
                layerDrawable2.setLayerGravity(i,
                    layerDrawable.getLayerGravity(i));
                layerDrawable2.setLayerWidth(i,
                    layerDrawable.getLayerWidth(i));
                layerDrawable2.setLayerHeight(i,
                    layerDrawable.getLayerHeight(i));
                layerDrawable2.setLayerInsetLeft(i,
                    layerDrawable.getLayerInsetLeft(i));
                layerDrawable2.setLayerInsetRight(i,
                    layerDrawable.getLayerInsetRight(i));
                layerDrawable2.setLayerInsetTop(i,
                    layerDrawable.getLayerInsetTop(i));
                layerDrawable2.setLayerInsetBottom(i,
                    layerDrawable.getLayerInsetBottom(i));
                layerDrawable2.setLayerInsetStart(i,
                    layerDrawable.getLayerInsetStart(i));
                layerDrawable2.setLayerInsetEnd(i,
                    layerDrawable.getLayerInsetEnd(i));
                i++;
            }
            return layerDrawable2;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in secondary; later calls leave it unchanged.
            if ((Bitmap) this.secondary == null) {
                this.secondary = bitmap;
            }
            // RoundRectShape reads these as x and y radius pairs for the four corners, so every
            // corner gets a radius of 5.
            final float[] radii = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
            final RoundRectShape roundRectShapeNew = new RoundRectShape(radii, null, null);
            final ShapeDrawable shapeDrawableNew = new ShapeDrawable(
                roundRectShapeNew);
            // REPEAT across and CLAMP down lets the bitmap tile along the bar's width while its
            // last row stretches to any extra height.
            final BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawableNew.getPaint().setShader(bitmapShader);
            // Copies the original color filter, so tinting survives the rebuild.
            shapeDrawableNew.getPaint().setColorFilter(bitmapDrawable
                .getPaint().getColorFilter());
            if (z) {
                return new ClipDrawable(shapeDrawableNew, 3, 1);
            }
            return shapeDrawableNew;
        }
        return drawable;
    }

    /**
     * Returns null when no context is stored, when the user-storage check fails, or when the read
     * throws IllegalStateException, SecurityException or NullPointerException; otherwise returns
     * the value read by the zzcm action.
     */
    public final String readGservice(String key) {
        Context appContext = (Context) this.primary;
        if (appContext == null) {
            return null;
        }

        userCheck:
        {
            // The static flag is checked again inside the lock, so only one thread performs the
            // check and later calls skip it once it has succeeded.
            if (!zzcc.b) {
                boolean accessPermitted;
                synchronized (zzcc.class) {
                    if (zzcc.b) {
                        break userCheck;
                    }
                    // At most two attempts: a NullPointerException while querying UserManager
                    // drops the cached manager and tries again; after two failures accessPermitted
                    // stays false and the method returns null.
                    int attempt = 1;
                    while (true) {
                        accessPermitted = false;
                        if (attempt <= 2) {
                            UserManager userManager = zzcc.a;
                            if (userManager == null) {
                                userManager = appContext.getSystemService(UserManager.class);
                                zzcc.a = userManager;
                            }
                            // With no UserManager available, access is allowed rather than
                            // blocked.
                            if (userManager == null) {
                                accessPermitted = true;
                                break;
                            }
                            try {
                                // Access is allowed when the user is unlocked, or when the user is
                                // not running at all.
                                if (userManager.isUserUnlocked()
                                        || !userManager.isUserRunning(android.os.Process.myUserHandle())) {
                                    accessPermitted = true;
                                }
                            } catch (NullPointerException exception) {
                                Log.w("DirectBootUtils", "Failed to check if user is unlocked.", exception);
                                zzcc.a = null;
                                attempt++;
                                continue;
                            }
                        }
                        if (accessPermitted) {
                            zzcc.a = null;
                        }
                        break;
                    }
                    if (accessPermitted) {
                        zzcc.b = true;
                    }
                }
                if (!accessPermitted) {
                    return null;
                }
            }
        }

        RuntimeException failure;
        try {
            zzcm action = new zzcm(this, key);
            Object value;
            try {
                value = action.a();
            } catch (SecurityException securityException) {
                long callingIdentity = Binder.clearCallingIdentity();
                try {
                    value = action.a();
                } finally {
                    Binder.restoreCallingIdentity(callingIdentity);
                }
            }
            return (String) value;
        } catch (IllegalStateException | SecurityException | NullPointerException e) {
            failure = e;
        }
        Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(key)), failure);
        return null;
    }

    /**
     * Wraps any key listener except a NumberKeyListener, an already wrapped one or null, so a
     * listener is never wrapped twice; a DigitsKeyListener is a NumberKeyListener and is returned
     * as is.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener)) {
            if (keyListener instanceof WrappedKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new WrappedKeyListener(keyListener);
        }
        return keyListener;
    }

    /**
     * Returns null for a null connection and an already wrapped connection unchanged; anything
     * else is wrapped with the editor info and the helper's EditText.
     */
    public final WrappedInputConnection wrapInputConnection(InputConnection connection, EditorInfo outAttrs) {
        final EmojiEditHelper editHelper = (EmojiEditHelper) this.secondary;
        InputConnection connection2;
        if (connection == null) {
            connection2 = null;
        } else {
            EditTextHelper helper = (EditTextHelper) editHelper.helper;
            connection2 = !(connection instanceof WrappedInputConnection)
                    ? new WrappedInputConnection(outAttrs, connection, (EditText) helper.editText)
                    : connection;
        }
        return (WrappedInputConnection) connection2;
    }
}
