/*
 * Runnable that packs many small deferred actions into one class. The kind byte picks the action,
 * and target holds the single object it acts on, cast to the type that kind expects. A kind and
 * target that don't match fail with ClassCastException when run. Most cases forward to one method
 * on the target. The others adjust views, save preferences, dispatch lifecycle events or flush
 * cached key data to a store. Kind 15 wraps another Runnable so that it runs at a lowered thread
 * priority.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.Toast;

import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.giphy.sdk.ui.views.UserProfileInfoDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.ads.InMobiAudio;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.NotificationService;
import com.soltetix.messenger.SplashActivity;
import com.soltetix.messenger.chat.RecipientInputActivity;
import com.soltetix.messenger.lock.PasswordResetActivity;
import com.soltetix.messenger.sticker.StickerSetActivity;
import com.soltetix.messenger.telegram.PhoneInputActivity;
import com.soltetix.messenger.utils.InfoBanner;
import com.sms.messenger.R;
import com.tiktok.appevents.DeeplinkCallbackWrapper;
import com.tiktok.appevents.TTAppEventLogger;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchRunnable implements Runnable {

    /**
     * Values 0 to 28 select a case; any other value runs the default case, which treats target as
     * a UserProfileInfoDialog.
     */
    public final byte kind;
    public final Object target;

    /**
     * Sets kind 15, so run() executes the given runnable after lowering the current thread's
     * priority.
     */
    public SwitchRunnable(PriorityThreadFactory factory, Runnable runnable) {
        this.kind = 15;
        this.target = runnable;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0: {
                GPHVideoPlayerView.b((GPHVideoPlayerView) obj);
                return;
            }
            case 1: {
                ((DeferredAction) obj).execute();
                return;
            }
            case 2: {
                GiphySearchBar.j((GiphySearchBar) obj);
                return;
            }
            case 3: {
                InMobiAudio.a((InMobiAudio) obj);
                return;
            }
            case 4: {
                InfoBanner infoBanner = (InfoBanner) obj;
                int i = InfoBanner.defaultDuration;
                // Removes the pending hide callback before hiding the banner with GONE (8), so
                // that callback no longer runs for this banner.
                infoBanner.removeCallbacks(infoBanner.hideRunnable);
                infoBanner.setVisibility(8);
                return;
            }
            case 5: {
                KeyboardHostActivity keyboardHostActivity = (KeyboardHostActivity) obj;
                EditText keyboardEditText = keyboardHostActivity.getKeyboardEditText();
                WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                WindowInsetsCompatState sharedState = WindowInsetsLookup.getRootInsets(keyboardEditText);
                // Both bottoms stay 0 when the root insets, or the insets of a given type, are
                // unavailable.
                int i2 = 0;
                int i = 0;
                if (sharedState != null) {
                    InsetsValue f = sharedState.impl.getInsets(8);
                    if (f != null) {
                        i = f.bottom;
                    }
                }

                if (sharedState != null) {
                    InsetsValue imeInsets = sharedState.impl.getInsets(519);
                    if (imeInsets != null) {
                        i2 = imeInsets.bottom;
                    }
                }

                // Only a positive difference is stored: bottoms of 900 and 100 save 800 under
                // "keyboardHeight", while equal values leave the stored height unchanged.
                int imeHeight = i - i2;
                if (imeHeight > 0) {
                    com.facebook.j.f(keyboardHostActivity.getAppInstance().getSettings().preferences, "keyboardHeight", imeHeight);
                }

                return;
            }
            case 6: {
                CancellableJob job = (CancellableJob) obj;
                // A null job is allowed and is simply skipped.
                if (job != null) {
                    job.cancel(null);
                }
                return;
            }
            case 7: {
                StreamHelper.closeQuietly((ByteArrayInputStream) obj);
                return;
            }
            case 8: {
                ((QueuedTask) obj).process();
                return;
            }
            case 9: {
                MaterialButton materialButton = (MaterialButton) obj;
                int[] iArr = MaterialButton.O;
                materialButton.s();
                return;
            }
            case 10: {
                MoreOfferContainerView.d((MoreOfferContainerView) obj);
                return;
            }
            case 11: {
                NotificationService notificationService = (NotificationService) obj;
                int i3 = NotificationService.notificationId;
                Toast.makeText(notificationService, R.string.otp_copied, 0).show();
                return;
            }
            case 12: {
                ((CancellableTask) obj).cancel();
                return;
            }
            case 13: {
                PasswordResetActivity passwordResetActivity = (PasswordResetActivity) obj;
                int i4 = PasswordResetActivity.requestCode;
                passwordResetActivity.proceed();
                return;
            }
            case 14: {
                ActivityBinding activityBinding = ((PhoneInputActivity) obj).binding;
                // Focuses the input field; a null binding is reported through
                // Checks.throwUninitialized with the name "binding".
                if (activityBinding != null) {
                    ((EditText) activityBinding.input).requestFocus();
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            }
            case 15: {
                Runnable runnable = (Runnable) obj;
                try {
                    // Priority 10 is the platform's background level; any failure to set it is
                    // ignored, so the wrapped runnable still runs.
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable unused) {
                }
                runnable.run();
                return;
            }
            case 16: {
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) obj;
                androidx.lifecycle.a registry = tracker.registry;
                // ON_PAUSE is dispatched only when resumedCount is 0, and ON_STOP only when
                // startedCount is 0 and a pause was sent. Example: resumedCount 0 and startedCount
                // 1 dispatch ON_PAUSE alone, while both at 0 dispatch ON_PAUSE then ON_STOP.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.e(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 17: {
                ((DelayedUpdater) obj).update();
                return;
            }
            case 18: {
                RecipientBinding recipientBinding = ((RecipientInputActivity) obj).binding;
                if (recipientBinding != null) {
                    ((EditText) recipientBinding.recipientInput).requestFocus();
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            }
            case 19: {
                LoadingPanel loadingPanel = (LoadingPanel) obj;
                // Holding the queue's lock while iterating keeps any other code that locks the
                // same queue from changing it mid-loop. Each topic gets a trailing comma, so the
                // topics a and b are saved as "a,b,".
                synchronized ((ArrayDeque) loadingPanel.queue) {
                    SharedPreferences.Editor edit = ((SharedPreferences) loadingPanel.preferences).edit();
                    StringBuilder builder = new StringBuilder();
                    for (String topic : (ArrayDeque<String>) loadingPanel.queue) {
                        builder.append(topic);
                        builder.append(",");
                    }
                    edit.putString("topic_operation_queue", builder.toString()).apply();
                }
                return;
            }
            case 20: {
                SettleRunnable settleRunnable = (SettleRunnable) obj;
                // Clears pending on both paths. While the drag helper reports it is still
                // settling, settle(targetState) is called again; otherwise x(targetState) runs
                // only when h equals 2.
                settleRunnable.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleRunnable.settle(settleRunnable.targetState);
                    return;
                } else if (sideSheetBehavior.h != 2) {
                    return;
                } else {
                    sideSheetBehavior.x(settleRunnable.targetState);
                    return;
                }
            }
            case 21: {
                SplashActivity splashActivity = (SplashActivity) obj;
                int i5 = SplashActivity.requestCode;
                splashActivity.proceed();
                return;
            }
            case 22: {
                View view2 = ((StickerSetActivity) obj).highlightView;
                // Resets the scale to 1, then pulses the view to 1.2 and back in 300 ms steps;
                // repeat mode 2 reverses each repeat, and 5 repeats give six passes in all.
                if (view2 != null) {
                    view2.setScaleX(1.0f);
                    view2.setScaleY(1.0f);
                    ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view2, PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                    ofPropertyValuesHolder.setDuration(300L);
                    ofPropertyValuesHolder.setRepeatMode(2);
                    ofPropertyValuesHolder.setRepeatCount(5);
                    ofPropertyValuesHolder.start();
                    return;
                }
                return;
            }
            case 23: {
                View view3 = ((OwnerGroup) obj).view;
                ViewParent parent = view3.getParent();
                // Detaches the view only when its parent is a ViewGroup; a view with no parent is
                // left alone.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view3);
                    return;
                }
                return;
            }
            case 24: {
                TTAppEventLogger.g((DeeplinkCallbackWrapper) obj);
                return;
            }
            case 25: {
                TelegramManager telegramManager = (TelegramManager) obj;
                int i6 = App.pendingIntentMutableFlag;
                Activity currentActivity = AppUtils.getApp(telegramManager.app).getCurrentActivity();
                // Nothing is shown when there is no current activity. Otherwise it shows a dialog
                // with the check icon, title and text, a close button, and a positive button wired
                // to an ActivityActionListener of mode 4.
                if (currentActivity != null) {
                    DialogCacheHelper dialogCacheHelper = new DialogCacheHelper(currentActivity, (int) R.drawable.ic_check_green_bg, (String) Objects.requireNonNull(currentActivity.getString(R.string.telegram_allSet_title)), (String) Objects.requireNonNull(currentActivity.getString(R.string.telegram_allSet_text)));
                    dialogCacheHelper.setupCloseButton(null);
                    String string = currentActivity.getString(R.string.telegram_allSet_button);
                    string.getClass();
                    dialogCacheHelper.setupPositiveButton(string, 0, new ActivityActionListener(currentActivity, (byte) 4));
                    DialogCacheHelper.showWithDefaults(dialogCacheHelper, null, null, 3);
                    return;
                }
                return;
            }
            case 26: {
                View findViewById = ((DialogBase) obj).findViewById(com.giphy.sdk.ui.R.id.design_bottom_sheet);
                // Skipped when the dialog has no view with that id.
                if (findViewById != null) {
                    BottomSheetBehavior.C(findViewById).L(3);
                    return;
                }
                return;
            }
            case 27: {
                TextInputLayout textInputLayout = (TextInputLayout) obj;
                int[][] iArr2 = TextInputLayout.D0;
                textInputLayout.e.requestLayout();
                return;
            }
            case 28: {
                FrameCache frameCache = (FrameCache) obj;
                ((AtomicReference) frameCache.pendingWrite).set(null);
                Map map = null;
                synchronized (frameCache) {
                    // Key data is copied only while the keys reference is marked. The copy is made
                    // under the map's own lock, and the mark is cleared in the same block, so an
                    // unchanged map is not written twice.
                    if (((AtomicMarkableReference) frameCache.keys).isMarked()) {
                        KeyMap keyMap = (KeyMap) ((AtomicMarkableReference) frameCache.keys).getReference();
                        synchronized (keyMap) {
                            map = Collections.unmodifiableMap(new HashMap(keyMap.entries));
                        }
                        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) frameCache.keys;
                        atomicMarkableReference.set((KeyMap) atomicMarkableReference.getReference(), false);
                    }
                }
                // The store write runs after both locks are released, using the session id, the
                // snapshot and frameCache.internal.
                if (map != null) {
                    SessionContext sessionContext = (SessionContext) frameCache.session;
                    ((MetadataFileStore) sessionContext.store).writeKeyData((String) sessionContext.sessionId, map, frameCache.internal);
                }
                return;
            }
            default: {
                UserProfileInfoDialog.c((UserProfileInfoDialog) obj);
                return;
            }
        }
    }

    public SwitchRunnable(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
