/*
 * Gathers many unrelated callback implementations into one final class whose behaviour depends on
 * what the single state field holds. Each constructor fills state with a different object, such as
 * a frame layout, a fragment manager, a content resolver, a preferences holder or a trie root.
 * Every method casts state to the one type it needs, so an instance can only serve the methods
 * that match how it was built. View and lifecycle overrides forward straight to a frame layout.
 * The app-link methods read campaign and click identifiers from an incoming intent and persist
 * them through getPrefs. Those preference methods stop working once ErrorReporter2.reported
 * contains this instance, and they report thrown errors there instead of propagating them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.Fragment;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity;
import com.google.android.ads.mediationtestsuite.dataobjects.BatchAdRequestManager;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.model.File;
import com.sms.messenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class AdNavigationHelper implements ContentQuery, AdComponentViewParentApi, nt0, uq3, kj, xz3, n83, fc5, wo5, SuccessContinuation, v11, am4, h6, mj2, Transformer2 {

    /**
     * Volatile so that a reference published by one thread is seen in full by readers on other
     * threads; no code in this class writes it.
     */
    public static volatile AdNavigationHelper instance;
    /**
     * Untyped holder set once by a constructor; calling a method on an instance built for another
     * role fails with ClassCastException at that method's cast.
     */
    public Object state;

    public static final yb3 timeoutPolicy = new yb3((byte) 6);
    public static final a60 retryPolicy = new a60((byte) 1);
    /**
     * Projection for query2 that asks only for the _data column, which holds the stored file path
     * of each thumbnail row.
     */
    public static final String[] DATA_PROJECTION = {"_data"};

    public AdNavigationHelper() {
    }

    public AdNavigationHelper(Object nativeInfo) {
        this.state = nativeInfo;
    }

    /**
     * Wraps a platform CollectionItemInfo with heading fixed to false, so callers choose only the
     * position, the spans and the selection.
     */
    public static AdNavigationHelper obtainCollectionItem(int rowIndex, int rowSpan,
                                                          int columnIndex, int columnSpan,
                                                          boolean selected) {
        return new AdNavigationHelper(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan,
                columnIndex, columnSpan,
                false, selected));
    }

    /**
     * Picks the container stored in state from a code: for example, 1 gives a HashMap, 24 a
     * ConcurrentHashMap and 29 a HashSet. Any code not listed, such as 0, builds the me5 wrapper
     * around p6.k, which is the form getPrefs casts state to.
     */
    public AdNavigationHelper(byte dummy) {
        switch (dummy) {
            case 1: this.state = new HashMap<>(); break;
            case 8: this.state = new CopyOnWriteArrayList<>(); break;
            case 16: this.state = p85.a(hw5.b); break;
            case 17: this.state = new yb1((byte) 22); break;
            case 24: this.state = new ConcurrentHashMap<>(); break;
            case 28: this.state = new Object(); break;
            case 29: this.state = new HashSet(); break;
            default:
                p6 emptySearchMatch = p6.k;
                this.state = new me5(emptySearchMatch);
                break;
        }
    }

    /**
     * Sleeps with jittered exponential backoff before another read and reports whether the caller
     * should retry. state must be a vq1 whose a is the current base delay in milliseconds and
     * whose b is the nanoTime at which retrying began. The method returns false without sleeping
     * when the last read was complete or when 900,000 ms (fifteen minutes) have passed since b. It
     * also returns false when the sleep is interrupted.
     */
    @Override
    public final boolean waitForRetry(oj2 pagedBuffer, boolean lastReadWasPartial) {
        if (!lastReadWasPartial) {
          return false;
        }
        try {
        vq1 retryStrategy = (vq1) this.state;
        boolean timedOut = (System.nanoTime() - retryStrategy.b) / 1_000_000 > 900_000L;
        long delayTimeMs;
          if (timedOut) {
              delayTimeMs = -1;
          } else {
              // Picks a delay at random from a/2 up to just over 1.5a; with a = 1000 the span is
              // 1001 wide and starts at 500, so after truncation the delay lands between 500 and
              // 1500 ms.
              double delta = (Math.random() * ((retryStrategy.a + .5 * retryStrategy.a)
                  - (retryStrategy.a - .5 * retryStrategy.a) + 1)) + (retryStrategy.a - .5
                  * retryStrategy.a);
              delayTimeMs = (int) delta;
              // The base grows by half on each retry, from 1000 to 1500 to 2250, until it reaches
              // 40000; after that it is pinned at 60000 ms.
              if (retryStrategy.a >= 40000.0) {
                  retryStrategy.a = 60000;
              } else {
                  retryStrategy.a = (int) (retryStrategy.a * 1.5);
              }
          }
        if (delayTimeMs == -1) {
          return false;
        }
        Thread.sleep(delayTimeMs);
        return true;
      } catch (InterruptedException e) {
        // Restores the interrupt flag that sleep cleared, so code further up the stack still sees
        // the interruption.
        Thread.currentThread().interrupt();
        return false;
      }
    }

    /**
     * Each view override like this one hands its arguments unchanged to the matching access method
     * on the AdComponentFrameLayout held in state.
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.state, child, index, params);
    }

    /**
     * Matches an activity result to the fragment that launched it by taking the oldest pending
     * launch record from the manager's queue, so results are paired with launches in launch order.
     * A missing record or an unknown fragment key logs a warning and drops the result instead of
     * delivering it.
     */
    @Override
    public final void deliverResult(Object result) {
        g6 activityResult = (g6) result;
        androidx.fragment.app.n fragmentManager
                = (androidx.fragment.app.n) this.state;
        g52 activityOptions
                = (g52) fragmentManager.C.pollFirst();
        if (activityOptions == null) {
            Log.w(
                    "FragmentManager",
                    "No IntentSenders were started for "
                            + this);
            return;
        }
        String who = activityOptions.a;
        int requestCode = activityOptions.b;
        Fragment targetFragment =
                fragmentManager.c.c(who);
        if (targetFragment == null) {
            Log.w(
                    "FragmentManager",
                    "Intent Sender result delivered for unknown Fragment "
                            + who);
            return;
        }
        targetFragment.onActivityResult(
                requestCode, activityResult.a, activityResult.b);
    }

    @Override
    public final void bringChildToFront(View view) {
      AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.state, view);
    }

    /**
     * A null state yields null instead of a lookup, so a helper built with no returner answers
     * every name as absent.
     */
    @Override
    public final Element lookup(String name) throws AccessException {
        ym1 returner = (ym1) state;
        if (returner == null) {
            return null;
        }
        return returner.get(name);
    }

    @Override
    public final w11 createDataSource() {
        yb1 engine = (yb1) state;
        return new c71(engine);
    }

    /**
     * Finds the thumbnails of one video, taking its id from the uri's last path segment. A uri
     * ending in /42 runs the selection with video_id = 42 and kind = 1 against external storage.
     */
    @Override
    public final Cursor query2(Uri arg0) {
        ContentResolver contentResolver = (ContentResolver) state;
        return contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND video_id = ?", new String[]{arg0.getLastPathSegment()}, null);
    }

    public final void onSignal(vg1 signal) {}

    /**
     * Runs the list command on a one-element list holding arg0. A result that is already an
     * Element is returned as is, and anything else is converted through the context given as arg1.
     */
    @Override
    public final Element transform(Element arg0, Context3 arg1) throws AccessException {
        ListCommand listCommand = (ListCommand) state;
        Object result = listCommand.execute(Collections.singletonList(arg0));
        if (result instanceof Element) {
            return (Element) result;
        }
        return arg1.B().a(result);
    }

    /**
     * Continuation for app settings: when settings are present it runs three calls on the core's c
     * object before finishing, and when they are absent it only logs. Both paths return
     * Tasks.e(null), so missing settings do not fail the task chain.
     */
    @Override
    public final Task g(Object o) {
        cy4 plugin = (cy4) o;
        pz crashlyticsCore = (pz) this.state;
        if (plugin != null) {
            ((nw0) crashlyticsCore.c).h();
            ((nw0) crashlyticsCore.c).m.h(null, (ay0) ((nw0) crashlyticsCore.c).e.a_3);
            ((nw0) crashlyticsCore.c).r.d(null);
            return Tasks.e(null);
        } else {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.e(null);
        }
    }

    /**
     * Models a single event at time 0. The cue list in state applies from time 0 onward and an
     * empty list is returned before it, so getCues(-5) is empty while getCues(0) and
     * getCues(10_000) give the stored list.
     */
    @Override
    public final List getCues(long paramLong) {
        if (paramLong >= 0) {
            return (List) state;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public final long getEventTime(int paramInt) {
        // Index 0 is the only valid index because getEventTimeCount reports one event; the result
        // of that check goes to bp2.e.
        bp2.e(paramInt == 0);
        return 0L;
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final int getNextEventTimeIndex(long paramLong) {
        // A negative time lies before the single event, so index 0 is next; from time 0 on there
        // is no later event and -1 is returned.
        if (paramLong < 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Builds a POST request to "/upload/" followed by drive.c and "files", optionally carrying
     * file metadata, then attaches an upload helper that sends arg1 as the content. The helper
     * takes over the request's method and the value in d, so both travel with the upload.
     */
    public final mg1 buildUploadRequest(File arg0, au1 arg1) {
        DriveService drive = (DriveService) state;
        String upload = fv0.o(new StringBuilder("/upload/"), drive.c, "files");
        File metadataObj = arg0;
        iz2 metadata;
        if (metadataObj == null) {
            metadata = null;
        } else {
            metadata = new iz2((cz2) drive.e.b, metadataObj);
            // The metadata gets the "data" wrapper key only when the set in drive.e.c is
            // non-empty; otherwise it is sent without a wrapper.
            metadata.e =
                    !Collections.unmodifiableSet((HashSet) drive.e.c).isEmpty() ? "data" : null;
        }
        mg1 metadataRequest = new mg1(drive, "POST", upload, metadata, File.class);
        v0 config = metadataRequest.a;
        String type = config.d;
        pj2 metadataFactory = (pj2) config.a.c;
        // When the request has a type, the config's existing initializer is wrapped with it, or a
        // fresh w0 is made if none was set; with no type, the config's initializer is used
        // unchanged.
        if (type != null) {
            if (metadataFactory == null) {
                metadataFactory = new w0(type, (byte) 0);
            } else {
                metadataFactory = new MultiRoleHolder(metadataFactory, type, (byte) 7);
            }
        }
        metadataRequest.g = new zi3(arg1, (rj2) config.a.b, metadataFactory);
        String httpMethod = metadataRequest.b;
        // Only methods that carry a body may upload content; the request built above always uses
        // POST, so this check passes.
        boolean supportsContent =
                httpMethod.equals("POST")
                        || httpMethod.equals("PUT")
                        || httpMethod.equals("PATCH");
        ub2.f(supportsContent);
        metadataRequest.g.g = httpMethod;
        if (metadataRequest.d != null) {
            metadataRequest.g.d = metadataRequest.d;
        }
        return metadataRequest;
    }

    /**
     * Returns the map registered for the key in state within the current environment's root,
     * creating the map on first use. The lock makes the check and the insert one step, so two
     * threads asking for the same key get the same map. A key already mapped to null keeps that
     * null. With no current environment, ThrowHelper.throwIllegalState is called with "No current
     * environment".
     */
    public final Object getOrCreateMap() {
        rp0 plugin = Context3.A0();
        if (plugin != null) {
            rp0 root = plugin.a;
            Object key = state;
            Object value;
            // One map per key, created on first access
            synchronized (root.c) {
                value = root.c.get(key);
                if (value == null && !root.c.containsKey(key)) {
                    value = new HashMap<>();
                    root.c.put(key, value);
                }
            }
            return value;
        }
        ThrowHelper.throwIllegalState("No current environment");
        return null;
    }

    public final q62 getEmptyResult() {
        return null;
    }

    @Override
    public final f11 createFontLoader(AssetManager arg0, String arg1) {
        return new fu1(arg0, arg1, (byte) 0);
    }

    /**
     * Reads the slot of the o85 at offset o85.f with volatile semantics; a slot holding the my3.a
     * sentinel is reported to callers as null.
     */
    public final l85 getVolatileValue() {
        o85 holder = (o85) state;
        Object current = dj.a.getObjectVolatile(holder, o85.f);
        return (l85) (current == my3.a ? null : current);
    }

    public final tg1 getHolder() {
        return (tg1) state;
    }

    /**
     * Returns the stored string, or null when the key is absent. Any error, including one raised
     * in getPrefs, is reported and yields null. Once this instance is in the reported set, the
     * method returns null without touching preferences.
     */
    public final String getStringPref(String key) {
        if (ErrorReporter2.reported.contains(this)) {
            return null;
        }
        try {
            return getPrefs().getString(key, null);
        } catch (Throwable e) {
            ErrorReporter2.report(this, e);
            return null;
        }
    }

    /**
     * Applies freshly parsed settings, then passes the controller's zs3 to ky.f with null. If no
     * zs3 exists yet, one is created and stored first so later readers share it. A null parse
     * result changes nothing.
     */
    @Override
    public final void onCallback(Object parsedFetchSettings) {
        ey parsedSettings = (ey) parsedFetchSettings;
        yx defaultSettingsSpi = (yx) this.state;
        if (parsedSettings != null) {
            defaultSettingsSpi.t(parsedSettings);
            ky settingsController = defaultSettingsSpi.b;
            zs3 tcs = settingsController.r;
            if (tcs == null) {
                tcs = new zs3();
                settingsController.r = tcs;
            }
            ky.f(tcs, null);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.state);
    }

    @Override
    public final void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.state);
    }

    /**
     * Ends an in-app message display. The callback in k receives DismissType.AUTO only while j is
     * non-null, and then the display is removed from the activity. Clearing j and k afterwards
     * means a repeated call sends no second AUTO dismissal.
     */
    @Override
    public final void onFinish() {
        sw1 fiamRunnable = (sw1) this.state;
        uw1 fiamDisplay = fiamRunnable.f;
        if (fiamDisplay.j != null) {
            xw1 callback = fiamDisplay.k;
            if (callback != null) {
                ql fiamCallback = (ql) callback;
                fiamCallback.f(DismissType.AUTO);
            }
        }
        Activity activity = fiamRunnable.d;
        g04.i("Dismissing fiam");
        fiamDisplay.c(activity);
        fiamDisplay.j = null;
        fiamDisplay.k = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.state, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only the load-ads item starts work. It shows a loading dialog with a cancel button, gathers
     * the b value of every checked item into a set so that duplicates collapse, and starts a batch
     * ad request that receives the dialog. Every click returns true, so the menu treats even items
     * this method ignores as consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.gmts_load_ads) {
            ConfigurationItemDetailActivity activity = (ConfigurationItemDetailActivity) state;
            int sharedFlag = ConfigurationItemDetailActivity.J;
            AlertDialogBuilder loadingDialogBuilder =
                    new AlertDialogBuilder(
                            activity, R.style.gmts_DialogTheme_FlippedButtonColor);
            loadingDialogBuilder.z(R.string.gmts_loading_ads_title);
            loadingDialogBuilder.A(R.layout.gmts_dialog_loading);
            ia alertParams = (ia) loadingDialogBuilder.c;
            alertParams.k = false;
            loadingDialogBuilder.w(R.string.gmts_button_cancel, new jy(activity, (byte) 1));
            Dialog loadingDialog = loadingDialogBuilder.f();
            loadingDialog.show();

            HashSet selectedAdapters = new HashSet<>();
            for (xu3 checkedAdapter : (HashSet<xu3>) activity.F) {
                selectedAdapters.add(checkedAdapter.b);
            }
            activity.I =
                new BatchAdRequestManager(
                    activity,
                    selectedAdapters,
                    new pz(activity, loadingDialog, false, (byte) 15));
            activity.I.c();
        }

        return true;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.state, changedView, visibility);
    }

    @Override
    public final void onWindowFocusChanged(boolean arg0) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.state, arg0);
    }

    /**
     * Returns the preferences held by the me5 in state, so only an instance from the default
     * branch of the byte constructor works here; an error is reported and turned into null.
     */
    public final SharedPreferences getPrefs() {
        if (ErrorReporter2.reported.contains(this)) {
            return null;
        }
        try {
            return (SharedPreferences) ((me5) state).getValue();
        } catch (Throwable e) {
            ErrorReporter2.report(this, e);
            return null;
        }
    }

    @Override
    public final tq3 createLoader(DialogCacheHelper dialogCacheHelper) {
        // state must be an AssetManager; this instance is passed along as well, as the loader's
        // second argument.
        return new lj((AssetManager) state, this, (byte) 0);
    }

    public final UUID getUuid() {
        return u60.a;
    }

    public final int getVersion() {
      return 1;
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) {
      AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.state, params);
    }

    @Override
    public final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
      AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.state, measuredWidth, measuredHeight);
    }

    /**
     * Reads the launching intent's data uri and, when one is present, first stores campaign ids
     * through parseAppLinkData. It then saves a non-empty fbclid query value as click_id, so a
     * query of fbclid=abc stores "abc". An empty or missing fbclid leaves the earlier click_id
     * untouched. Each failure is reported and stops only the step in which it happened.
     */
    public final void handleActivityIntent(Activity activity) {
        if (ErrorReporter2.reported.contains(this)) {
            return;
        }
        try {
            Uri applinkUri;
            try {
                applinkUri = activity.getIntent().getData();
            } catch (Throwable e) {
                ErrorReporter2.report(this, e);
                return;
            }
            if (applinkUri != null) {
                parseAppLinkData(applinkUri, activity.getIntent());
                if (!ErrorReporter2.reported.contains(this)) {
                    try {
                        String clickId = applinkUri.getQueryParameter("fbclid");
                        if (clickId != null) {
                            if (clickId.length() != 0) {
                                // apply writes to disk in the background, so this thread does not
                                // wait for the write.
                                getPrefs().edit().putString("click_id", clickId).apply();
                            }
                        }
                    } catch (Throwable e) {
                        ErrorReporter2.report(this, e);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter2.report(this, e);
        }
    }

    /**
     * Looks for campaign ids first in the uri's al_applink_data query value, read as JSON, and
     * saves them under campaign_ids only when they are found. For example, a value of
     * {"campaign_ids":"123"} stores "123". Malformed JSON or a missing key only logs a message,
     * which leaves the intent bundle as the next source.
     */
    public final void parseAppLinkData(Uri applinkUri, Intent intent) {
        if (ErrorReporter2.reported.contains(this)) {
            return;
        }
        try {
            if (ErrorReporter2.reported.contains(this)) {
                return;
            }
            String campaignIds = null;
            try {
                String applinkData = applinkUri.getQueryParameter("al_applink_data");
                if (applinkData != null) {
                    try {
                        campaignIds = new JSONObject(applinkData).getString("campaign_ids");
                    } catch (Exception ignore) {
                        Log.d("AppLinkManager", "Fail to parse Applink data from Uri");
                    }
                }
            } catch (Throwable ignore) {
                ErrorReporter2.report(this, ignore);
            }
            // Fall back to the app link bundle carried by the intent
            if (campaignIds == null) {
                if (!ErrorReporter2.reported.contains(this)) {
                    try {
                        BaseBundle applinkData = intent.getBundleExtra("al_applink_data");
                        if (applinkData != null) {
                            campaignIds = applinkData.getString("campaign_ids");
                        }
                    } catch (Throwable ignored) {
                        ErrorReporter2.report(this, ignored);
                    }
                }
            }
            // A found value replaces any earlier one; when neither source has it, the stored value
            // is left as it was.
            if (campaignIds != null) {
                getPrefs().edit().putString("campaign_ids", campaignIds).apply();
            }
        } catch (Throwable ignored) {
            ErrorReporter2.report(this, ignored);
        }
    }

    public final void onEventSignal(vg1 signal) {}

    /**
     * Updates the slot in state with a compare-and-set loop, so a write that races with another is
     * retried on fresh data. An empty slot, a ph4, or a value for which Checks.a with hw5.b holds
     * is replaced by signal. A u01 is replaced only when signal.a is larger, so a current a of 3
     * gives way to 5 but not to 2. A wv1 is written back unchanged. Any other value calls
     * CrashReporter.q() and returns without writing.
     */
    public final void updateMaximum(l85 signal) {
        o85 holder = (o85) state;
        Object current;
        Object replacement;
        // Compare-and-set loop; my3.a marks an empty slot
        do {
            current = dj.a.getObjectVolatile(holder, o85.f);
            replacement = my3.a;
            if (current == replacement) {
                current = null;
            }
            l85 expect = (l85) current;
            if (expect instanceof ph4
                 || Checks.a(expect, hw5.b)) {
                expect = signal;
            } else if (expect instanceof u01) {
                if (signal.a > expect.a) {
                    expect = signal;
                }
            } else {
                if (!(expect instanceof wv1)) {
                    CrashReporter.q();
                    return;
                }
            }
            // The slot holds the sentinel, not null, so the compare must use my3.a to match an
            // empty slot.
            if (current == null) {
                current = replacement;
            }
            if (expect != null) {
                replacement = expect;
            }
        } while (!holder.j(current, replacement));
    }

    @Override
    public final void addView(View child) {
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) this.state, child);
    }

    @Override
    public final void addView(View child, int index) {
      AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.state, child, index);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
      AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.state, child, params);
    }

    @Override
    public final void addView(View child, int width, int height) {
      AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.state, child, width, height);
    }

    // Builds a character trie keyed by each entry's path
    public AdNavigationHelper(ArrayList entries) {
        // The root node gets this helper as its back-reference, and every child below it is made
        // with the same reference through current.c.
        state = new uk1(this);

        for (Object object: entries) {
            lj1 entry = (lj1) object;
            uk1 current = (uk1) state;
            // Walks one node per path character and adds a child where none exists, so "ab" and
            // "ac" share the 'a' node and then branch to 'b' and 'c'.
            for (char pathChar : (entry.e).toCharArray()) {
                if (!current.a.containsKey(pathChar)) {
                    current.a.put(pathChar, new uk1(current.c));
                }
                current = (uk1) current.a.get(pathChar);
            }
            // The entry hangs on the node for its last character. A later entry with the same path
            // replaces the earlier one, and an entry with an empty path lands on the root.
            current.b = entry;
        }
    }
}
