/*
 * Loads, reuses and places one Google Mobile Ads banner per manager for a fixed size variant.
 * showBanner sizes the container, adds a spinner and calls loadBannerAd, which either posts a
 * callback on the main thread or starts a new request. The current AdView, its load time,
 * orientation and a loading flag are kept between calls, so a fresh banner can be reused and
 * overlapping loads collapse into one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.sms.messenger.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

public final class BannerAdManager {
    /**
     * Callbacks are posted here so they run on the main thread even when loadBannerAd returns
     * early.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AdSize2 adSize;
    public final BannerManagerCallback listener;
    public AdView adView;
    /**
     * Held weakly so a container saved while consent is missing does not keep its views alive.
     */
    public WeakReference containerRef;
    public CallbackAction pendingCallback;
    public boolean lastPortrait;
    public boolean loading;
    /**
     * Compared with the clock in milliseconds; a banner older than 30000 ms (30 s) is not reused.
     */
    public long lastLoadTime;

    public BannerAdManager(AdSize2 info) {
        info.getClass();
        adSize = info;
        lastPortrait = true;
        listener = new BannerManagerCallback(this, (byte) 0);
    }

    public final void loadBannerAd(ViewGroup container, CallbackAction callbackAction) {
        Context context = container.getContext();
        int i = App.pendingIntentMutableFlag;
        context.getClass();
        AdManager adManager = AppUtils.getApp(context).getAdManager();
        AdStats[] adStats = adManager.adStats;
        boolean consentObtained = adManager.consentObtained;
        Handler handler = mainHandler;
        // Without consent no request is made: the callback is notified and the container and
        // callback are kept in the manager's fields.
        if (!consentObtained) {
            handler.post(new CallbackNotifier(callbackAction, (byte) 0));
            containerRef = new WeakReference(container);
            pendingCallback = callbackAction;
            return;
        }
        boolean z = false;
        // Configuration orientation 1 is portrait; lastPortrait is compared with this to decide on
        // reuse.
        if (context.getResources().getConfiguration().orientation == 1) {
            z = true;
        }
        AdSize2 normal = AdSize2.Normal;
        AdSize2 adSize = this.adSize;
        // Reuse the loaded banner only if it is fresh and the orientation is unchanged
        if ((adSize != normal && adSize != AdSize2.AdaptiveInline) || adView == null || System.currentTimeMillis() - lastLoadTime > 30000 || lastPortrait != z) {
            // Offline returns after notifying, without touching pendingCallback or the loading
            // flag.
            if (!AppUtils.getApp(context).isNetworkConnected()) {
                AppUtils.logDebug("AdManager.loadBannerAd", "Offline, cannot load " + adSize + " banner");
                handler.post(new CallbackNotifier(callbackAction, (byte) 1));
                return;
            }
            // Stored before the loading check, so the latest caller replaces an earlier one even
            // when a load is already in flight.
            pendingCallback = callbackAction;
            if (loading) {
                AppUtils.logDebug("AdManager.loadBannerAd", "Another " + adSize + " banner is already loading, waiting");
                return;
            }
            View view = adView;
            // An existing banner that was never attached to a parent and has gone stale counts as
            // a timeout in the first stats slot.
            if (view != null && view.getParent() == null && (adView == null || System.currentTimeMillis() - lastLoadTime > 30000)) {
                App.AnalyticsEvent analyticsEvent = App.AnalyticsEvent.AdEvent;
                AppUtils.logEvent(context, analyticsEvent, "type", "BannerTimeout");
                adStats[0].timeoutCount++;
            }
            AppUtils.logDebug("AdManager.loadBannerAd", "Loading " + adSize + " banner");
            // The flag and orientation are set before the request starts, so overlapping calls see
            // the load as pending; the new view starts GONE (8).
            loading = true;
            lastPortrait = z;
            AdView bannerView = new AdView(context);
            bannerView.setVisibility(8);
            int[] iArr = AdSize2Cases.byOrdinal;
            String adUnitId;
            // The size variant, mapped through the ordinal table, picks the ad unit: case 1 the
            // plain unit, cases 2 and 3 share the collapsible unit, case 4 the inline one.
            switch (iArr[adSize.ordinal()]) {
                case 1:
                    adUnitId = AppContextHolder3.getString("adsUnitIdBanner");
                    break;
                case 2:
                case 3:
                    adUnitId = AppContextHolder3.getString("adsUnitIdBannerCollapsible");
                    break;
                case 4:
                    adUnitId = AppContextHolder3.getString("adsUnitIdBannerInline");
                    break;
                default:
                    CrashReporter.unreachableBranch();
                    return;
            }
            bannerView.setAdUnitId(adUnitId);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (adSize == AdSize2.AdaptiveInline) {
                // Inline sizing works in dp: width is screen pixels over density, and max height
                // is the container's height in dp less 64; e.g. 1080 px at density 2.625 gives 411
                // dp, and a 900 px container gives 342 − 64 = 278 dp.
                int i2 = (int) (displayMetrics.widthPixels / displayMetrics.density);
                int measuredHeight = (int) (container.getMeasuredHeight() / displayMetrics.density) - 64;
                AdSize bannerSize = new AdSize(i2, 0);
                bannerSize.f = measuredHeight;
                bannerSize.e = true;
                // Below 32 dp only a warning is logged; the size is still used.
                if (measuredHeight < 32) {
                    zzo.f(new StringBuilder(String.valueOf(measuredHeight).length() + 118).append("The maximum height set for the inline adaptive ad size was ").append(measuredHeight).append(" dp, which is below the minimum recommended value of 32 dp.").toString());
                }
                bannerView.setAdSize(bannerSize);
            } else {
                bannerView.setAdSize(AdSize.b(context, (int) (displayMetrics.widthPixels / displayMetrics.density)));
            }
            bannerView.setAdListener(new BannerAdListener(this, context, adManager, bannerView));
            App.AnalyticsEvent analyticsEvent2 = App.AnalyticsEvent.AdEvent;
            AppUtils.logEvent(context, analyticsEvent2, "type", "BannerLoading");
            adStats[0].loadCount++;
            Map map;
            // Extra request parameters: none for cases 1 and 4, and a collapsible position of
            // bottom or top for cases 2 and 3.
            switch (iArr[adSize.ordinal()]) {
                case 1:
                case 4:
                    map = EmptyMapHolder.INSTANCE;
                    break;

                case 2:
                    map = Collections.singletonMap("collapsible", "bottom");
                    map.getClass();
                    break;

                case 3:
                    map = Collections.singletonMap("collapsible", "top");
                    map.getClass();
                    break;

                default:
                    CrashReporter.unreachableBranch();
                    return;
            }
            AdRequest.Builder requestBuilder = AdManager.buildAdRequest(map);
            bannerView.a(new AdRequest(requestBuilder));
            return;
        }
        AppUtils.logDebug("AdManager.loadBannerAd", "Reusing previous " + adSize + " banner");
        // Reuse path: the callback is posted on the main thread with this manager instead of
        // loading again.
        handler.post(new DispatchTask3(callbackAction, this, (byte) 17));
    }

    /**
     * Prepares the container and then loads; ad-free users get an emptied, wrap-content container
     * with no padding and no request.
     */
    public final void showBanner(ViewGroup container) {
        container.getClass();
        int i = App.pendingIntentMutableFlag;
        Context context = container.getContext();
        context.getClass();
        if (AppUtils.getApp(context).getPrefs().isAdFree()) {
            container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = -2;
            container.setLayoutParams(layoutParams);
            container.setPaddingRelative(0, 0, 0, 0);
            return;
        }
        // Non-inline variants get a fixed height of the library size's b value plus 16 dp, times
        // density, with 16 dp of top padding; e.g. b of 50 at density 2 gives (50 + 16) × 2 = 132
        // px and 32 px padding.
        if (adSize != AdSize2.AdaptiveInline) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            DisplayMetrics displayMetrics = container.getContext().getResources().getDisplayMetrics();
            float f = AdSize.b(container.getContext(), (int) (displayMetrics.widthPixels / displayMetrics.density)).b + 16;
            float f2 = displayMetrics.density;
            layoutParams.height = (int) (f * f2);
            container.setPaddingRelative(0, (int) (16.0f * f2), 0, 0);
            container.setLayoutParams(layoutParams);
        }
        // A centered (gravity 17) spinner is added only to an empty container, so repeat calls do
        // not stack placeholders.
        if (container.getChildCount() == 0) {
            ProgressBar progressBar = new ProgressBar(container.getContext());
            progressBar.setIndeterminateTintList(PermissionUtils.getColorStateList(progressBar.getContext(), R.color.separator));
            container.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, 17));
        }
        loadBannerAd(container, new CallbackAction(container, this, (byte) 3));
    }

}
