/*
 * A list row that shows one ad network configuration's test status and lets the user load, show or
 * cancel a test ad. The constructor finds the views and makes three click listeners; bind picks a
 * layout by the ad format ordinal, and onLoadError shows a failure. Both go through setLoading,
 * which stores the loading flag and redraws icon, title, detail and button in refreshContent,
 * after which the caller overrides what it needs. The networkConfig and state fields are read on
 * these paths and must be set before bind, onLoadError or setLoading is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.mediationtestsuite.dataobjects.AdFormat;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.ads.mediationtestsuite.dataobjects.TestResult;
import com.google.android.ads.mediationtestsuite.viewmodels.TestState;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.ads.zzbzp;
import com.sms.messenger.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class NetworkTestViewHolder extends RecyclerView.ViewHolder implements AdLoadStateListener {
    /**
     * Attached whenever the button should start a load: in the native case with no ad yet, and
     * after a load error.
     */
    public final AdButtonClickListener loadAdClickListener;
    public boolean loading = false;
    public NetworkConfig networkConfig;
    /**
     * Cast to BannerAdManager or NativeAdManager in bind depending on the format ordinal, so its
     * runtime type must match that format.
     */
    public NetworkAdManager state;
    /**
     * Attached only when setLoading(true) runs, while the button reads cancel.
     */
    public final ViewHolderClickListener clickListener;
    /**
     * Attached by the default branch of bind, where the button reads show ad.
     */
    public final AdButtonClickListener showAdClickListener;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView detailText;
    public final Button actionButton;
    public final FrameLayout adViewFrame;
    public final ConstraintLayout nativeAssetsLayout;

    public NetworkTestViewHolder(androidx.fragment.app.k fragment, View view) {
        super(view);
        imageView = view.findViewById(R.id.gmts_image_view);
        titleText = view.findViewById(R.id.gmts_title_text);
        detailText = view.findViewById(R.id.gmts_detail_text);
        actionButton = view.findViewById(R.id.gmts_action_button);
        adViewFrame = view.findViewById(R.id.gmts_ad_view_frame);
        nativeAssetsLayout = view.findViewById(R.id.gmts_native_assets);
        // LinkMovementMethod makes links in the detail text, such as the HTML set in
        // refreshContent, respond to taps.
        detailText.setMovementMethod(LinkMovementMethod.getInstance());
        clickListener = new ViewHolderClickListener(this, (byte) 1);
        loadAdClickListener = new AdButtonClickListener(this, fragment, (byte) 0);
        showAdClickListener = new AdButtonClickListener(this, fragment, (byte) 1);
    }

    @Override
    public final void bind(NetworkAdManager configViewModel) {
        // Logs a test-suite event for the current networkConfig before any view changes.
        CommonUtils.sendTestSuiteEvent(
                new AlertDialogBuilder(networkConfig, 2, (byte) 13), this.itemView.getContext());
        switch (configViewModel.networkConfig.e().d().ordinal()) {
            case 0:
                View adView = ((BannerAdManager) state).adView;
                // Android refuses to add a view that already has a parent, so a rebind with the
                // banner still attached skips the add.
                if (adView != null && adView.getParent() == null) {
                    adViewFrame.addView(adView);
                }
                actionButton.setVisibility(View.GONE);
                adViewFrame.setVisibility(View.VISIBLE);
                // setLoading runs after these visibility changes, so refreshContent can still hide
                // the frame when networkConfig's format is not BANNER.
                setLoading(false);
                break;
            case 2:
                // Loading is cleared first here so that the button and layout settings below win
                // over what refreshContent sets.
                setLoading(false);
                zzbzp nativeAd = ((NativeAdManager) state).nativeAd;
                if (nativeAd == null) {
                    actionButton.setOnClickListener(loadAdClickListener);
                    actionButton.setText(R.string.gmts_button_load_ad);
                    actionButton.setVisibility(View.VISIBLE);
                    nativeAssetsLayout.setVisibility(View.GONE);
                    break;
                } else {
                    ArrayList<NativeAd.Image> images = nativeAd.b;
                    Context context = this.itemView.getContext();
                    StringBuilder detailBuilder = new StringBuilder();
                    // Each non-empty value adds one line from its own string resource in a fixed
                    // order; the star rating is added only when above zero.
                    if (!TextChecks.isNullOrEmpty(nativeAd.d())) {
                        detailBuilder.append(context.getString(R.string.gmts_native_headline, nativeAd.d()));
                        detailBuilder.append("\n");
                    }
                    if (!TextChecks.isNullOrEmpty(nativeAd.b())) {
                        detailBuilder.append(context.getString(R.string.gmts_native_body, nativeAd.b()));
                        detailBuilder.append("\n");
                    }
                    if (!TextChecks.isNullOrEmpty(nativeAd.h())) {
                        detailBuilder.append(context.getString(R.string.gmts_native_advertiser, nativeAd.h()));
                        detailBuilder.append("\n");
                    }
                    if (!TextChecks.isNullOrEmpty(nativeAd.c())) {
                        detailBuilder.append(context.getString(R.string.gmts_native_cta, nativeAd.c()));
                        detailBuilder.append("\n");
                    }
                    if (!TextChecks.isNullOrEmpty(nativeAd.j())) {
                        detailBuilder.append(context.getString(R.string.gmts_native_price, nativeAd.j()));
                        detailBuilder.append("\n");
                    }
                    if (nativeAd.k() != null && nativeAd.k() > 0.0d) {
                        detailBuilder.append(context.getString(R.string.gmts_native_star_rating, nativeAd.k()));
                        detailBuilder.append("\n");
                    }
                    if (!TextChecks.isNullOrEmpty(nativeAd.l())) {
                        detailBuilder.append(context.getString(R.string.gmts_native_store, nativeAd.l()));
                        detailBuilder.append("\n");
                    }
                    // The video line is always added, choosing the true or false text.
                    if (nativeAd.i() == null || !nativeAd.i().a()) {
                        detailBuilder.append(context.getString(R.string.gmts_native_contains_video_false));
                    } else {
                        detailBuilder.append(context.getString(R.string.gmts_native_contains_video_true));
                    }
                    detailBuilder.append("\n");
                    // Only the first image is listed, and only when its c() is non-null; the icon
                    // line likewise needs a non-null icon and c field.
                    if (!images.isEmpty() && images.get(0).c() != null) {
                        detailBuilder.append(context.getString(R.string.gmts_native_image, images.get(0).c().toString()));
                        detailBuilder.append("\n");
                    }

                    zzbzo icons = nativeAd.c;
                    if (icons != null && icons.c != null) {
                        detailBuilder.append(
                                context.getString(R.string.gmts_native_icon, icons.c.toString()));
                        detailBuilder.append("\n");
                    }
                    // For an ad with only a headline, a body and no video, the text is the
                    // headline line, the body line and the no-video line, each followed by a
                    // newline.
                    String str = detailBuilder.toString();
                    // The text goes to a detail view found inside nativeAssetsLayout, not to the
                    // detailText field.
                    TextView detailText = nativeAssetsLayout.findViewById(R.id.gmts_detail_text);
                    detailText.setText(str);
                    actionButton.setVisibility(View.GONE);
                    nativeAssetsLayout.setVisibility(View.VISIBLE);
                    break;
                }
            default:
                // Other formats get the show-ad text and listener after the refresh, replacing the
                // load-ad text refreshContent may have set.
                setLoading(false);
                actionButton.setText(R.string.gmts_button_show_ad);
                actionButton.setOnClickListener(showAdClickListener);
                break;
        }
    }

    @Override
    public final void onLoadError(LoadAdError adError) {
        CommonUtils.sendTestSuiteEvent(new AlertDialogBuilder(networkConfig, 2, (byte) 13), this.itemView.getContext());
        TestResult testResult = TestResult.getFailureResult(adError.a);
        // setLoading runs before the failure texts are set, since refreshContent would otherwise
        // overwrite them; the load listener makes the button retry.
        setLoading(false);
        actionButton.setOnClickListener(loadAdClickListener);
        titleText.setText(testResult.getText(this.itemView.getContext()));
        detailText.setText(TestSuiteTexts.getInstance().getFailureDetailText());
        detailText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the true case swaps the listener; on false the current listener stays until a caller
     * replaces it.
     */
    public final void setLoading(boolean loading1) {
        loading = loading1;
        if (loading1) {
            actionButton.setOnClickListener(clickListener);
        }
        refreshContent();
    }

    public final void refreshContent() {
        // The button is re-enabled on every refresh because the missing-components branch below
        // disables it.
        actionButton.setEnabled(true);
        // For any format other than BANNER the ad frame is hidden, and when networkConfig.A() is
        // true the button is shown with load-ad text.
        if (!networkConfig.e().d().equals(AdFormat.BANNER)) {
            adViewFrame.setVisibility(View.INVISIBLE);
            if (networkConfig.A()) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.gmts_button_load_ad);
            }
        }
        // The three test-state values are used as the icon drawable, its background tint color and
        // its image tint color resources.
        TestState testState = this.networkConfig.k().getTestState();
        int drawableRes = testState.a;
        int bgColorRes = testState.b;
        int colorRes = testState.c;

        imageView.setImageResource(drawableRes);
        ColorStateList bgTint = ColorStateList.valueOf(imageView.getResources().getColor(bgColorRes));
        WeakHashMap trackedViews = ViewPropertyRegistry.trackedViews;
        ViewTintHelper.setBackgroundTintList(imageView, bgTint);
        imageView.setImageTintList(
                ColorStateList.valueOf(imageView.getResources().getColor(colorRes)));

        // While loading, the icon, colors, title and button text are replaced with the in-progress
        // look.
        if (loading) {
            imageView.setImageResource(2131231097);
            int bgColor = imageView.getResources().getColor(R.color.gmts_blue_bg);
            int tintColor = imageView.getResources().getColor(R.color.gmts_blue);
            ViewTintHelper.setBackgroundTintList(imageView, ColorStateList.valueOf(bgColor));
            imageView.setImageTintList(ColorStateList.valueOf(tintColor));
            titleText.setText(R.string.gmts_ad_load_in_progress_title);

            actionButton.setText(R.string.gmts_button_cancel);
        } else {
            // Branches are checked in order: t() false for missing components first, then A() for
            // success, then the untested result, and any other result as a failure.
            detailText.setVisibility(View.VISIBLE);
            if (!networkConfig.t()) {
                titleText.setText(R.string.gmts_error_missing_components_title);
                // Html.fromHtml renders the markup from m(), and the button is shown but disabled
                // so no load can start.
                detailText.setText(Html.fromHtml(networkConfig.m(imageView.getContext())));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setEnabled(false);
            } else if (networkConfig.A()) {
                titleText.setText(AppContextHolder.getContext().getString(R.string.gmts_ad_format_load_success_title,
                        this.networkConfig.e().d().getDisplayString()));
                // On success the detail text is hidden and the title names the format's display
                // string.
                detailText.setVisibility(View.GONE);
            } else if (networkConfig.k().equals(TestResult.UNTESTED)) {
                actionButton.setText(R.string.gmts_button_load_ad);
                titleText.setText(R.string.gmts_not_tested_title);
                detailText.setText(TestSuiteTexts.getInstance().getUntestedDetailText());
            } else {
                titleText.setText(networkConfig.k().getText(this.itemView.getContext()));
                detailText.setText(TestSuiteTexts.getInstance().getFailureDetailText());
                actionButton.setText(R.string.gmts_button_try_again);
            }
        }
    }
}
