/*
 * Builds and starts a Vungle native ad once SDK initialisation calls back, using settings captured
 * at construction. loadAd writes a new NativeAd and MediaView into the shared adapter, configures
 * them, and loads the adapter's markup. A failed initialisation is logged and forwarded to the
 * adapter's load callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VideoOptions;
import com.vungle.ads.NativeAd;
import com.vungle.ads.internal.ui.view.MediaView;

public final class VungleNativeAdLoader implements SdkInitCallback {
    public final String adUnitId;

    public final VungleNativeAdapter adapter;

    public final byte adOptionsPosition;

    public final Context context;

    public final VideoOptions videoOptions;

    public final String watermark;

    public VungleNativeAdLoader(VungleNativeAdapter adapter, Context context, String adUnitId, int adOptionsPosition, VideoOptions videoOptions, String watermark) {
        this.adapter = adapter;
        this.context = context;
        this.adUnitId = adUnitId;
        // The narrowing cast keeps the low 8 bits, so values outside -128 to 127 wrap.
        this.adOptionsPosition = (byte) adOptionsPosition;
        this.videoOptions = videoOptions;
        this.watermark = watermark;
    }

    @Override
    public final void loadAd() {
        VungleNativeAdapter adapter = this.adapter;
        // These checks throw on null before the adapter is changed.
        adapter.adFactory.getClass();
        Context context = this.context;
        context.getClass();
        String adUnitId = this.adUnitId;
        adUnitId.getClass();
        // The new ad replaces any earlier one on the adapter, so all later setup applies to this
        // instance.
        adapter.nativeAd = new NativeAd(context, adUnitId);
        NativeAd nativeAd = adapter.nativeAd;
        nativeAd.setAdOptionsPosition(this.adOptionsPosition);
        adapter.nativeAd.setAdListener(adapter);
        adapter.nativeAd.setAdapterAdFormat("VungleRtbNativeAd");
        VideoOptions videoOptions = this.videoOptions;
        // Without video options, the ad's default mute setting stays.
        if (videoOptions != null) {
            adapter.nativeAd.getVideoOptions().setStartMuted(videoOptions.a);
        }
        adapter.mediaView = new MediaView(context);
        String watermark = this.watermark;
        // An empty or null watermark is skipped.
        if (!TextUtils.isEmpty(watermark)) {
            adapter.nativeAd.getAdConfig().setWatermark(watermark);
        }
        // Loading comes last, after the listener and all options are set on the ad.
        adapter.nativeAd.load(adapter.adMarkup);
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        Log.d(VungleMediationAdapter.TAG, adError.toString());
        this.adapter.loadCallback.onFailure(adError);
    }
}
