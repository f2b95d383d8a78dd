/*
 * Coordinates the app's ads: it checks consent and the ad-free preference, loads interstitial,
 * rewarded, native and app-open ads through the Mobile Ads SDK, and shows them, putting up a
 * waiting dialog when nothing is ready. checkConsent leads into initialize, which starts the SDK
 * and registers the foreground and background receivers at most once per instance. The
 * interstitial, rewarded and app-open loaders require consentObtained, while native loading is
 * guarded only by its in-flight flag. Per-format counters in adStats and a ten-entry failureLog
 * record requests, shows and failures, and every request carries extras from
 * TargetingParams.DEFAULT through buildAdRequest.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.main.MainActivity;
import com.sms.messenger.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Most callback, listener and runnable objects built here receive this instance, so the public
 * fields below are the state they share with it.
 */
public final class AdManager {
    public Map extras;
    public RewardedAd rewardedAd;
    /**
     * Paired with interstitialLoadedAt; both loadInterstitialAd and showInterstitialAd treat the
     * ad as stale once it is one hour (3,600,000 ms) old.
     */
    public zzbtp interstitialAd;
    public long nativeLoadedAt;
    public boolean nativeLoading;
    public long interstitialLoadedAt;
    public final Map adStyles;
    public final App app;
    /**
     * Indexed by format: slot 1 interstitial, 2 rewarded, 3 native and 4 app-open in the shown
     * loaders, while onAdFailed uses whatever slot its caller passes.
     */
    public final AdStats[] adStats;
    public final zzj consentInformation;
    /**
     * Holds "type: reason" strings, trimmed to the newest ten by onAdFailed.
     */
    public final ArrayList failureLog;
    public final ArrayList pendingCallbacks;
    /**
     * Holds WeakReference entries and is guarded by synchronizing on the list itself, as
     * removeListener does.
     */
    public final ArrayList listeners;
    public boolean consentObtained;
    public boolean interstitialLoading;
    public boolean rewardEarned;
    public boolean rewardedLoading;
    /**
     * Set on the first initialize call that passes its guards, so MobileAds.initialize and the
     * receiver registration run at most once per instance.
     */
    private boolean sdkStartRequested;

    public AdManager(final App app) {
        // Each of the four banner styles gets its own BannerAdManager; this array becomes the
        // adStyles map through CollectionUtils.mapOf.
        AdSizeEntry[] adStyles = new AdSizeEntry[4];
        adStyles[0] = new AdSizeEntry(AdSize2.Normal, new BannerAdManager(AdSize2.Normal));
        adStyles[1] = new AdSizeEntry(AdSize2.CollapsibleBottom, new BannerAdManager(AdSize2.CollapsibleBottom));
        adStyles[2] = new AdSizeEntry(AdSize2.CollapsibleTop, new BannerAdManager(AdSize2.CollapsibleTop));
        adStyles[3] = new AdSizeEntry(AdSize2.AdaptiveInline, new BannerAdManager(AdSize2.AdaptiveInline));

        this.app = app;
        this.consentInformation = zza.a(app).b();
        this.adStats = new AdStats[]{
                new AdStats(), new AdStats(), new AdStats(),
                new AdStats(), new AdStats(), new AdStats()
        };
        this.failureLog = new ArrayList();
        this.adStyles = CollectionUtils.mapOf(adStyles);
        this.pendingCallbacks = new ArrayList();
        this.listeners = new ArrayList();
    }

