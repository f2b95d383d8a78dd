/*
 * Receives the result of an interstitial ad load and writes it into the shared AdManager state. A
 * failure reports the error and resets the interstitial fields so that a new load can start. A
 * success logs the load, counts it, and stores the ad with its load time.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.zzbtp;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager manager;

    public InterstitialLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String str = loadAdError.b;
        // This null check on the error message throws before any AdManager state is changed.
        str.getClass();
        AdManager adManager = this.manager;
        // Slot 1 matches the adStats index that onAdLoaded increments for interstitials.
        adManager.onLoadFailed(1, "Interstitial", str);
        adManager.interstitialAd = null;
        adManager.interstitialLoading = false;
        // Zero marks that there is no loaded ad, so no load time is kept.
        adManager.interstitialLoadedAt = 0L;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        // Throws NullPointerException on a null ad before any state is touched.
        interstitialAd.getClass();
        int sdkIntSafe = App.pendingIntentMutableFlag;
        AppUtils.log("AdManager.loadInterstitialAd", "Loaded interstitial ad");
        AdManager adManager = this.manager;
        AppUtils.logEvent(adManager.app, App.AnalyticsEvent.AdEvent, "type", "InterstitialLoaded");
        adManager.adStats[1].loadedCount++;
        // Assumes the loaded ad is a zzbtp; any other implementation throws ClassCastException
        // here.
        adManager.interstitialAd = (zzbtp) interstitialAd;
        adManager.interstitialLoading = false;
        // Stored as wall-clock milliseconds.
        adManager.interstitialLoadedAt = System.currentTimeMillis();
    }
}
