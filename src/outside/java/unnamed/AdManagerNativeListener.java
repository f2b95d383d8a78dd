/*
 * Receives a loaded native ad for AdManager and hands it to the oldest waiting NativeAdViewHolder,
 * or queues it when no holder is still alive. Waiting holders sit in manager.listeners as weak
 * references, guarded by that list's lock. Ads that are not served go to manager.pendingCallbacks
 * under its own lock, which is taken only after the listeners lock is released.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.zzbzp;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;

import java.lang.ref.WeakReference;

public final class AdManagerNativeListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager manager;

    public AdManagerNativeListener(AdManager manager) {
        this.manager = manager;
    }

    @Override public final void d(zzbzp nativeAd) {
        AppUtils.logDebug("AdManager.onNativeAdLoaded", "Received native ad " + nativeAd.d());
        AppUtils.logEvent(manager.app, App.AnalyticsEvent.AdEvent, "type", "NativeLoaded");
        manager.adStats[3].loaded++;

        manager.nativeLoading = false;

        boolean served = false;
        synchronized (manager.listeners) {
            boolean checkListeners = !manager.listeners.isEmpty();
            while (checkListeners && !served) {
                // Entries are taken from the front even when their holder was collected, so
                // cleared references are dropped and the loop moves on to the next.
                final WeakReference ref = (WeakReference) manager.listeners.remove(0);
                final NativeAdViewHolder holder = (NativeAdViewHolder) ref.get();
                if (holder != null) {
                    AppUtils.logDebug("AdManager.onNativeAdLoaded", "Serving native ad to " + holder.tag);
                    holder.bindAd(nativeAd);
                    served = true;
                    AppUtils.logEvent(manager.app, App.AnalyticsEvent.AdEvent, "type", "NativeShown");
                    manager.adStats[3].shown++;
                }
                checkListeners = !manager.listeners.isEmpty();
            }
            if (served) {
                // After serving, another load is requested only if more holders are still waiting.
                if (!manager.listeners.isEmpty()) {
                    manager.loadNativeAds();
                }
                return;
            }
        }

        synchronized (manager.pendingCallbacks) {
            if (manager.pendingCallbacks.isEmpty()) {
                // Add 30min expiry to pending native ad
                manager.nativeLoadedAt = System.currentTimeMillis() + 1800000L;
            }
            manager.pendingCallbacks.add(nativeAd);
        }
    }
}
