/*
 * Binds one advertisement row in a RecyclerView, showing either an AdMob NativeAd or one of the
 * app's own promotional cards. loadAd decides whether to fetch at all: it collapses the row for
 * premium users, throttles attempts to one per 30 s, and then either takes a ready ad from the
 * AdManager's shared queue or adds this holder as a weak listener and asks for more ads. bindAd
 * renders the result, where null means an in-house card, and setLoading draws a dimmed placeholder
 * in between. release undoes each registration loadAd made and destroys the held ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbzo;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.ads.AdViewHolder$lifecycleObserver$1;
import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.sms.messenger.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used only to label debug log lines, so the logs show which row received an ad.
     */
    public final String tag;

    public final NativeAdView nativeAdView;
    /**
     * Wraps the first child of nativeAdView; bindAd needs that child's parent to be the
     * NativeAdView itself.
     */
    public final RowView nativeAdHolder;
    public final ViewGroup customAdLayout;
    /**
     * Shows the in-house cards and also the loading placeholder, because setLoading draws only
     * into this holder.
     */
    public final RowView customAdHolder;

    /**
     * Null when the hosting context is not a Context2; loadAd then skips observer registration and
     * treats the lifecycle check as passed.
     */
    public final Context2 lifecycleOwner;
    /**
     * Keeps the observer from being added twice; release clears it so a later loadAd registers
     * again.
     */
    public boolean lifecycleRegistered;
    public final AdViewHolder$lifecycleObserver$1 lifecycleObserver;

    /**
     * Wall-clock time of the last fetch attempt in milliseconds; 0 means no attempt yet, so the
     * first loadAd always passes the 30 s throttle.
     */
    public long lastAdTime;

    /**
     * Created lazily on the first non-premium loadAd and kept until release unregisters it and
     * sets it back to null.
     */
    public com.facebook.internal.e adsInitReceiver;

    /**
     * Owned by this holder: it is destroyed when bindAd replaces it or when release runs.
     */
    public NativeAd nativeAd;

    public NativeAdViewHolder(String tag, ViewGroup parent, boolean isCardVariant) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_ad, parent, false));
        this.tag = tag;
        nativeAdView = itemView.findViewById(R.id.nativeAdView);
        // Each layout's first child is cast to ConstraintLayout, so a different root view type in
        // listitem_ad throws ClassCastException here.
        View nativeAdContent = nativeAdView.getChildAt(0);
        ConstraintLayout nativeAdRoot = (ConstraintLayout) nativeAdContent;
        nativeAdHolder = new RowView(nativeAdRoot, isCardVariant);
        customAdLayout = itemView.findViewById(R.id.layout_customAd);
        View customAdContent = customAdLayout.getChildAt(0);
        ConstraintLayout customAdRoot = (ConstraintLayout) customAdContent;
        customAdHolder = new RowView(customAdRoot, isCardVariant);
        Context context = itemView.getContext();
        lifecycleOwner = context instanceof Context2 ? (Context2) context : null;
        lifecycleObserver = new AdViewHolder$lifecycleObserver$1(this);
    }

    public final void loadAd() {
        Context context = itemView.getContext();
        App app = AppUtils.getApp(context);
        Context2 lifecycleOwner = this.lifecycleOwner;
        // The observer is registered on the first call, even for premium users, and stays
        // registered until release.
        if (lifecycleOwner != null && !lifecycleRegistered) {
            lifecycleRegistered = true;
            lifecycleOwner.lifecycleRegistry.a(lifecycleObserver);
        }
        if (!app.getPrefs().isPremium()) {
            // The receiver listens for the local ACTION_ADS_INITIALIZED broadcast and is
            // registered at most once per holder.
            if (adsInitReceiver == null) {
                adsInitReceiver = new com.facebook.internal.e(this, (byte) 1);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(app);
                com.facebook.internal.e receiver = adsInitReceiver;
                broadcastManager.registerReceiver(receiver, new IntentFilter("com.soltetix.messenger.ACTION_ADS_INITIALIZED"));
            }
            // Throttle example: with lastAdTime 10,000 and now 35,000 the gap is 25,000 ms, which
            // is under 30,000, so nothing happens. After release resets lastAdTime to 0, the check
            // passes at once.
            if (System.currentTimeMillis() - lastAdTime >= 30000) {
                Context hostContext = itemView.getContext();
                Activity activity = hostContext instanceof Activity ? (Activity) hostContext : null;
                // A fetch also needs a host that is not finishing and app.retryCount above 0;
                // otherwise the call only returns.
                if ((activity == null || !activity.isFinishing()) && app.retryCount > 0) {
                    Context2 lifecycleOwner2 = this.lifecycleOwner;
                    // Passes when there is no owner or registry, or when the lifecycle is at least
                    // STARTED, so rows in a stopped screen do not fetch.
                    if (lifecycleOwner2 == null || lifecycleOwner2.lifecycleRegistry == null || lifecycleOwner2.lifecycleRegistry.b.compareTo(LifecycleState.STARTED) >= 0) {
                        // The timestamp is set before the result is known, so a failed or empty
                        // fetch still counts toward the 30 s throttle.
                        lastAdTime = System.currentTimeMillis();
                        setLoading(true);
                        AdManager adManager = app.getAdManager();
                        // Runs before the listener step below, so a repeated call does not leave
                        // an older registration of this holder in place.
                        adManager.removeListener(this);
                        AppContextHolder3.checkAdUnitId("adsUnitIdNative");
                        // Without consent or network, the row falls back at once to an in-house
                        // card and nothing is queued.
                        if (!adManager.consentObtained || !AppUtils.getApp(adManager.app).isNetworkConnected()) {
                            bindAd(null);
                            return;
                        }
                        // Serve a cached native ad if one is ready, otherwise wait for the next one
                        synchronized (adManager.pendingCallbacks) {
                            // nativeLoadedAt acts as an expiry time. Once the current time passes
                            // it, every queued ad is counted as a timeout in adStats[3] and
                            // discarded, so the next check finds the list empty and the code falls
                            // through to the listener path.
                            if (!adManager.pendingCallbacks.isEmpty() && System.currentTimeMillis() > adManager.nativeLoadedAt) {
                                adManager.adStats[3].timeouts += adManager.pendingCallbacks.size();
                                adManager.pendingCallbacks.clear();
                                adManager.nativeLoadedAt = 0L;
                                AppUtils.logEvent(adManager.app, App.AnalyticsEvent.AdEvent, "type", "NativeTimeout");
                            }
                            if (!adManager.pendingCallbacks.isEmpty()) {
                                AppUtils.logDebug("AdManager.getNativeAd", "Serving native ad to " + tag);
                                // Takes the oldest queued ad while the lock is held, so two rows
                                // cannot receive the same ad.
                                bindAd((NativeAd) adManager.pendingCallbacks.remove(0));
                                AppUtils.logEvent(adManager.app, App.AnalyticsEvent.AdEvent, "type", "NativeShown");
                                adManager.adStats[3].shown++;
                                // Refill example: with 2 ads queued, serving one leaves 1, which
                                // is at most 1, so loadNativeAds is asked for more.
                                if (adManager.pendingCallbacks.size() <= 1) {
                                    adManager.loadNativeAds();
                                }
                                return;
                            }
                        }
                        synchronized (adManager.listeners) {
                            AppUtils.logDebug("AdManager.getNativeAd", "Caching native ad listener for " + tag);
                            // Held weakly, so AdManager does not keep a scrolled-away row alive;
                            // release removes the entry explicitly.
                            adManager.listeners.add(new WeakReference<>(this));
                        }
                        adManager.loadNativeAds();
                        return;
                    }
                }
            }
            // Every non-premium path ends here or earlier, so the collapse code below runs only
            // for premium users.
            return;
        }
        // Premium users see no ads: collapse the item
        View view = itemView;
        // Uses GONE (8) together with zero height and margins, so the row takes no space even if
        // the RecyclerView keeps its slot. The cast below assumes the parent uses margin layout
        // params.
        view.setVisibility(8);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginParams.height = 0;
        marginParams.topMargin = 0;
        marginParams.bottomMargin = 0;
        view.setLayoutParams(marginParams);
    }

    public final void bindAd(NativeAd nativeAd) {
        // The previous ad is destroyed before anything else, even if the host is finishing and
        // nothing new gets shown.
        NativeAd previousAd = this.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.nativeAd = null;
        Context context = itemView.getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Nothing is drawn for a finishing activity. The 30 s refresh at the end is also skipped
        // in that case.
        if (activity == null || !activity.isFinishing()) {
            // Ends the placeholder state first; each branch below then sets the final visibility
            // of the two layouts.
            setLoading(false);
            AppUtils.logDebug("AdViewHolder.onNativeAdLoaded", "Serving " + (nativeAd == null ? "own" : "native") + " ad to " + tag);
            if (nativeAd == null) {
                nativeAdView.setVisibility(8);
                customAdLayout.setVisibility(0);
                Context hostContext = itemView.getContext();
                AdManager adManager = AppUtils.getApp(hostContext).getAdManager();
                App managerApp = adManager.app;
                App app = AppUtils.getApp(managerApp);
                // Collect the in-house ads that still apply to this user
                ArrayList customAds = new ArrayList();
                // Each card is offered only while its feature is unused or unset. Cards with an
                // intent pass a null action and 32; cards with a CustomAdAction pass a null intent
                // and 16.
                if (!app.getPrefs().hasUnlimitedMessages()) {
                    customAds.add(new CustomAd(R.string.customAd_title0, R.string.customAd_text0, R.drawable.ad_icon0, R.drawable.ad_img0, adManager.createOpenIntent("freeMessages"), null, 32));
                }
                if (!app.getPrefs().isPremium()) {
                    customAds.add(new CustomAd(R.string.customAd_title1, R.string.customAd_text1, R.drawable.ad_icon1, R.drawable.ad_img1, adManager.createOpenIntent("premium"), null, 32));
                }
                if (app.getPrefs().getLockCode() == null) {
                    customAds.add(new CustomAd(R.string.customAd_title2, R.string.customAd_text2, R.drawable.ad_icon2, R.drawable.ad_img2, adManager.createOpenIntent("settingsLock"), null, 32));
                }
                SharedPreferences secretChatPrefs = (SharedPreferences) app.getSecretChat().sharedPreferences;
                if (secretChatPrefs == null || !secretChatPrefs.getBoolean("usedAtLeastOnce", false)) {
                    customAds.add(new CustomAd(R.string.customAd_title3, R.string.customAd_text3, R.drawable.ad_icon3, R.drawable.ad_img3, adManager.createOpenIntent("secretChat"), null, 32));
                }
                if (AppContextHolder.appContext.getResources().getBoolean(R.bool.feature_walkingMode) && !app.getPrefs().isWalkingModeEnabled()) {
                    customAds.add(new CustomAd(R.string.customAd_title4, R.string.customAd_text4, R.drawable.ad_icon4, R.drawable.ad_img4, adManager.createOpenIntent("walkingMode"), null, 32));
                }
                if (!app.getPrefs().isFeatureEnabled("nightMode")) {
                    customAds.add(new CustomAd(R.string.customAd_title5, R.string.customAd_text5, R.drawable.ad_icon5, R.drawable.ad_img5, adManager.createOpenIntent("settingsDarkMode"), null, 32));
                }
                if (!app.getPrefs().sharedPreferences.getBoolean("ratedApp", false)) {
                    customAds.add(new CustomAd(R.string.customAd_title6, R.string.customAd_text6, R.drawable.ad_icon6, R.drawable.ad_img6, null, new CustomAdAction(app, (byte) 0), 16));
                }
                if (new ChatListBinding(managerApp).driveService == null) {
                    customAds.add(new CustomAd(R.string.customAd_title7, R.string.customAd_text7, R.drawable.ad_icon7, R.drawable.ad_img7, adManager.createOpenIntent("settingsBackup"), null, 32));
                }
                if (AppContextHolder.appContext.getResources().getBoolean(R.bool.feature_chatHeads) && !app.getPrefs().isChatHeadsEnabled()) {
                    customAds.add(new CustomAd(R.string.customAd_title8, R.string.customAd_text8, R.drawable.ad_icon8, R.drawable.ad_img8, null, new CustomAdAction(app, (byte) 1), 16));
                }
                if (AppContextHolder.appContext.getResources().getBoolean(R.bool.feature_inviteToRemoveAds) && app.getPrefs().getInvitedFriends().isEmpty()) {
                    Intent intent = new Intent(managerApp, InviteFriendsActivity.class);
                    intent.putExtra("com.soltetix.messenger.premium.EXTRA_MODE_REWARD", false);
                    customAds.add(new CustomAd(R.string.customAd_title9, R.string.customAd_text9, R.drawable.ad_icon9, R.drawable.ad_img9, intent, null, 32));
                }
                // If every condition fails, this exception propagates out of bindAd and the row is
                // left without a card.
                if (customAds.isEmpty()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                // Uniform pick: with 3 candidates, nextInt(3) returns 0, 1 or 2.
                CustomAd randomAd = (CustomAd) customAds.get(RandomHolder.defaultRandom.nextInt(customAds.size()));
                CustomAdClickCallback clickCallback = new CustomAdClickCallback(this, (byte) 0);
                RowView rowView = customAdHolder;
                // INVISIBLE (4) rather than GONE, so the card's container keeps its space in the
                // layout.
                rowView.adContainer.setVisibility(4);
                ImageView iconView = rowView.iconView;
                GlideRequestManager requestManager = com.bumptech.glide.a.d(iconView.getContext().getApplicationContext());
                Integer iconRes = randomAd.iconRes;
                GlideRequestBuilder requestBuilder = requestManager.asType(Drawable.class);
                requestBuilder.withResourceDefaults(requestBuilder.loadModel(iconRes)).into(iconView);
                TextView headlineView = rowView.headlineView;
                View root = rowView.root;
                headlineView.setText(root.getContext().getString(randomAd.titleRes));
                rowView.bodyView.setText(root.getContext().getString(randomAd.textRes));
                rowView.callToActionView.setText(root.getContext().getString(R.string.app_next));
                rowView.mediaView.setVisibility(8);
                ImageView mediaImage = rowView.mediaImage;
                mediaImage.setVisibility(0);
                ViewParent parent = root.getParent();
                ((View) parent).setOnClickListener(new CustomAdClickListener(randomAd, rowView, clickCallback, (byte) 0));
                ViewParent mediaParent = mediaImage.getParent();
                // The large image is set only when the image's parent is visible, which avoids
                // loading the drawable for a hidden area.
                if (((View) mediaParent).getVisibility() == 0) {
                    mediaImage.setImageResource(randomAd.imageRes);
                }
            } else {
                nativeAdView.setVisibility(0);
                customAdLayout.setVisibility(8);
                // Stored only on this branch, so release and the next bindAd destroy exactly the
                // ad that is shown.
                this.nativeAd = nativeAd;
                RowView rowView = nativeAdHolder;
                MediaView mediaView = rowView.mediaView;
                TextView callToActionView = rowView.callToActionView;
                TextView bodyView = rowView.bodyView;
                TextView headlineView = rowView.headlineView;
                ImageView iconView = rowView.iconView;
                View root = rowView.root;
                Context rootContext = root.getContext();
                Activity rootActivity = rootContext instanceof Activity ? (Activity) rootContext : null;
                // Shows the ad if there is no activity, or if the activity is neither finishing
                // nor destroyed.
                if (rootActivity == null || !rootActivity.isFinishing() && !rootActivity.isDestroyed()) {
                    ViewParent rootParent = root.getParent();
                    NativeAdView adView = rootParent instanceof NativeAdView ? (NativeAdView) rootParent : null;
                    // This return also skips the 30 s refresh, so a row with a wrong layout stops
                    // refreshing.
                    if (adView == null) {
                        ErrorLogger.logError("Parent of inner ad view must be NativeAdView when using native ad");
                        return;
                    }
                    rowView.adContainer.setVisibility(0);
                    // Without an icon, Glide is cleared so a late icon load cannot overwrite the
                    // view, and an avatar drawn from the headline (null becomes "") is shown
                    // instead.
                    zzbzo icon = nativeAd.e();
                    if (icon != null) {
                        com.bumptech.glide.a.e(iconView).load(icon.b).apply(GlideRequestOptions.centerCrop()).into(iconView);
                    } else {
                        com.bumptech.glide.a.e(iconView).clear(new ViewClearTarget(iconView));
                        Context iconContext = root.getContext();
                        String headline = nativeAd.getHeadline();
                        String title = headline == null ? "" : headline;
                        String headlineAgain = nativeAd.getHeadline();
                        iconView.setImageDrawable(CommonUtils.createAvatarDrawable(iconContext, title, headlineAgain != null ? headlineAgain : "", null));
                    }
                    headlineView.setText(nativeAd.getHeadline());
                    bodyView.setText(nativeAd.getBody());
                    callToActionView.setText(nativeAd.getCallToAction());
                    mediaView.setVisibility(0);
                    rowView.mediaImage.setVisibility(8);
                    adView.setIconView(iconView);
                    adView.setHeadlineView(headlineView);
                    adView.setBodyView(bodyView);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(callToActionView);
                    // setNativeAd runs after every asset view is registered, so the ad is attached
                    // to a fully wired view.
                    adView.setNativeAd(nativeAd);
                }
            }
            // The refresh delay equals the 30 s throttle in loadAd.
            itemView.postDelayed(new AdRefresher(this, (byte) 0), 30000L);
        }
    }

    public final void release() {
        // Safe to call repeatedly: each step checks its own flag or null before undoing it.
        Context context = itemView.getContext();
        AppUtils.getApp(context).getAdManager().removeListener(this);
        if (adsInitReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(itemView.getContext());
            com.facebook.internal.e receiver = adsInitReceiver;
            broadcastManager.unregisterReceiver(receiver);
            adsInitReceiver = null;
        }
        if (lifecycleRegistered) {
            lifecycleRegistered = false;
            Context2 lifecycleOwner = this.lifecycleOwner;
            androidx.lifecycle.a lifecycle = lifecycleOwner != null ? lifecycleOwner.lifecycleRegistry : null;
            if (lifecycle != null) {
                lifecycle.b(lifecycleObserver);
            }
        }
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        this.nativeAd = null;
        // Resetting lastAdTime to 0 lets the next loadAd fetch at once instead of waiting out the
        // throttle.
        lastAdTime = 0L;
    }

    public final void setLoading(boolean loading) {
        // Loading shows the custom layout as a placeholder and hides the native view; false
        // reverses this, and bindAd then decides which layout stays visible.
        nativeAdView.setVisibility(loading ? 8 : 0);
        customAdLayout.setVisibility(loading ? 0 : 8);
        RowView rowView = customAdHolder;
        TextView callToActionView = rowView.callToActionView;
        TextView bodyView = rowView.bodyView;
        TextView headlineView = rowView.headlineView;
        ImageView iconView = rowView.iconView;
        ImageView mediaImage = rowView.mediaImage;
        ConstraintLayout root = rowView.root;
        rowView.overlay.setVisibility(loading ? 0 : 8);
        if (loading) {
            ViewParent parent = root.getParent();
            ((View) parent).setOnClickListener(null);
            // Clears any pending Glide load first, so an earlier card's icon cannot arrive over
            // the blank avatar tinted with the separator colour.
            com.bumptech.glide.a.d(iconView.getContext().getApplicationContext()).clear(new ViewClearTarget(iconView));
            Context context = root.getContext();
            iconView.setImageDrawable(CommonUtils.createAvatarDrawable(context, "", "", Integer.valueOf(iconView.getContext().getColor(R.color.separator))));
            headlineView.setText("");
            bodyView.setText("");
            callToActionView.setText("");
        }
        // Dim the placeholder texts while loading
        ConstraintSetBuilder pr = new ConstraintSetBuilder();
        pr.clone(root);
        // Alpha values while loading are 0.3 for the title, 0.5 for the content and 0.2 for the
        // call to action; all return to 1.0 when loading ends.
        float f = loading ? 0.3f : 1.0f;
        pr.constraintFor(R.id.textView_title).layout.alpha = f;
        float f2 = loading ? 0.5f : 1.0f;
        pr.constraintFor(R.id.textView_content).layout.alpha = f2;
        float f3 = loading ? 0.2f : 1.0f;
        pr.constraintFor(R.id.textView_callToAction).layout.alpha = f3;
        pr.applyTo(root);
        // The placeholder bars use the same graded strengths (0.5, 0.35, 0.2), and the backgrounds
        // are removed when loading ends.
        headlineView.setBackground(loading ? rowView.createBackground(0.5f) : null);
        bodyView.setBackground(loading ? rowView.createBackground(0.35f) : null);
        callToActionView.setBackground(loading ? rowView.createBackground(0.2f) : null);
        rowView.mediaView.setVisibility(8);
        mediaImage.setVisibility(0);
        // The placeholder media icon is drawn at double scale and tinted. Both are undone on
        // false, but mediaView stays GONE, so the native branch of bindAd must show it again.
        mediaImage.setScaleX(loading ? 2.0f : 1.0f);
        mediaImage.setScaleY(loading ? 2.0f : 1.0f);
        mediaImage.setImageDrawable(loading ? root.getContext().getDrawable(R.drawable.ic_media) : null);
        if (loading) {
            mediaImage.setColorFilter(root.getContext().getColor(R.color.separator_light));
        } else {
            mediaImage.clearColorFilter();
        }
    }
}
