/*
 * One adapter implements many unrelated callback interfaces, and all of them share the single
 * target field. Each method casts target to the type that method needs, so an instance only works
 * with the callbacks that match what it was built around. The object constructor wraps any value.
 * The byte constructor builds either a main-thread Handler (code 13) or a one-count CountDownLatch
 * (any other code), which the task listeners release. The remaining methods read and write state
 * through target: SharedPreferences counters, fragment results, window insets, menu hover timing,
 * web messages and ad events.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.soltetix.messenger.App;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public final class ListenerAdapter implements WebMessageListenerBoundaryInterface, ContentQuery, InsetsApplier, ResultCallback, MenuCallback, OnSuccessListener, OnFailureListener, OnCanceledListener, SuccessContinuation, ChangeObserver, ActivityResultListener, EventReceiver, Transformer2, ItemHoverListener, PAGInterstitialAdInteractionListener {
    /**
     * Only the file-path column is requested, so query2 returns nothing but thumbnail file
     * locations.
     */
    public static final String[] PROJECTION = {"_data"};
    /**
     * Its runtime type depends on the constructor and the callbacks in use; a mismatched callback
     * fails at its cast.
     */
    public Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    /**
     * The code picks what target becomes: 13 gives a main-looper Handler, and every other value
     * gives a latch with count 1, so the first outcome reported to onSuccess, onFailure or
     * onCanceled releases any waiter.
     */
    public ListenerAdapter(byte b) {
        switch (b) {
            default:
                this.target = new CountDownLatch(1);
                return;
            case 13:
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 an async handler is created directly; older releases reach the
                // hidden three-argument Handler constructor by reflection and pass Boolean.TRUE as
                // its flag.
                if (Build.VERSION.SDK_INT >= 28) {
                    this.target = HandlerApi28.createAsync(mainLooper);
                    return;
                }
                try {
                    this.target = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    return;
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    this.target = new Handler(mainLooper);
                    return;
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw ((RuntimeException) cause);
                    } else if (cause instanceof Error) {
                        throw ((Error) cause);
                    } else {
                        CrashReporter.rethrow(cause);
                        throw null;
                    }
                }
        }
    }

    /**
     * The arguments are reordered for obtain: i and i2 go first, then the boolean z, then i3.
     */
    public static ListenerAdapter ofCollectionInfo(int i, int i2, int i3, boolean z) {
        return new ListenerAdapter(AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, z, i3));
    }

    /**
     * Success, failure and cancellation all count the same latch down, so a thread waiting on it
     * wakes whatever the task's outcome.
     */
    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * The error is always logged; it reaches the dispatcher's listeners only when the dispatcher
     * has a handler, and otherwise it is dropped after logging.
     */
    public void onAudioSinkError(Exception exc) {
        ResultHandler.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, (byte) 4));
        }
    }

    /**
     * Continuation run once app settings are loaded; null settings and an OutOfMemoryError both
     * return early through Tasks.e(null) without sending anything.
     */
    @Override
    public Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashTaskState state = (CrashTaskState) this.target;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.e(null);
        }
        Throwable th = state.throwable;
        CrashController controller = state.controller;
        if (th instanceof OutOfMemoryError) {
            Log.i("FirebaseCrashlytics", "OOMs will be sent on restart", null);
            return Tasks.e(null);
        }
        ReportFilter reportFilter = CrashController.reportFilter;
        // Otherwise the analytics event task and the report-sending task, which runs on the
        // controller's worker executor, are passed together as one list to Tasks.f.
        return Tasks.f(Arrays.asList(controller.sendAnalyticsEvent(), controller.reportingCoordinator.sendReports(null, (BackgroundExecutor) controller.workers.executor)));
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * The image id is the uri's last path segment, for example "42" from a uri ending in /42; it
     * is bound as the selection argument and no sort order is given.
     */
    @Override
    public Cursor query2(Uri uri) {
        return ((ContentResolver) this.target).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    /**
     * All three ad callbacks do nothing when no mediation callback has been set on the ad.
     */
    @Override
    public void onAdClicked() {
        MediationAdCallback mediationAdCallback = ((PangleInterstitialAd) this.target).adCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.f();
        }
    }

    @Override
    public void onAdShowed() {
        PangleInterstitialAd ad = (PangleInterstitialAd) this.target;
        MediationAdCallback mediationAdCallback = ad.adCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.c();
            ad.adCallback.e();
        }
    }

    @Override
    public void onAdDismissed() {
        MediationAdCallback mediationAdCallback = ((PangleInterstitialAd) this.target).adCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.onAdClosed();
        }
    }

    /**
     * An impression is reported only when a current ad and a listener both exist; the ad's id is
     * logged first.
     */
    @Override
    public void onFinish() {
        ImpressionTracker tracker = ((ImpressionTimer) this.target).tracker;
        if (tracker.currentAd != null && tracker.listener != null) {
            AdLog.log("Impression timer onFinish for: ".concat((String) tracker.currentAd.details.id));
            ((ImpressionListener) tracker.listener).onImpression();
        }
    }

    /**
     * Incoming web messages are converted from boundary handlers into typed proxies before the
     * wrapped listener sees them.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        MessagePayload message;
        // Every port handler is wrapped in its own ComponentBuilder holding a typed port proxy.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryAdapter.create(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        ComponentBuilder[] componentBuilderArr = new ComponentBuilder[ports.length];
        for (int i = 0; i < ports.length; i++) {
            ComponentBuilder componentBuilder = new ComponentBuilder(0);
            componentBuilder.port = (WebMessagePortBoundaryInterface) BoundaryAdapter.create(WebMessagePortBoundaryInterface.class, ports[i]);
            componentBuilderArr[i] = componentBuilder;
        }
        // When array-buffer support is present, the payload's type decides the form: 0 yields
        // string text and 1 yields the raw array buffer.
        if (WebFeature.arrayBuffer.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryAdapter.create(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type == 0) {
                message = new MessagePayload(webMessagePayloadBoundaryInterface.getAsString());
            } else if (type != 1) {
                message = null;
            } else {
                message = new MessagePayload(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
            }
        } else {
            // Without array-buffer support, only the legacy string data is read.
            message = new MessagePayload(webMessageBoundaryInterface.getData());
        }
        if (message != null) {
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryAdapter.create(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // getOrCreatePeer lets the same reply handler map to a single ReplyProxy instead of
            // building a new one on each message.
            ReplyProxy orCreatePeer = (ReplyProxy) jsReplyProxyBoundaryInterface.getOrCreatePeer(new ReplyProxyFactory(jsReplyProxyBoundaryInterface, (byte) 5));
            ((MessageListener) this.target).onPostMessage(webView, message, uri, z, orCreatePeer);
        }
    }

    public void onBitmapReceived(Bitmap bitmap) {
    }

    /**
     * These are the feature names this listener reports to the WebView side; the array-buffer name
     * goes with the typed-payload branch in onPostMessage.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Routes an activity result back to the fragment that launched the request.
     */
    @Override
    public void onActivityResult(Object obj) {
        ResultData result = (ResultData) obj;
        androidx.fragment.app.n manager = (androidx.fragment.app.n) this.target;
        // pollLast takes the most recently launched request, so results are matched in last-in,
        // first-out order.
        LaunchedRequest request = (LaunchedRequest) manager.C.pollLast();
        // With no pending request or no fragment matching the stored who, the result is logged and
        // discarded.
        if (request == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = request.who;
        int requestCode = request.requestCode;
        Fragment fragment = manager.c.c(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    /**
     * Only a true value does anything: it reports 1, dismisses the dialog, then resets the view
     * model's shown state to false; false values are ignored.
     */
    @Override
    public void onChanged(Object obj) {
        PromptDialog dialog = (PromptDialog) this.target;
        if (((Boolean) obj).booleanValue()) {
            dialog.report(1);
            dialog.dismiss();
            PromptViewModel viewModel = dialog.viewModel;
            MutableState state = viewModel.shownState;
            // The shown state is created lazily the first time it is needed, so it is never null
            // when setValue runs.
            if (state == null) {
                state = new MutableState();
                viewModel.shownState = state;
            }
            PromptViewModel.setValue(state, Boolean.FALSE);
        }
    }

    /**
     * While the action-mode bar is shown, the part of the system insets that the sub-decor does
     * not already consume becomes the bar's side margins, and the top inset may be consumed before
     * the insets are passed on.
     */
    @Override
    public WindowInsetsCompatState onApplyWindowInsets(View view, WindowInsetsCompatState windowInsetsCompatState) {
        int top = windowInsetsCompatState.getTop();
        CompatDelegate delegate = (CompatDelegate) this.target;
        // newTop starts equal to top and drops to 0 only when the top inset is consumed below.
        int newTop = windowInsetsCompatState.getTop();
        View modeView = delegate.actionModeView;
        if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            // Set to 1 while the layout params may need reapplying; it is reset to 0 if the
            // margins turn out unchanged.
            int changed = 0;
            if (delegate.actionModeView.isShown()) {
                // Both rects are allocated once on first use and reused on every later inset pass.
                if (delegate.tempRect == null) {
                    delegate.tempRect = new Rect();
                    delegate.fitRect = new Rect();
                }
                Rect rect = delegate.tempRect;
                Rect rect2 = delegate.fitRect;
                rect.set(windowInsetsCompatState.getLeft(), windowInsetsCompatState.getTop(), windowInsetsCompatState.getRight(), windowInsetsCompatState.getBottom());
                InsetValues systemInsets = windowInsetsCompatState.impl.getInsets(2);
                ViewGroup subDecor = delegate.subDecor;
                changed = 1;
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean lookedUp = FitSystemWindows.methodLookedUp;
                    FitSystemWindowsApi29.compute(rect, rect2, subDecor);
                } else {
                    // Older platforms expose computeFitSystemWindows only through reflection
                    if (!FitSystemWindows.methodLookedUp) {
                        // The flag is set before the lookup, so a failed lookup is never retried
                        // and computeMethod simply stays null.
                        FitSystemWindows.methodLookedUp = true;
                        try {
                            FitSystemWindows.computeMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!FitSystemWindows.computeMethod.isAccessible()) {
                                FitSystemWindows.computeMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method computeMethod = FitSystemWindows.computeMethod;
                    // With no method available, fitRect keeps its previous contents, which are
                    // zeros on the first pass.
                    if (computeMethod != null) {
                        try {
                            // A failed invocation is only logged, and fitRect keeps whatever it
                            // held before.
                            computeMethod.invoke(subDecor, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int i3 = rect2.left;
                int i4 = rect2.top;
                int i5 = rect2.right;
                int i6 = rect2.bottom;
                // Each side is the system inset minus what the sub-decor consumed, clamped at 0;
                // for example, a system left of 48 with 16 consumed gives 32, and 48 consumed
                // gives 0.
                InsetValues adjusted = InsetValues.of(Math.max(0, systemInsets.left - i3), Math.max(0, systemInsets.top - i4), Math.max(0, systemInsets.right - i5), Math.max(0, systemInsets.bottom - i6));
                int right = adjusted.right;
                int left = adjusted.left;
                // Margins are written only when they differ; otherwise changed goes back to 0 and
                // setLayoutParams is skipped.
                if (marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                    changed = 0;
                } else {
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                }
                ActionBarContextView actionBarContextView = delegate.actionModeView;
                // The view receives the full inset rect minus the new side margins (for example,
                // left 48 minus margin 32 gives 16) along with the top inset, and then k() is
                // called.
                actionBarContextView.u = rect.left - left;
                actionBarContextView.v = rect.top;
                actionBarContextView.w = rect.right - right;
                actionBarContextView.k();
                // In non-overlay mode a positive top inset is treated as consumed here, so views
                // further down get a top of 0.
                if (!delegate.overlayMode && rect.top > 0) {
                    newTop = 0;
                }
            }
            if (changed != 0) {
                delegate.actionModeView.setLayoutParams(marginLayoutParams);
            }
        }
        // Insets are rebuilt only when the top changed; left, right and bottom are carried over as
        // they are.
        if (top != newTop) {
            windowInsetsCompatState = windowInsetsCompatState.replaceInsets(windowInsetsCompatState.getLeft(), newTop, windowInsetsCompatState.getRight(), windowInsetsCompatState.getBottom());
        }
        return ViewCompatStore.onApplyWindowInsets(view, windowInsetsCompatState);
    }

    /**
     * Returns true only when a listener is set and the navigation host's onItemSelected returns
     * false; with no listener it returns false.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ItemSelectedListener listener = ((BottomNavigationView) this.target).e;
        return listener != null && !((NavigationHost) ((SelectedListenerAdapter) listener).controller).onItemSelected(menuItem.getItemId());
    }

    /**
     * The sink's backing array goes back to the shared BytePool under the pool's lock.
     */
    public void recycleBuffer() {
        ByteSink sink = (ByteSink) this.target;
        BytePool pool = BytePool.INSTANCE;
        byte[] array = sink.buffer.array();
        synchronized (pool) {
            int i = pool.totalSize;
            // The array is kept only while the tracked total plus its length stays below
            // PoolLimits.MAX_SIZE; otherwise it is simply not added.
            if (array.length + i < PoolLimits.MAX_SIZE) {
                pool.totalSize = i + array.length / 2;
                pool.arrays.addLast(array);
            }
        }
    }

    /**
     * Only result code 2 is handled, and it forwards the bundle's "events" string; every other
     * code is ignored.
     */
    @Override
    public void onReceive(int i, Bundle bundle) {
        if (i == 2) {
            ((EventSink) this.target).onEvents(bundle.getString("events"));
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
    }

    /**
     * Runs the macro body with its first parameter bound to the element, so parameters must hold
     * at least one entry.
     */
    @Override
    public Element transform(Element element, Context3 context3) {
        MacroCall call = (MacroCall) this.target;
        BodyExpression body = call.body;
        String name = ((ParamDef) call.parameters.list.get(0)).name;
        // A null element is bound as NullElement.INSTANCE, so the body never sees a Java null for
        // the parameter.
        Element value = element == null ? NullElement.INSTANCE : element;
        context3.pushScope(new LocalScope(name, value, (byte) 6));
        try {
            return body.evaluate(context3);
        } finally {
            // The scope is popped in finally, so a throwing body cannot leave its binding on the
            // context's stack.
            context3.scopes.pop();
        }
    }

    /**
     * Removes only callbacks posted with this menu as the token, cancelling the delayed action
     * that onItemHoverEnter scheduled for it.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuEntry entry) {
        ((CascadingPopup) this.target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Hovering an entry schedules a delayed action that gets the menu shown right after the
     * hovered one, if there is one.
     */
    @Override
    public void onItemHoverEnter(MenuModel menu, MenuEntry entry) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.hoverHandler;
        // A null token clears every pending hover action, so only the latest hover can fire.
        handler.removeCallbacksAndMessages(null);
        ArrayList menus = popup.showingMenus;
        int size = menus.size();
        int index = 0;
        // Linear search for the hovered menu among the showing menus by identity; if it is not
        // found, index becomes -1 and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((ShownMenu) menus.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        // The next menu is the one after the match; for example, with showing menus [A, B],
        // hovering in A gives B, and hovering in B gives null.
        index++;
        ShownMenu next = index < menus.size() ? (ShownMenu) menus.get(index) : null;
        // The menu is the token, so onItemHoverExit can cancel this action before its 200 ms delay
        // ends.
        handler.postAtTime(new HoverRunnable(this, next, entry, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Achievements share counters by group: invites, app opens, received messages, and a daily
     * sent count; any other achievement uses its enum name as the key.
     */
    public int getSentCount(Achievement achievement) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        switch (achievement) {
            case FIRST_FRIEND:
            case FRIENDSHIP:
            case MY_GANG:
                return sharedPreferences.getInt("invites", 0);
            case BRONZE_MEDAL:
            case SILVER_MEDAL:
            case GOLDEN_MEDAL:
            case BRONZE_TROPHY:
            case SILVER_TROPHY:
            case GOLDEN_TROPHY:
                return sharedPreferences.getInt("appOpened", 0);
            case POPULAR:
            case SUPERSTAR:
            case LOVER:
            case KING:
            case LEGEND:
            case ALIEN:
                return sharedPreferences.getInt("received", 0);
            case COWBOY:
            case PIRATE:
            case FLASH:
            case NINJA:
            case BOSS:
            case SUPERHERO:
                // Today's date is formatted with App.dateFormat; when it differs from the stored
                // day, the daily counter is reset to 0 before it is read, so a new day starts from
                // zero.
                String format = App.dateFormat.format(new Date());
                if (!Checks.areEqual(sharedPreferences.getString("todayForSentCount", ""), format)) {
                    sharedPreferences.edit().putString("todayForSentCount", format).putInt("sentCountToday", 0).apply();
                }
                return sharedPreferences.getInt("sentCountToday", 0);
            default:
                return sharedPreferences.getInt(achievement.name(), 0);
        }
    }

    /**
     * Writes to the same keys that getSentCount reads; the first three groups go through
     * com.facebook.j.f with their shared key.
     */
    public void setSentCount(Achievement achievement, int i) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        switch (achievement) {
            case FIRST_FRIEND:
            case FRIENDSHIP:
            case MY_GANG:
                com.facebook.j.f(sharedPreferences, "invites", i);
                return;
            case BRONZE_MEDAL:
            case SILVER_MEDAL:
            case GOLDEN_MEDAL:
            case BRONZE_TROPHY:
            case SILVER_TROPHY:
            case GOLDEN_TROPHY:
                com.facebook.j.f(sharedPreferences, "appOpened", i);
                return;
            case POPULAR:
            case SUPERSTAR:
            case LOVER:
            case KING:
            case LEGEND:
            case ALIEN:
                com.facebook.j.f(sharedPreferences, "received", i);
                return;
            case COWBOY:
            case PIRATE:
            case FLASH:
            case NINJA:
            case BOSS:
            case SUPERHERO:
                SharedPreferences.Editor putInt = sharedPreferences.edit().putInt("sentCountToday", i);
                // The maximum only ever rises: with a stored max of 5, setting 3 leaves it at 5
                // and setting 7 raises it to 7; both values are saved in the same apply.
                if (i > sharedPreferences.getInt("sentCountMax", 0)) {
                    putInt.putInt("sentCountMax", i);
                }
                putInt.apply();
                return;
            // Any other achievement is stored under its enum name, matching the default case of
            // getSentCount.
            default:
                sharedPreferences.edit().putInt(achievement.name(), i).apply();
                return;
        }
    }

    /**
     * Pending items are kept as one comma-separated string and returned as a fresh, mutable list.
     */
    public ArrayList getPendingAchievements() {
        String string = ((SharedPreferences) this.target).getString("achievementsOrLevelUpsPending", "");
        // A missing or empty string gives an empty list instead of a list holding one empty entry.
        if (string == null || string.length() <= 0) {
            return new ArrayList();
        }
        return new ArrayList((Collection) StringSplitter.split(string, new String[]{","}, 0, 6));
    }

    /**
     * Joined with ",", the inverse of getPendingAchievements; an empty list is stored as an empty
     * string and reads back as an empty list.
     */
    public void setPendingAchievements(ArrayList arrayList) {
        ((SharedPreferences) this.target).edit().putString("achievementsOrLevelUpsPending", CollectionJoiner.joinToString(arrayList, ",", null, null, null, 62)).apply();
    }

    /**
     * target stays null here, so any callback that dereferences it throws NullPointerException
     * until it is assigned.
     */
    public ListenerAdapter() {
    }
}
