/*
 * App-open ad renderer that passes its load callback and renderer support up to VungleAdRenderer,
 * and whose getBiddingToken override returns null for any configuration.
 */
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.vungle.ads.AdConfig;

public final class AppOpenAdRenderer extends VungleAdRenderer {
    public AppOpenAdRenderer(MediationAdLoadCallback mediationAdLoadCallback, RendererSupport rendererSupport) {
        super(mediationAdLoadCallback, rendererSupport);
    }

    @Override
    public final String getBiddingToken(MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration) {
        return null;
    }

    @Override
    public final void loadAd(AdConfig adConfig, MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration) {
    }
}
