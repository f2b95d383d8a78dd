/*
 * Runs one of many small deferred actions, chosen by the kind byte, on the two untyped fields
 * first and second. Each kind casts the fields to the types it expects, so the kind passed to the
 * constructor must match the objects given with it, or run fails with a ClassCastException. Kinds
 * 9 and 10 form a chain: kind 9 invokes a callback and posts a kind 10 instance, carrying the
 * result, to the main looper. Any kind value without its own case reaches the default branch,
 * which hands a value once to a provider.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.threading.ApiTask;
import com.google.android.gms.ads.AdView;
import com.mbridge.msdk.config.component.asy.AsyCpt;
import com.mbridge.msdk.config.component.cal.CalCpt;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.airmsg.AirMsgActivity;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatInputFragment;
import com.soltetix.messenger.chat.ChatMenuFragment;
import com.soltetix.messenger.premium.CoinsPurchaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public final class ErrorRunnable implements Runnable {
    /**
     * Picks the branch in run, which decides how first and second are cast.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Builds a kind 2 action, which passes second to first's handleUpdate.
     */
    public ErrorRunnable(EventReceiver first, int unused, UpdateEvent second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public ErrorRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 marks an experiment active: it is turned into an ActiveExperiment, its full
            // string map is validated, and then it is stored without the trigger event. Failures
            // are logged rather than thrown.
            case 0:
                AbTestingUpdater abTesting = (AbTestingUpdater) this.first;
                ExperimentData experiment = (ExperimentData) this.second;
                abTesting.getClass();
                try {
                    if (false) {
                        throw (AbTestingException) null;
                    }
                    NumberUtil.logDebug("Updating active experiment: " + experiment.toString());
                    ExperimentStore abTestingStore = abTesting.store;
                    ActiveExperiment experimentInfo = new ActiveExperiment(experiment.getExperimentId(), experiment.getVariantId(), experiment.getTriggerEvent(), new Date(experiment.getStartTimeMillis()), experiment.getTriggerTimeoutMillis(), experiment.getTimeToLiveMillis());
                    abTestingStore.ensureAnalyticsAvailable();
                    ActiveExperiment.validate(experimentInfo.toStringMap());
                    ArrayList<Object> list = new ArrayList<>();
                    // A fresh map is taken so that triggerEvent is dropped only from the stored
                    // copy, after validation has seen it.
                    HashMap<String, String> experimentMap = experimentInfo.toStringMap();
                    experimentMap.remove("triggerEvent");
                    list.add(ActiveExperiment.fromMap(experimentMap));
                    abTestingStore.addExperiments(list);
                } catch (AbTestingException e) {
                    Log.e("FIAM.Headless",
                            "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                }
                return;
            // Kind 1 handles an ad initialisation timeout: the log reads "Timed out ignoring" when
            // consent was obtained and "Timed out" otherwise, and initCallback runs only in the
            // second case.
            case 1:
                AdManager adManager = (AdManager) this.first;
                AdInitCallback initCallback = (AdInitCallback) this.second;
                int flags = App.pendingIntentMutableFlag;
                AppUtils.logDebug("AdManager.initialize", "Timed out".concat(adManager.consentObtained ? " ignoring" : ""));
                if (!adManager.consentObtained) {
                    initCallback.invoke();
                    return;
                }
                return;
            // Kinds 2 and 3 hand an update or a result event to the receiver, on whichever thread
            // runs this action.
            case 2:
                ((EventReceiver) this.first).handleUpdate((UpdateEvent) this.second);
                return;
            case 3:
                ((EventReceiver) this.first).handleResult((ResultEvent) this.second);
                return;
            // Kind 4 focuses the edit text and asks the input method manager to show the soft
            // keyboard for it; flag 1 is SHOW_IMPLICIT.
            case 4:
                EditText editText = (EditText) this.first;
                AirMsgActivity activity = (AirMsgActivity) this.second;
                int i = AirMsgActivity.staticFlag;
                editText.requestFocus();
                Object systemService = activity.getSystemService("input_method");
                // getClass raises a NullPointerException here if no service came back, before the
                // cast.
                systemService.getClass();
                ((InputMethodManager) systemService).showSoftInput(editText, 1);
                return;
            // Kinds 5 through 8 pass their fields, cast as each needs, to static helpers on
            // ApiTask.
            case 5:
                ApiTask.d((CompletionHandler) this.first, this.second);
                return;
            case 6:
                ApiTask.c((CompletionHandler) this.first, (ExecutionException) this.second);
                return;
            case 7:
                ApiTask.b((CompletionHandler) this.first, (Throwable) this.second);
                return;
            case 8:
                ApiTask.a((ApiTask) this.first, (CompletionHandler) this.second);
                return;
            // Kind 9 stores the callback's result in a ResultHolder. An exception is only logged,
            // and the holder keeps whatever value it had when created.
            case 9:
                Callback callback = (Callback) this.first;
                Callback2 onMain = (Callback2) this.second;
                int flags2 = App.pendingIntentMutableFlag;
                ResultHolder holder = new ResultHolder();
                try {
                    holder.value = callback.invoke();
                } catch (Exception e) {
                    int flags3 = App.pendingIntentMutableFlag;
                    AppUtils.logException("App.asyncCall", e);
                }
                // Without a main-thread callback the result is dropped; otherwise a kind 10 action
                // delivers it through the main looper.
                if (onMain != null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorRunnable(onMain, holder, (byte) 10));
                    return;
                }
                return;
            // Kind 10 is posted by kind 9 and passes the holder's value to the callback, including
            // after a logged failure.
            case 10:
                Callback2 onMain2 = (Callback2) this.first;
                ResultHolder holder2 = (ResultHolder) this.second;
                int flags4 = App.pendingIntentMutableFlag;
                onMain2.invoke(holder2.value);
                return;
            // Kind 11 runs one task for a serial executor; the finally block calls drainQueue
            // whether the task returns or throws.
            case 11:
                SerialExecutor serialExecutor = (SerialExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.drainQueue();
                }
            // Kind 12 puts a list back at the front of the pending items, but only for ids in
            // trackedIds and not in skipIds.
            case 12:
                Integer rwcId = (Integer) this.first;
                List list2 = (List) this.second;
                if (!CollectionJoiner.contains(PendingIdStore.skipIds, rwcId)) {
                    if (CollectionJoiner.contains(PendingIdStore.trackedIds, rwcId)) {
                        // Starting from 0, five calls re-add their lists and raise retryCount to
                        // 5; the sixth clears every pending item and resets the count instead.
                        if (PendingIdStore.retryCount >= 5) {
                            PendingIdStore.getPendingItems().clear();
                            PendingIdStore.retryCount = 0;
                            return;
                        }
                        PendingIdStore.getPendingItems().addAll(0, list2);
                        PendingIdStore.retryCount++;
                        return;
                    }
                    return;
                }
                return;
            // Kinds 13 and 19 pass both fields to static helpers of AsyCpt and CalCpt.
            case 13:
                AsyCpt.q((AsyCpt) this.first, (com.mbridge.msdk.config.component.base.b) this.second);
                return;
            // Kind 14 reports an event through the player's analytics collector, timed for the
            // period the tracker marks as current.
            case 14:
                PlayerEventTask task = (PlayerEventTask) this.first;
                // Waits until any current holder of the lock has released it.
                synchronized ((SyncLock) this.second) {}
                PlayerHolder playerHolder = task.playerHolder;
                int sdkInt = DeviceInfo.sdkInt;
                PlaybackEventCollector collector = playerHolder.player.analyticsCollector;
                collector.sendEvent(collector.createEventTime((PeriodKey) collector.periodTracker.currentPeriodId), 1013, new EventAction((byte) 20));
                return;
            // Kinds 15 and 16 pass the exception to the progress callback, with 0 as the first
            // argument.
            case 15:
                ProgressCallback progressCallback = (ProgressCallback) this.first;
                Exception exc = (Exception) this.second;
                progressCallback.invoke(0, exc);
                return;
            case 16:
                ProgressCallback progressCallback2 = (ProgressCallback) this.first;
                Exception exc2 = (Exception) this.second;
                progressCallback2.invoke(0, exc2);
                return;
            // Kind 17 gives the banner manager's current ad view to the callback.
            case 17:
                CallbackAction callbackAction = (CallbackAction) this.first;
                callbackAction.invoke(((BannerAdManager) this.second).adView);
                return;
            // Kind 18 hands a given ad view to the manager's pending callback; if none is set,
            // nothing happens.
            case 18:
                BannerAdManager bannerAdManager = (BannerAdManager) this.first;
                AdView adView = (AdView) this.second;
                CallbackAction callbackAction2 = bannerAdManager.pendingCallback;
                if (callbackAction2 != null) {
                    callbackAction2.invoke(adView);
                    return;
                }
                return;
            case 19:
                CalCpt.q((com.mbridge.msdk.config.manager.callback.c) this.first, (HashMap) this.second);
                return;
            // Kind 20 passes the work id, as its UUID string form, to WorkSpecMapper.handleWorkId.
            case 20:
                WorkSpecMapper.handleWorkId((WorkRegistry) this.first, ((UUID) this.second).toString());
                return;
            // Kind 21 switches the chat background to a video, only when the settings do not
            // contain the saved position. It clears the still image, swaps in a surface callback
            // that plays bgFile, and shows the video surface.
            case 21:
                ChatActivity chatActivity = (ChatActivity) this.first;
                File bgFile = (File) this.second;
                int flags5 = ChatActivity.initialFlag;
                if (!chatActivity.getAppInstance().getSettings().contains(chatActivity.savedPosition)) {
                    int flags6 = App.pendingIntentMutableFlag;
                    AppUtils.logDebug("ChatActivity.updateBackground", "Setting video wallpaper");
                    ChatBinding chatBinding = chatActivity.binding;
                    // A null binding is reported through Checks.throwUninitialized; the throw null
                    // after it ends the branch if that call returns.
                    if (chatBinding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    chatBinding.backgroundImage.setImageDrawable(null);
                    // Removing the old callback first leaves a single wallpaper callback on the
                    // surface holder.
                    if (chatActivity.surfaceCallback != null) {
                        ChatBinding chatBinding2 = chatActivity.binding;
                        if (chatBinding2 == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        ((SurfaceView) chatBinding2.videoSurface).getHolder().removeCallback(chatActivity.surfaceCallback);
                    }
                    chatActivity.surfaceCallback = new VideoWallpaperCallback(chatActivity, bgFile, (byte) 0);
                    ChatBinding chatBinding3 = chatActivity.binding;
                    if (chatBinding3 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((SurfaceView) chatBinding3.videoSurface).getHolder().addCallback(chatActivity.surfaceCallback);
                    ChatBinding chatBinding4 = chatActivity.binding;
                    if (chatBinding4 != null) {
                        ((SurfaceView) chatBinding4.videoSurface).setVisibility(0);
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                }
                return;
            // Kind 22 puts the text into the chat input when the input fragment exists, and
            // switches to input mode 1 in either case.
            case 22:
                ChatActivity chatActivity2 = (ChatActivity) this.first;
                CharSequence charSequence = (CharSequence) this.second;
                int flags7 = ChatActivity.initialFlag;
                ChatInputFragment chatInputFragment = chatActivity2.getChatInputFragment();
                if (chatInputFragment != null) {
                    chatInputFragment.setMessageText(charSequence.toString());
                }
                chatActivity2.setInputMode(1);
                return;
            // Kind 23 pulses the walking-mode view. Scale resets to 1, then animates to 1.3 over
            // 300 ms; repeat mode 2 is REVERSE, so the first run plus 3 repeats go 1 to 1.3, back,
            // out again and back, ending at 1 after 1200 ms. The follow-up runnable is posted
            // after 300 ms even when the view is null.
            case 23:
                ChatActivity chatActivity3 = (ChatActivity) this.first;
                Handler handler = (Handler) this.second;
                View view = chatActivity3.walkingModeView;
                if (view != null) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.3f);
                    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.3f);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder);
                    animator.setDuration(300L);
                    animator.setRepeatMode(2);
                    animator.setRepeatCount(3);
                    animator.start();
                }
                handler.postDelayed(new ChatActionRunnable(chatActivity3, (byte) 7), 300L);
                return;
            // Kind 24 sends the file media through the chat activity; kind 25 sets up the menu
            // fragment for the chat activity.
            case 24:
                ((ChatBaseActivity) this.first).sendMultimedia((FileMedia) this.second);
                return;
            case 25:
                ((ChatMenuFragment) this.first).setup((ChatActivity) this.second);
                return;
            // Kind 26 logs an app event with the given name and parameters, only while
            // VariantFactory is absent from ErrorReporter2.reported; any Throwable goes to
            // ErrorReporter2.report instead of escaping.
            case 26:
                String eventName = (String) this.first;
                Bundle params = (Bundle) this.second;
                if (!ErrorReporter2.reported.contains(VariantFactory.class)) {
                    try {
                        Context appContext = com.facebook.y.a();
                        new com.facebook.appevents.k(appContext, null).d(params, eventName);
                    } catch (Throwable th) {
                        ErrorReporter2.report(VariantFactory.class, th);
                    }
                }
                return;
            // Kind 27 fills the coin purchase screen from a product query. Each product with one
            // of the three known ids is set as its container's tag and shows its formatted price,
            // or an empty string when price info or the price is missing. Products with other ids
            // are skipped.
            case 27:
                CoinsPurchaseActivity coinsPurchaseActivity = (CoinsPurchaseActivity) this.first;
                ProductQueryResult queryResult = (ProductQueryResult) this.second;
                int i3 = CoinsPurchaseActivity.staticFlag;
                Iterator it = queryResult.products.iterator();
                while (it.hasNext()) {
                    CoinProduct product = (CoinProduct) it.next();
                    // Each branch tests the id's hash first and then confirms with equals, so an
                    // id that only shares a hash updates nothing.
                    int hashCode = product.productId.hashCode();
                    if (hashCode != -1531206687) {
                        if (hashCode != 1613174275) {
                            if (hashCode == 1613174368 && product.productId.equals("com.sms.messenger.coins.4k")) {
                                View view2 = ((CoinsPurchaseBinding) coinsPurchaseActivity.binding.target).coins4k.container;
                                view2.getClass();
                                view2.setTag(product);
                                TextView title = ((CoinsPurchaseBinding) coinsPurchaseActivity.binding.target).coins4k.price;
                                title.getClass();
                                PriceInfo priceInfo = product.getPriceInfo();
                                title.setText(priceInfo != null && priceInfo.formattedPrice != null ? priceInfo.formattedPrice : "");
                            }
                        } else if (product.productId.equals("com.sms.messenger.coins.1k")) {
                            View view3 = ((CoinsPurchaseBinding) coinsPurchaseActivity.binding.target).coins1k.container;
                            view3.getClass();
                            view3.setTag(product);
                            TextView title2 = ((CoinsPurchaseBinding) coinsPurchaseActivity.binding.target).coins1k.price;
                            title2.getClass();
                            PriceInfo priceInfo2 = product.getPriceInfo();
                            title2.setText(priceInfo2 != null && priceInfo2.formattedPrice != null ? priceInfo2.formattedPrice : "");
                        }
                    } else if (product.productId.equals("com.sms.messenger.coins.12k")) {
                        View view4 = ((CoinsPurchaseBinding) coinsPurchaseActivity.binding.target).coins12k.container;
                        view4.getClass();
                        view4.setTag(product);
                        TextView title3 = ((CoinsPurchaseBinding) coinsPurchaseActivity.binding.target).coins12k.price;
                        title3.getClass();
                        PriceInfo priceInfo3 = product.getPriceInfo();
                        title3.setText(priceInfo3 != null && priceInfo3.formattedPrice != null ? priceInfo3.formattedPrice : "");
                    }
                }
                return;
            // Kind 28 wraps second, together with the host, in an ActivityCallbackTask and runs it
            // on the host's dispatcher.
            case 28:
                HostActivity host = (HostActivity) this.first;
                androidx.activity.a activityCallback = (androidx.activity.a) this.second;
                int flags8 = HostActivity.staticFlag;
                host.dispatcher.execute(new ActivityCallbackTask(activityCallback, host));
                return;
            // Any other kind provides a value once. Under the provider's lock, the pending handler
            // is taken and cleared and the value is stored as the state; the handler is then
            // called outside the lock. A later call finds the state no longer EMPTY and throws
            // through ThrowHelper.
            default:
                OnceProvider provider = (OnceProvider) this.first;
                ProvidedValue observer = (ProvidedValue) this.second;
                if (provider.state == OnceProvider.EMPTY) {
                    ValueHandler pendingHandler;
                    synchronized (provider) {
                        pendingHandler = provider.pending;
                        provider.pending = null;
                        provider.state = observer;
                    }
                    pendingHandler.onProvided(observer);
                    return;
                }
                ThrowHelper.throwIllegalState("provide() can be called only once.");
                return;
        }
    }
}