    /**
     * Every map entry is copied into a Bundle as a string pair, and a key or value that is not a
     * String throws ClassCastException. An empty map still yields an empty bundle, which is handed
     * to the builder's b method, and that result is cast back to AdRequest.Builder.
     */
    public static AdRequest.Builder buildAdRequest(final Map map) {
        AdRequest.Builder adRequest;
        adRequest = new AdRequest.Builder();

        final Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String str = (String) entry.getValue();
            bundle.putString(key, str);
        }
        return (AdRequest.Builder) adRequest.b(bundle);
    }

    public final void checkConsent(final Activity activity, final ConsentCallback callback) {
        ConsentRequest request;

        if (consentObtained) {
            if (callback != null) {
                // Consent already in hand: the callback, if non-null, is called at once with null
                // and no consent request is made.
                callback.invoke(null);
            }
        } else {
            request = new ConsentRequest((byte) 8);
            // Defaults to false, so a fresh install takes the else branch below.
            boolean initialized = AppUtils.getApp(this.app).getPrefs().preferences.getBoolean("adsInitializedBefore", false);
            if (initialized) {
                AppUtils.logDebug("AdManager.checkConsent", "Ads initialized before, refreshing consent in background");
                // In this branch the consent call gets its own VariantHolder objects rather than
                // the caller's callback, and initialize runs straight away without waiting for it,
                // using the activity's local class name as the source.
                this.consentInformation.b(activity, request, new VariantHolder((byte) 6), new VariantHolder((byte) 7));
                String str = activity.getLocalClassName();
                initialize(str, new ConsentLoadListener(callback, (byte) 1));
            } else {
                AppUtils.logDebug("AdManager.checkConsent", "Requesting consent info update");
                // On a first run, initialize is not called here; the caller's callback travels
                // inside ConsentUpdateCallback and CallbackAdapter, so any further progress comes
                // from those objects.
                this.consentInformation.b(activity, request,
                        new ConsentUpdateCallback(this, activity, callback, (byte) 0),
                        new CallbackAdapter(callback, (byte) 1));
            }
        }
    }

    public final Intent createOpenIntent(final String str) {
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is reused and
        // any activities above it are cleared; the "open" extra carries the given string.
        final Intent addFlags = new Intent(app, MainActivity.class).addFlags(67108864).putExtra("open", str);
        addFlags.getClass();
        return addFlags;
    }

    /**
     * Returns -1 when the user is ad-free, when no config matches "nativeAdsPositions" plus
     * adType, or when orig is true and the two configured values are equal; otherwise it returns a
     * position computed from values 1 and 2 of the match.
     */
    public final int nativeAdPosition(final int pos, final String adType, final boolean orig) {
        final boolean isAdFree = AppUtils.getApp(this.app).getPrefs().isAdFree();
        if (!isAdFree) {
            final PositionConfig valueObj = SettingsStore.instance.match(AppContextHolder3.getString("nativeAdsPositions".concat(adType)));
            if (valueObj != null) {
                final String posStr0 = (String) ((PositionValues) valueObj.values()).get(1);
                // Integer.parseInt throws NumberFormatException if either configured value is not
                // an integer.
                final int config0 = Integer.parseInt(posStr0);
                final String posStr1 = (String) ((PositionValues) valueObj.values()).get(2);
                final int config1 = Integer.parseInt(posStr1);
                // When orig is false, equal values still get through: with both set to 4 and pos 2
                // the else branch returns 8.
                if (config0 != config1 || !orig) {
                    boolean cond;
                    // the two configured values swap roles depending on the flag
                    if (orig) {
                        cond = (-1 != config0) && (config0 < config1);
                        // Example: config0 2, config1 5, pos 3 gives cond true and 3*5 - 2 = 13;
                        // if config0 is -1 the subtraction is skipped and the result is 15.
                        return pos * config1 - (cond ? pos - 1 : 0);
                    } else {
                        cond = (-1 != config1) && (config1 < config0);
                        // Example: config0 5, config1 2, pos 3 gives 3*5 - 2 = 13; with config0 2
                        // and config1 5, cond is false and the result is 3*2 = 6.
                        return pos * config0 - (cond ? pos - 1 : 0);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Does nothing if consent is already recorded, if the user is ad-free, or if
     * consentInformation.a() returns false; it never sets consentObtained itself.
     */
    public final void initialize(final String source, final Callback callback) {
        if (!consentObtained) {
            final boolean isAdFree = AppUtils.getApp(this.app).getPrefs().isAdFree();
            if (!isAdFree) {
                if (consentInformation.a()) {
                    AppUtils.logDebug("AdManager.initialize", "Initializing from ".concat(source));
                    final TaskRunner task = new TaskRunner(this, callback, (byte) 0);
                    // Read before sdkStartRequested is set, so only the first qualifying call sees
                    // true, while every qualifying call still builds a fresh TaskRunner and posts
                    // the delayed runnable.
                    final boolean firstStart = !sdkStartRequested;
                    sdkStartRequested = true;

                    if (firstStart) {
                        // The same TaskRunner goes to the SDK init listener and to the runnable
                        // posted 3000 ms later on the main thread, so both paths reach it.
                        MobileAds.initialize(app, new InitListener(this, task));
                    }
                    final Handler handler = new Handler(Looper.getMainLooper());
                    DispatchTask3 runnable = new DispatchTask3(this, task, (byte) 1);
                    handler.postDelayed(runnable, 3000L);

                    // register foreground + background receivers
                    if (firstStart) {
                        jj0 foregroundBroadcasts = jj0.g(app);
                        String msg = "com.soltetix.messenger.ACTION_APP_FOREGROUNDED";
                        LifecycleReceiver recv = new LifecycleReceiver(this, (byte) 0);
                        foregroundBroadcasts.m(recv, new IntentFilter(msg));
                        jj0 backgroundBroadcasts = jj0.g(app);
                        String msg2 = "com.soltetix.messenger.ACTION_APP_BACKGROUNDED";
                        LifecycleReceiver recv2 = new LifecycleReceiver(this, (byte) 1);
                        backgroundBroadcasts.m(recv2, new IntentFilter(msg2));
                    }
                }
            }
        }
    }

    /**
     * Loads only when consent is obtained, no load is in flight, and there is either no ad or one
     * at least an hour old.
     */
    public final void loadInterstitialAd() {
        if (consentObtained) {
            if (!interstitialLoading) {
                boolean timeMismatch = false;
                boolean first = (interstitialAd != null ? 1 : 0) != 0;
                if (first) {
                    long sub = System.currentTimeMillis() - interstitialLoadedAt;
                    // Example: an ad loaded 59 minutes ago gives 3,540,000 ms, under the limit, so
                    // no new request is made; at 60 minutes or more it reloads.
                    if (sub < 3600000L) {
                        timeMismatch = true;
                    }
                }
                if (!timeMismatch) {
                    // Set before the request and never cleared in this method, so a second call
                    // cannot start a parallel load.
                    interstitialLoading = true;
                    AppUtils.logEvent(this.app, App.AnalyticsEvent.AdEvent, "type", "InterstitialLoading");
                    adStats[(int) (byte) 1].requested += 1;
                    AdManager manager = this;
                    App context = manager.app;
                    String adUnitId = AppContextHolder3.getString("adsUnitIdInterstitial");
                    final Map params = (Map) TargetingParams.DEFAULT;
                    final AdRequest.Builder adRequest = buildAdRequest(params);
                    final AdRequest adRequest1 = new AdRequest(adRequest);
                    InterstitialAd.load(context, adUnitId, adRequest1, new InterstitialLoadCallback(manager));
                }
            }
        }
    }

    /**
     * Unlike the other loaders, this one checks neither consent nor the ad-free preference;
     * nativeLoading alone prevents overlapping batches.
     */
    public final void loadNativeAds() {
        if (!nativeLoading) {
            nativeLoading = true;
            AppUtils.logDebug("AdManager.loadNativeAds", "Loading next native ad batch");
            AppUtils.logEvent(app, App.AnalyticsEvent.AdEvent, "type", "NativeLoading");
            adStats[(int) (byte) 3].requested += 1;
            final AdLoader.Builder builder = new AdLoader.Builder(this.app, AppContextHolder3.getString("adsUnitIdNative"));
            builder.b(new AdManagerNativeListener(this));
            final byte b2 = 1;
            builder.c(new NativeFailureListener(this, b2));

            final NativeAdOptions.Builder opts = new NativeAdOptions.Builder();
            final VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
            // Attaches a VideoOptions built from an untouched builder, so the native request uses
            // default video settings.
            opts.d = new VideoOptions(videoBuilder);

            NativeAdOptions nativeOptions = new NativeAdOptions(opts);
            builder.withNativeAdOptions(nativeOptions);

            final AdLoader par = builder.build();
            final Map params = TargetingParams.DEFAULT;
            final AdRequest.Builder aUser = buildAdRequest(params);
            final AdRequest.Builder adReq = aUser;
            final AdRequest finalAdReq = new AdRequest(adReq);
            AdRequest ar = finalAdReq;
            final zzeh requestParcel = ar.a;
            final int adCount = 1;
            try {
                // Requests exactly one ad (adCount 1) from the built loader using the request's
                // parcel.
                par.b.L4(zzq.a(par.a, requestParcel), adCount);
            } catch (RemoteException e) {
                // A RemoteException is logged and swallowed, so the caller gets no error.
                zzo.d("Failed to load ads.", e);
            }
        }
    }

    public final void loadRewardedAd() {
        if (consentObtained) {
            // An empty ad unit id means rewarded ads are not configured, and the call quietly does
            // nothing.
            boolean validId = AppContextHolder3.getString("adsUnitIdRewarded").length() != 0;
            if (validId && !rewardedLoading) {
                boolean alreadyLoaded = (rewardedAd != null);
                if (!alreadyLoaded) {
                    rewardedLoading = true;
                    // Cleared before each new load so a reward from an earlier ad cannot carry
                    // over to the next one.
                    rewardEarned = false;

                    AppUtils.logEvent(this.app, App.AnalyticsEvent.AdEvent, "type", "RewardedLoading");

                    this.adStats[(int) (byte) 2].requested += 1;

                    String adUnitId = AppContextHolder3.getString("adsUnitIdRewarded");
                    final Map params = (Map) TargetingParams.DEFAULT;
                    AdRequest.Builder adRequestBuilder = buildAdRequest(params);
                    AdRequest adRequest = new AdRequest(adRequestBuilder);

                    RewardedLoadCallback callback = new RewardedLoadCallback(this);

                    RewardedAd.load(app, adUnitId, adRequest, callback);
                }
            }
        }
    }

    public final void onAdFailed(final int slot, final String type, final String reason) {
        // Throws NullPointerException if reason is null, before anything is logged or counted.
        reason.getClass();

        AppUtils.logDebug("AdManager", new StringBuilder(type).
                append(" ad failed to load: ").append(reason).toString());
        String tag = type.concat("Failed");
        // The event tag is type plus "Failed", e.g. a type of "Native" logs "NativeFailed".
        AppUtils.logEvent(this.app, App.AnalyticsEvent.AdEvent, "type", tag);
        // slot must be a valid adStats index from 0 to 5, or this throws
        // ArrayIndexOutOfBoundsException.
        this.adStats[slot].failed += 1;
        final String entry = new StringBuilder(type).append(": ").append(reason).toString();
        final ArrayList log = this.failureLog;
        log.add(entry);
        // Keeps only the ten newest entries: adding an eleventh makes the size 11, and index 0,
        // the oldest, is removed.
        while (log.size() > 10) {
            log.remove(0);
        }
    }

    public final void removeListener(final NativeAdViewHolder holder) {
        final ArrayList listeners = this.listeners;
        synchronized (listeners) {
            // drops the given holder and any references that have been cleared
            for (int i = 0; i < listeners.size();) {
                // A null result means the referent was collected, and that entry is removed just
                // like a match.
                Object entry = ((WeakReference) listeners.get(i)).get();
                if (entry != null) {
                    boolean is = Checks.areEqual(entry, holder);
                    if (!is) {
                        ++i;
                        continue;
                    }
                }
                // i is not advanced after a removal because the next entry shifts into slot i; for
                // example, [cleared, holder, B] ends as [B].
                listeners.remove(i);
            }
        }
    }

    public final void loadAppOpenAd(final BaseActivity activity, final Callback callback) {
        // This flag starts true and is shared by the app-open callback and the delayed runnable
        // below.
        FlagHolder flag = new FlagHolder();
        flag.value = true;
        AppOpenCallback cb = new AppOpenCallback(flag, activity, callback, this, (byte) 0);
        boolean shouldLoad = false;
        if (consentObtained) {
            boolean hasId = AppContextHolder3.getString("adsUnitIdOpenApp").length() != 0;
            if (hasId) {
                shouldLoad = true;
            }
        }
        if (shouldLoad) {
            AppUtils.logDebug("AdManager.loadAppOpenAd", "Loading app-open ad");
            AppUtils.logEvent(this.app, App.AnalyticsEvent.AdEvent, "type", "AppOpenLoading");
            this.adStats[4].requested += 1;
            App app = this.app;
            String adUnitId = AppContextHolder3.getString("adsUnitIdOpenApp");
            AdRequest.Builder adRequestBuilder = buildAdRequest(TargetingParams.DEFAULT);
            AdRequest adRequest = new AdRequest(adRequestBuilder);
            AppOpenAd.load(app, adUnitId, adRequest, new AppOpenLoadCallback(this, cb));
        } else {
            // Without consent or an app-open ad unit id, the callback object is invoked
            // immediately with null and nothing is loaded.
            cb.invoke(null);
        }

        // fallback in case the app-open ad does not arrive in time
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable delete = new DeleteRunnable(flag, activity, callback, (byte) 0);
        // Posted whichever branch ran, so the runnable fires 5000 ms later even after an immediate
        // invoke above.
        handler.postDelayed(delete, 5000L);
    }

    public final void showInterstitialAd(final Activity activity, final Callback callback) {
        boolean isAdFree = AppUtils.getApp(this.app).getPrefs().isAdFree();
        if (isAdFree) {
            // Ad-free users skip the ad entirely and the callback runs at once.
            callback.invoke();
        } else {
            AppUtils.logDebug("AdManager.showInterstitialAd", "Requested to show interstitial ad");

            // Uses the same one-hour staleness rule as loadInterstitialAd, so an old ad is never
            // shown and goes down the waiting path instead.
            if (interstitialAd == null || System.currentTimeMillis() - interstitialLoadedAt >= 3600000L) {
                if (!interstitialLoading) {
                    // loadInterstitialAd still checks consent on its own, so this may start no
                    // request at all, leaving the polling runnable to handle the wait.
                    loadInterstitialAd();
                }

                FlagHolder flag = new FlagHolder();
                long start = System.currentTimeMillis();
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                ((AlertParams) builder.params).cancelable = false;
                // The progress dialog cannot be cancelled, but DismissHandler is still registered
                // as its cancel listener with the shared flag.
                builder.setView(R.layout.dialog_progress);
                DismissHandler onCancel = new DismissHandler(flag, (byte) 1);
                ((AlertParams) builder.params).onCancelListener = onCancel;
                AlertDialogHost dialog = builder.create();

                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent ColorDrawable (color 0) hides the default dialog frame around
                    // the progress layout.
                    ColorDrawable transparent = new ColorDrawable(0);
                    window.setBackgroundDrawable(transparent);
                }
                TextView loading = (TextView) dialog.findViewById(R.id.textView);
                if (loading != null) {
                    String msg = activity.getString(R.string.app_loadingAd);
                    loading.setText(msg);
                }

                ResultHolder holder = new ResultHolder();
                Runnable run = new PollingRunnable(flag, callback, start, dialog, this, activity, holder);
                // holder is filled before the first run, so the runnable's own reference to holder
                // already points at it when it first executes.
                holder.value = run;
                run.run();
            } else {
                AppUtils.logDebug("AdManager.showInterstitialAd", "Showing interstitial ad");
                zzbtp interstitialAd = this.interstitialAd;
                if (interstitialAd != null) {
                    // The ShownCallback is attached before the ad is handed the activity, and the
                    // shown counter is bumped after that.
                    interstitialAd.c(new ShownCallback(this, callback, (byte) 0));
                }

                AppUtils.logEvent(this.app, App.AnalyticsEvent.AdEvent, "type", "InterstitialShown");
                adStats[1].shown += 1;

                zzbtp ad = this.interstitialAd;
                if (ad != null) {
                    ad.e(activity);
                }
            }
        }
    }

    public final void showRewardedAd(final Activity activity, final Callback callback) {
        // Throws NullPointerException if activity is null.
        activity.getClass();
        RewardedAd ad = this.rewardedAd;
        if (ad != null) {
            AppUtils.logDebug("AdManager.showRewardedAd", "Showing rewarded ad");
            RewardedAd rewardedAd1 = this.rewardedAd;
            if (rewardedAd1 != null) {
                // ShownCallback (variant 1) is attached before d is called with the activity, and
                // the shown count is recorded afterwards.
                rewardedAd1.c(new ShownCallback(this, callback, (byte) 1));
            }
            RewardedAd rewardedAd2 = this.rewardedAd;
            if (rewardedAd2 != null) {
                rewardedAd2.d(activity, new CallbackAdapter(this, (byte) 2));
            }
            App app = this.app;
            AppUtils.logEvent(app, App.AnalyticsEvent.AdEvent, "type", "RewardedShown");
            this.adStats[2].shown += 1;
        } else {
            boolean connected = AppUtils.getApp(this.app).isNetworkConnected();
            if (!connected) {
                // Offline with no rewarded ad: a BaseActivity shows its no-internet dialog, and in
                // either case the callback is not invoked on this path.
                BaseActivity base = (activity instanceof BaseActivity) ? (BaseActivity) activity : null;
                if (base != null) {
                    base.showNoInternetDialog();
                }
            } else {
                if (!rewardedLoading) {
                    loadRewardedAd();
                }

                FlagHolder xFlag = new FlagHolder();
                long now = System.currentTimeMillis();
                String title = activity.getString(R.string.app_videoAd_loading_title);
                title.getClass();
                String msg = activity.getString(R.string.app_videoAd_loading_text);
                msg.getClass();
                DialogCacheHelper dialogHelper = new DialogCacheHelper(activity, 0, title, msg);
                View overlayProgress = ((View) dialogHelper.owner).findViewById(R.id.progressBar);
                // Throws NullPointerException if the dialog layout has no progressBar view.
                overlayProgress.getClass();

                overlayProgress.setVisibility(View.VISIBLE);
                DialogCallback pos = new DialogCallback(xFlag, (byte) 0);
                DialogCallback neg = new DialogCallback(xFlag, (byte) 1);
                dialogHelper.showDialog(pos, neg);
                // The positive button is hidden only after showDialog, leaving only the negative
                // action while the ad loads.
                dialogHelper.getPositiveButton().setVisibility(View.GONE);

                ResultHolder runner = new ResultHolder();
                Runnable fireEvent = new PollingRunnable(xFlag, now, dialogHelper,
                        this, activity, callback, runner);
                // Same self-reference pattern as in showInterstitialAd: runner holds the runnable
                // before its first run.
                runner.value = fireEvent;
                fireEvent.run();
            }
        }
    }
}
