/*
 * Implements one ResultCallback whose invoke method runs one of thirty unrelated handlers, picked
 * by the byte kind given at construction: kinds 0 to 28 each have a branch, and any other value
 * goes to the default branch. Each branch casts the two captured objects, target and extra, and
 * the invoke argument to the types that branch expects. A creator must therefore pair each kind
 * with matching objects, or the cast fails at invoke time. The branches refresh chat views, attach
 * banner ads, show progress, launch billing flows, reschedule delayed sends and issue TDLib
 * requests. Most return the shared unit value; kinds 12 and 19 return a delegate's result, and the
 * billing branches can return null.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtPreviewsKt;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzek;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.maps.model.LatLng;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.DelayedSendScheduler;
import com.soltetix.messenger.airmsg.AirMsgChatActivity;
import com.soltetix.messenger.backup.BackupWorker;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatMessagesFragment;
import com.soltetix.messenger.chat.LocationActivity;
import com.soltetix.messenger.chat.MmsDetailActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.games.GameActivity;
import com.soltetix.messenger.games.Games$Game;
import com.soltetix.messenger.main.MainActivity;
import com.soltetix.messenger.premium.CoinsPurchaseActivity;
import com.soltetix.messenger.premium.PremiumActivity;
import com.soltetix.messenger.premium.PremiumActivity$Companion$PurchaseValidatorResponse;
import com.soltetix.messenger.translate.SettingsTranslationActivity;
import com.ortiz.touch.TouchImageView;
import com.sms.messenger.R;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.drinkless.tdlib.TdApi;

// Shared callback implementation; kind selects which action runs.
public final class CallbackAction implements ResultCallback {
    /**
     * Selects the branch in invoke. A value outside 0 to 28 does not fail; it reaches the default
     * branch, which expects a SettingsTranslationActivity and a LanguageAdapter.
     */
    public final byte kind;

    /**
     * First captured argument. Its runtime type must match what the branch for kind casts it to,
     * for example AirMsgChatActivity for kind 0 or Handler for kind 1.
     */
    public final Object target;
    /**
     * Second captured argument, cast per kind like target. Some kinds accept null here, such as
     * kind 26, where it is an optional follow-up callback.
     */
    public final Object extra;

    /**
     * Stores the three values without checking them; a mismatch between kind and argument types
     * shows up only when invoke casts them.
     */
    public CallbackAction(Object target, Object extra, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Casts target, extra and obj for the current kind, performs that branch's side effects and
     * returns a value. Callers that ignore the result still need to know it can be null for the
     * billing kinds 7 and 25 when they stop early.
     */
    @Override
    public final Object invoke(Object obj) {
        // Shared singleton returned by most branches so callers always get a non-null completion
        // value on the normal path.
        final UnitResult unit = UnitResult.INSTANCE;
        switch (kind) {
            // AirMsg send result: a non-null Uri means the message row exists, so the chat list is
            // reloaded from offset 0.
            case 0: {
                AirMsgChatActivity airMsgChatActivity = (AirMsgChatActivity) this.target;
                String type = (String) this.extra;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    ChatMessagesFragment chatMessagesFragment = airMsgChatActivity.getChatMessagesFragment();
                    if (chatMessagesFragment != null) {
                        chatMessagesFragment.refresh(0L);
                    }
                }
                // Runs whether or not the Uri was null, so the MessageSent event carries the
                // transport and the captured message type on every completion.
                AppUtils.logEvent(airMsgChatActivity, App.AnalyticsEvent.MessageSent, "transport", "AirMsg", "type", type);
                return unit;
            }
            // Progress relay: obj must be a non-null Integer, since unboxing null throws.
            case 1: {
                Handler handler = (Handler) this.target;
                ProgressCallback progressCallback = (ProgressCallback) this.extra;
                int intValue = ((Integer) obj).intValue();
                // Posting moves the ProgressCallback call onto the handler's thread instead of
                // whatever thread produced the progress value.
                handler.post(new ProgressPostAction(progressCallback, intValue, (byte) 1));
                return unit;
            }
            // Backup progress: rebuilds the worker's foreground notification each time a new value
            // arrives.
            case 2: {
                BackupWorker backupWorker = (BackupWorker) this.target;
                NotificationBuilderCompat notificationBuilderCompat = (NotificationBuilderCompat) this.extra;
                int progress = ((Integer) obj).intValue();
                // With a max of 100, obj is read as a percentage; for example 42 draws the bar at
                // 42 of 100, and determinate mode is forced so the value is visible.
                notificationBuilderCompat.progressMax = 100;
                notificationBuilderCompat.progress = progress;
                notificationBuilderCompat.progressIndeterminate = false;
                Notification notification = notificationBuilderCompat.build();
                int sdkInt = Build.VERSION.SDK_INT;
                // Notification id 7 is reused on every update, so the same notification is
                // replaced rather than stacked. The third argument is 1 from API 29 upward and 0
                // below.
                backupWorker.setForegroundAsync(new WorkForegroundInfo(7, notification, sdkInt >= 29 ? 1 : 0));
                return unit;
            }
            // Banner placement: target is the container, extra the shared BannerAdManager, and obj
            // the loaded AdView, or null when no network ad is available.
            case 3: {
                ViewGroup viewGroup = (ViewGroup) this.target;
                BannerAdManager bannerAdManager = (BannerAdManager) this.extra;
                AdView adView = (AdView) obj;
                Context context = viewGroup.getContext();
                LifecycleActivity lifecycleActivity = null;
                if (context instanceof LifecycleActivity) {
                    lifecycleActivity = (LifecycleActivity) context;
                }
                if (lifecycleActivity != null) {
                    androidx.lifecycle.a lifecycle = lifecycleActivity.lifecycleRegistry;
                    // RESUMED is the highest lifecycle state, so this comparison passes only while
                    // the host activity is resumed; otherwise control falls through to the "not
                    // resumed" log and nothing is attached or scheduled.
                    if (lifecycle != null && lifecycle.b.compareTo(LifecycleState.RESUMED) >= 0) {
                        AdView previousAdView = bannerAdManager.adView;
                        BannerRefreshRunnable refreshRunnable = bannerAdManager.listener;
                        BannerSize adSize = bannerAdManager.adSize;
                        // When a different AdView is about to replace the manager's current one,
                        // the old view is removed from whatever parent still holds it, so one
                        // banner is not left inside a previous screen's container.
                        if (!KotlinChecks.areEqual(previousAdView, adView)) {
                            View currentView = bannerAdManager.adView;
                            ViewParent parent = currentView == null ? null : currentView.getParent();
                            if (parent != null) {
                                View oldView = bannerAdManager.adView;
                                ViewParent oldParent = oldView == null ? null : oldView.getParent();
                                View parentView = oldParent instanceof View ? (View) oldParent : null;
                                Context parentContext = parentView == null ? null : parentView.getContext();
                                String parentName = parentContext == null ? null : parentContext.getClass().getSimpleName();
                                AppUtils.logDebug("AdManager.showBannerAd", "Removing " + adSize + " banner from " + parentName);
                                View removedView = bannerAdManager.adView;
                                ViewParent removedParent = removedView == null ? null : removedView.getParent();
                                ViewGroup oldContainer = removedParent instanceof ViewGroup ? (ViewGroup) removedParent : null;
                                if (oldContainer != null) {
                                    oldContainer.removeView(bannerAdManager.adView);
                                }
                            }
                        }
                        // The manager now owns the new view. The container is held only weakly, so
                        // the manager does not keep a finished activity's views in memory.
                        bannerAdManager.adView = adView;
                        bannerAdManager.containerRef = new WeakReference<>(viewGroup);
                        long refreshDelay;
                        // A null AdView selects the app's own fallback banner; a real AdView goes
                        // through the attach path.
                        if (adView != null) {
                            zzek adInfo = adView.a;
                            // Attaching happens only when the ad is not already in this container.
                            // A repeat call for the same container skips removal, logging and the
                            // BannerShown count, and only reschedules the refresh.
                            if (!KotlinChecks.areEqual(adView.getParent(), viewGroup)) {
                                ViewParent adParent = adView.getParent();
                                ViewGroup adContainer = adParent instanceof ViewGroup ? (ViewGroup) adParent : null;
                                if (adContainer != null) {
                                    adContainer.removeView(adView);
                                }
                                // Zero is View.VISIBLE, in case the view was hidden while attached
                                // elsewhere.
                                adView.setVisibility(0);
                                boolean isCollapsible;
                                try {
                                    // lets the RemoteException handler compile
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    zzbu adManager = adInfo.i;
                                    if (adManager != null) {
                                        isCollapsible = adManager.U();
                                    } else {
                                        isCollapsible = false;
                                    }
                                } catch (RemoteException e) {
                                    zzo.i("#007 Could not call remote method.", e);
                                    isCollapsible = false;
                                }
                                String containerName = viewGroup.getContext().getClass().getSimpleName();
                                AppUtils.logDebug("AdManager.showBannerAd", "Attaching " + adSize + " (collapsible=" + isCollapsible + ") banner to " + containerName);
                                AppUtils.logEvent(viewGroup.getContext(), App.AnalyticsEvent.AdEvent, "type", "BannerShown");
                                // Counts one more banner impression in slot 0 of the usage
                                // statistics each time a network ad is attached to a new
                                // container.
                                AppUtils.getApp(viewGroup.getContext()).getUsageStats().adCounters[0].shown++;
                                boolean isCollapsible2 = false;
                                try {
                                    // lets the RemoteException handler compile
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    zzbu adManager = adInfo.i;
                                    if (adManager != null) {
                                        isCollapsible2 = adManager.U();
                                    }
                                } catch (RemoteException e) {
                                    zzo.i("#007 Could not call remote method.", e);
                                }
                                // For a collapsible banner the container's height is switched to
                                // WRAP_CONTENT (-2), so a fixed height does not clip the expanded
                                // ad.
                                if (isCollapsible2) {
                                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                                    layoutParams.height = -2;
                                    viewGroup.setLayoutParams(layoutParams);
                                }
                                // The container is emptied first so it holds only the ad. The ad
                                // is then added with MATCH_PARENT width (-1) and WRAP_CONTENT
                                // height (-2).
                                viewGroup.removeAllViews();
                                viewGroup.addView(adView, -1, -2);
                            }
                            // Network ads use a 30 second refresh interval, counted from the
                            // manager's last load time.
                            refreshDelay = 30000L;
                        } else {
                            // Fallback path: the container's previous content is replaced with the
                            // inflated view_banner layout.
                            AppUtils.logDebug("AdManager.showBannerAd", "Attaching own banner to ".concat(viewGroup.getContext().getClass().getSimpleName()));
                            viewGroup.removeAllViews();
                            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_banner, viewGroup, false);
                            // Inside MmsDetailActivity the banner title is set to white text.
                            if (viewGroup.getContext() instanceof MmsDetailActivity) {
                                ((TextView) inflate.findViewById(R.id.textView_title)).setTextColor(inflate.getContext().getColor(R.color.white));
                            }
                            // Clicks on the fallback banner go to ViewClickAction kind 4, which
                            // receives both the container and the inflated view.
                            inflate.setOnClickListener(new ViewClickAction(viewGroup, inflate, (byte) 4));
                            viewGroup.addView(inflate, -1, -2);
                            // The fallback banner uses a shorter 10 second interval, so a network
                            // ad is retried sooner.
                            refreshDelay = 10000L;
                        }
                        Handler mainHandler = BannerAdManager.mainHandler;
                        // Removing any pending run first keeps at most one scheduled refresh per
                        // listener on the main handler.
                        mainHandler.removeCallbacks(refreshRunnable);
                        // The delay is the time left until lastLoadTime plus the interval, with a
                        // floor of 10 seconds. For example, a load 25 s ago with a 30 s interval
                        // leaves 5000 ms, which is raised to 10000; a load 2 s ago leaves 28000
                        // ms.
                        mainHandler.postDelayed(refreshRunnable, Math.max((bannerAdManager.lastLoadTime + refreshDelay) - System.currentTimeMillis(), 10000L));
                        return unit;
                    }
                }
                // Reached when the context is not a LifecycleActivity, it has no registry, or it
                // is not resumed. The banner stays where it was and no refresh is scheduled.
                AppUtils.logDebug("AdManager.showBannerAd", "Parent activity " + viewGroup.getContext().getClass().getSimpleName() + " not resumed, ignoring");
                return unit;
            }
            // Text chooser result: the dialog is closed before the chosen text is sent through the
            // chat activity.
            case 4: {
                AppDialog dialog = (TextPickerDialog) this.target;
                ChatActivity chatActivity = (ChatActivity) this.extra;
                String text = (String) obj;
                dialog.dismiss();
                chatActivity.sendText(text);
                return unit;
            }
            // MMS row inserted: hides the progress bar (8 is GONE), reloads the list, then sends
            // or schedules the stored message.
            case 5: {
                ChatActivity chatActivity2 = (ChatActivity) this.target;
                Message message = (Message) this.extra;
                Uri insertedUri = (Uri) obj;
                ChatBinding chatBinding = chatActivity2.binding;
                if (chatBinding == null) {
                    KotlinChecks.throwUninitialized("binding");
                    throw null;
                }
                ((ProgressBar) chatBinding.progressBar).setVisibility(8);
                // The fragment may be absent, and then only the send logic below runs.
                ChatMessagesFragment chatMessagesFragment2 = chatActivity2.getChatMessagesFragment();
                if (chatMessagesFragment2 != null) {
                    chatMessagesFragment2.refresh(0L);
                }
                // The row id is the Uri's last path segment. A null Uri or missing segment gives
                // id 0; a non-numeric segment makes parseLong throw.
                String lastPathSegment = insertedUri == null ? null : insertedUri.getLastPathSegment();
                Message sentMessage = MessageQueries.getMessage(chatActivity2, 1, lastPathSegment == null ? 0L : Long.parseLong(lastPathSegment));
                if (sentMessage != null) {
                    // The reloaded message gets the media list of the message captured at creation
                    // before it is sent or scheduled.
                    sentMessage.setMedia(message.getMedia());
                    // A scheduledTime at or before now means send immediately; this includes 0, so
                    // an unscheduled message is sent right away. A future time hands the message
                    // to the delayed-send scheduler instead.
                    if (chatActivity2.scheduledTime <= System.currentTimeMillis()) {
                        MmsSender.sendMms(chatActivity2, sentMessage);
                        chatActivity2.showNextOverlay(false);
                    } else {
                        DelayedSendScheduler.scheduleMessages(chatActivity2, false);
                    }
                    long scheduledTime = chatActivity2.scheduledTime;
                    // After it has been used, a non-zero schedule is cleared so the next message
                    // the user writes is not scheduled with the same time.
                    if (scheduledTime != 0) {
                        chatActivity2.resetScheduledTime();
                    }
                }
                return unit;
            }
            // Conversation row presence icon: obj is a user id, and 0 means no linked user, so the
            // icon is hidden (8 is GONE).
            case 6: {
                ImageView imageView = ((ConversationViewHolder) this.target).onlineStatusView;
                TelegramManager telegramManager = (TelegramManager) this.extra;
                long userId = ((Long) obj).longValue();
                if (userId != 0) {
                    imageView.setVisibility(0);
                    // Chooses the online or offline drawable from whether the manager reports the
                    // user as recently online.
                    imageView.setImageResource(telegramManager.wasOnlineRecently(userId) ? R.drawable.ic_telegram_online : R.drawable.ic_telegram_offline);
                } else {
                    imageView.setVisibility(8);
                }
                return unit;
            }
            // Coin purchase: obj is the billing connection, or null when none is available.
            case 7: {
                CoinsPurchaseActivity coinsPurchaseActivity = (CoinsPurchaseActivity) this.target;
                ProductInfo productInfo = (ProductInfo) this.extra;
                BillingConnection billingConnection = (BillingConnection) obj;
                BaseActivity baseActivity = coinsPurchaseActivity;
                // The purchase listener is installed before the null check, so it is replaced even
                // when no purchase flow is launched.
                baseActivity.getAppInstance().purchaseListener = new PurchaseResultHandler(coinsPurchaseActivity, (byte) 1);
                if (billingConnection == null) {
                    return unit;
                }
                // Two MultiRoleHolder builders are filled: one for the whole flow, one for the
                // single product's parameters.
                MultiRoleHolder flowParams = new MultiRoleHolder((byte) 27, false);
                flowParams.secondary = new UpdateParams((byte) 6);
                MultiRoleHolder productParams = new MultiRoleHolder((byte) 28, false);
                productParams.primary = productInfo;
                // An offer token is attached only when the product has a purchase option that
                // carries one; otherwise the product parameters have no token.
                if (productInfo.getPurchaseOption() != null) {
                    String offerToken = productInfo.getPurchaseOption().offerToken;
                    if (offerToken != null) {
                        productParams.secondary = offerToken;
                    }
                }
                // Guard for a missing product. It reports and returns null instead of the unit
                // value, so the purchase flow is not launched.
                if (((ProductInfo) productParams.primary) == null) {
                    CrashReporter.report("ProductDetails is required for constructing ProductDetailsParams.");
                    return null;
                }
                // The flow receives a mutable ArrayList holding exactly one ProductParams built
                // from the product holder.
                List paramsList = FactoryHolder.listOf(new ProductParams(productParams));
                flowParams.primary = new ArrayList<>(paramsList);
                billingConnection.launchPurchaseFlow(coinsPurchaseActivity, flowParams.build());
                return unit;
            }
            // Selection dialog result: the dialog held by the holder, if any, is dismissed before
            // the selection is passed on.
            case 8: {
                DialogHolder dialogHolder = (DialogHolder) this.target;
                SelectionCallback onSelect = (SelectionCallback) this.extra;
                String selection = (String) obj;
                AppDialog shownDialog = dialogHolder.dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                onSelect.invoke(selection);
                return unit;
            }
            // Same presence-icon logic as kind 6, applied to a contact row's status view.
            case 9: {
                ImageView imageView2 = ((ContactViewHolder) this.target).onlineStatusView;
                TelegramManager telegramManager = (TelegramManager) this.extra;
                long userId2 = ((Long) obj).longValue();
                if (userId2 != 0) {
                    imageView2.setVisibility(0);
                    imageView2.setImageResource(telegramManager.wasOnlineRecently(userId2) ? R.drawable.ic_telegram_online : R.drawable.ic_telegram_offline);
                } else {
                    imageView2.setVisibility(8);
                }
                return unit;
            }
            // Forwards the event unchanged to the relay's dispatcher together with the target
            // captured at creation.
            case 10: {
                EventRelay eventRelay = (EventRelay) this.target;
                EventTarget eventTarget = (EventTarget) this.extra;
                UpdateEvent event = (UpdateEvent) obj;
                eventRelay.dispatcher.dispatch(event, eventTarget);
                return unit;
            }
            // Game launch: the game URL gets a sub query parameter, using "&" if the URL already
            // contains "?" and "?" otherwise. For example, "game" becomes "game?sub=a", while
            // "game?id=1" becomes "game?id=1&sub=a".
            case 11: {
                Games$Game game = (Games$Game) this.target;
                View view2 = (View) this.extra;
                String sub = (String) obj;
                String gameUrl = game.getUrl() + (StringMatching.contains(game.getUrl(), "?", false) ? "&" : "?") + "sub=" + sub;
                AppUtils.logDebug("GamesAdapter.onBindViewHolder", "Starting game ".concat(gameUrl));
                // The combined URL is passed as the Intent data to GameActivity, started from the
                // view's context.
                view2.getContext().startActivity(new Intent(view2.getContext(), GameActivity.class).setData(Uri.parse(gameUrl)));
                return unit;
            }
            case 12:
                // Delegates to the Giphy dialog preview helper and returns its result instead of
                // the unit value.
                return GiphyDialogViewExtPreviewsKt.a((GiphyDialogView) this.target, (Media) this.extra, (Media) obj);
            case 13: {
                // Removes the pending analytics runnable from the review manager's handler;
                // nothing is posted in its place.
                ReviewPromptManager reviewManager = (ReviewPromptManager) this.target;
                AnalyticsLogger analyticsLogger = (AnalyticsLogger) this.extra;
                reviewManager.handler.removeCallbacks(analyticsLogger);
                return unit;
            }
            case 14: {
                LocationActivity locationActivity = (LocationActivity) this.target;
                LatLng destination = (LatLng) this.extra;
                List list = (List) obj;
                // A null route list is replaced by an empty one, so showRoutes always receives a
                // list for the captured destination.
                locationActivity.showRoutes(destination, list == null ? new ArrayList() : list);
                return unit;
            }
            // Deep-link chat opening: a null message means nothing is opened.
            case 15: {
                MainActivity mainActivity = (MainActivity) this.target;
                String deepLinkAction = (String) this.extra;
                Message message2 = (Message) obj;
                if (message2 != null) {
                    AppUtils.logDebug("MainActivity.openFirstChatWithDeepLink", "Opening chat detail");
                    String address = message2.getAddress();
                    Bundle bundle = new Bundle();
                    // The thread id and the captured deep-link action go in the bundle under the
                    // chat screen's extra keys, and the address is passed separately to openChat.
                    bundle.putLong("com.soltetix.messenger.chat.EXTRA_THREAD_ID", message2.getThreadId());
                    bundle.putString("com.soltetix.messenger.chat.EXTRA_DEEPLINK_ACTION", deepLinkAction);
                    BaseActivity baseActivity = mainActivity;
                    baseActivity.openChat(address, bundle, 7);
                }
                return unit;
            }
            // Builds a map-entry descriptor: the "key" element comes first, then "value", each
            // taking the descriptor of its own serializer.
            case 16: {
                ValueSerializer keySerializer = (ValueSerializer) this.target;
                ValueSerializer valueSerializer = (ValueSerializer) this.extra;
                DescriptorBuilder descriptorBuilder = (DescriptorBuilder) obj;
                DescriptorBuilder.addElement(descriptorBuilder, "key", keySerializer.getDescriptor());
                DescriptorBuilder.addElement(descriptorBuilder, "value", valueSerializer.getDescriptor());
                return unit;
            }
            // MMS thumbnail: nothing is loaded once the hosting activity is destroyed;
            // non-activity contexts always proceed.
            case 17: {
                Context context6 = (Context) this.target;
                ImageView imageView3 = ((MmsItemBinding) this.extra).imageView;
                Message message3 = (Message) obj;
                if (context6 instanceof Activity ? ((Activity) context6).isDestroyed() : false) {
                    return unit;
                }
                List<FileMedia> media = message3.getMedia();
                // Only the first media item is shown. A message with no media list, or an empty
                // one, leaves the image untouched.
                FileMedia fileMedia = media == null ? null : (FileMedia) CollectionJoiner.firstOrNull(media);
                if (fileMedia == null) {
                    return unit;
                }
                ImageRequestManager requestManager = com.bumptech.glide.a.b(context6).c(context6);
                // Glide loads the raw media bytes as a Drawable, scaled and cropped by the
                // transformation, into the item's image view.
                BaseImageRequest request = requestManager.asType(Drawable.class).load(fileMedia.data);
                ((ImageRequestBuilder) request.scaleTransform(DownsampleMode.SCALED, new CropTransformation())).into(imageView3);
                // The image fades from fully transparent to opaque over 200 ms when the load is
                // started.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(200L);
                imageView3.startAnimation(alphaAnimation);
                return unit;
            }
            // Animated MMS: plays the first media item's bytes as a Lottie animation, with
            // failures routed to LottieFailureHandler.
            case 18: {
                MmsItemBinding itemBinding = (MmsItemBinding) this.target;
                Message message4 = (Message) this.extra;
                LottieAnimationView lottieAnimationView = itemBinding.animationView;
                lottieAnimationView.setVisibility(0);
                lottieAnimationView.setFailureListener(new LottieFailureHandler((byte) 1));
                List<FileMedia> media2 = message4.getMedia();
                FileMedia fileMedia2 = media2 == null ? null : (FileMedia) CollectionJoiner.firstOrNull(media2);
                byte[] animationData = fileMedia2 == null ? null : fileMedia2.data;
                // Missing media becomes an empty byte array, so the stream is never built on null.
                if (animationData == null) {
                    animationData = new byte[0];
                }
                // The cache key joins "mms", the message id and its date with no separator; for
                // example, id 5 and date 1700 give "mms51700".
                lottieAnimationView.setAnimation(new ByteArrayInputStream(animationData), "mms" + message4.getId() + message4.getDate());
                // A repeat count of -1 makes the animation loop without end.
                lottieAnimationView.setRepeatCount(-1);
                lottieAnimationView.f();
                return unit;
            }
            case 19:
                // Delegates to Message.invokeCallback with the captured callback and message and
                // returns its result.
                return Message.invokeCallback((ResultCallback) this.target, (Message) this.extra, (UnitResult) obj);
            // Schedule change for a message: obj is the new date in milliseconds.
            case 20: {
                MessageViewHolder viewHolder = (MessageViewHolder) this.target;
                Message chatMessage = (Message) this.extra;
                Long newDate = (Long) obj;
                // Only the date column is written to the provider row addressed by the message id.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("date", newDate);
                viewHolder.itemView.getContext().getContentResolver().update(ContentUris.withAppendedId(Provider.CONTENT_URI, chatMessage.getId()), contentValues, null, null);
                Context itemContext = viewHolder.itemView.getContext();
                // The delayed-send scheduler is re-run after the update so it picks up the new
                // time.
                DelayedSendScheduler.scheduleMessages(itemContext, false);
                return unit;
            }
            // Deletion finished: obj is the number of deleted messages, or null.
            case 21: {
                AppSnackbar snackbar = (AppSnackbar) this.target;
                ChatActivity chatActivity3 = (ChatActivity) this.extra;
                Integer deletedCount = (Integer) obj;
                snackbar.dispatchDismiss(3);
                // The deleted-message confirmation appears only when the activity is still active,
                // at least one message was deleted and the trash setting is off.
                if (!chatActivity3.isFinishing() && deletedCount != null && deletedCount.intValue() > 0) {
                    if (!TrashSettings.isTrashEnabled(chatActivity3)) {
                        View decorView = chatActivity3.getWindow().getDecorView();
                        AppSnackbar.make(decorView, decorView.getResources().getText(R.string.chat_message_deleted), 0).show();
                    }
                }
                // Scheduling is refreshed for any positive count, even while the activity is
                // finishing, so deleted scheduled messages no longer count as pending.
                if (deletedCount != null && deletedCount.intValue() > 0) {
                    DelayedSendScheduler.scheduleMessages(chatActivity3, false);
                }
                return unit;
            }
            // MMS detail view: the first media item is recorded as the current media before any
            // check, so it is set to null when there is none.
            case 22: {
                Message message7 = (Message) this.target;
                MmsDetailActivity mmsDetailActivity = (MmsDetailActivity) this.extra;
                List<FileMedia> media3 = message7.getMedia();
                FileMedia fileMedia3 = media3 == null ? null : (FileMedia) CollectionJoiner.firstOrNull(media3);
                mmsDetailActivity.currentMedia = fileMedia3;
                // Nothing is displayed once the activity is destroyed or when the message has no
                // media.
                if (!mmsDetailActivity.isDestroyed() && fileMedia3 != null) {
                    String mimeType = fileMedia3.mimeType;
                    boolean isVideo = false;
                    // Media counts as video only when a MIME type exists and starts with "video/".
                    // Everything else, including a missing type, goes to the image path.
                    if (mimeType != null && TextUtils2.startsWith(mimeType, "video/", false)) {
                        isVideo = true;
                    }
                    if (isVideo) {
                        MmsDetailBinding binding1 = mmsDetailActivity.binding;
                        if (binding1 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        ((TouchImageView) binding1.imageView).setVisibility(8);
                        // Video path: hides the zoomable image (8 is GONE) and shows the video
                        // group (0 is VISIBLE).
                        MmsDetailBinding binding2 = mmsDetailActivity.binding;
                        if (binding2 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        ((Group) binding2.videoGroup).setVisibility(0);
                        MmsDetailBinding binding3 = mmsDetailActivity.binding;
                        if (binding3 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        ((VideoView) binding3.videoView).setOnPreparedListener(new MmsVideoPreparedListener(mmsDetailActivity, (byte) 0));
                        // The prepared and completion listeners are set before the URI, so they
                        // are in place when playback preparation starts.
                        MmsDetailBinding binding4 = mmsDetailActivity.binding;
                        if (binding4 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        ((VideoView) binding4.videoView).setOnCompletionListener(new MmsVideoCompletionListener(mmsDetailActivity, (byte) 1));
                        MmsDetailBinding binding5 = mmsDetailActivity.binding;
                        if (binding5 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        ((VideoView) binding5.videoView).setVideoURI(fileMedia3.uri);
                    } else {
                        // Image path: the media bytes are loaded with Glide into the
                        // TouchImageView, and ImageLoadListener is attached to the request.
                        ImageRequestManager requestManager = com.bumptech.glide.a.b(mmsDetailActivity).d(mmsDetailActivity);
                        ImageRequestBuilder request = requestManager.asType(Drawable.class).load(fileMedia3.data).addListener(new ImageLoadListener(mmsDetailActivity));
                        MmsDetailBinding binding6 = mmsDetailActivity.binding;
                        if (binding6 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        request.into((TouchImageView) binding6.imageView);
                    }
                }
                return unit;
            }
            // Cancels the flow job first, then emits the value to the shared collector, so the
            // value is emitted after the job has been cancelled.
            case 23: {
                FlowJob flowJob = (FlowJob) this.target;
                SharedFlowCollector sharedFlowCollector = (SharedFlowCollector) this.extra;
                FlowValue value = (FlowValue) obj;
                flowJob.cancel(null);
                ((SharedFlowCollectorImpl) sharedFlowCollector).emitValue(value);
                return unit;
            }
            // Same forwarding as kind 10, using the relay holder's dispatcher and its captured
            // target.
            case 24: {
                RelayHolder relayHolder = (RelayHolder) this.target;
                RelayTarget relayTarget = (RelayTarget) this.extra;
                UpdateEvent event = (UpdateEvent) obj;
                relayHolder.dispatcher.dispatch(event, relayTarget);
                return unit;
            }
            // Premium subscription purchase. Unlike kind 7, no purchase listener is installed
            // here.
            case 25: {
                PremiumActivity premiumActivity = (PremiumActivity) this.target;
                ProductInfo productInfo2 = (ProductInfo) this.extra;
                BillingConnection billingConnection2 = (BillingConnection) obj;
                if (billingConnection2 == null) {
                    return unit;
                }
                MultiRoleHolder flowParams2 = new MultiRoleHolder((byte) 27, false);
                flowParams2.secondary = new UpdateParams((byte) 6);
                MultiRoleHolder productParams2 = new MultiRoleHolder((byte) 28, false);
                productParams2.primary = productInfo2;
                if (productInfo2.getPurchaseOption() != null) {
                    String offerToken = productInfo2.getPurchaseOption().offerToken;
                    if (offerToken != null) {
                        productParams2.secondary = offerToken;
                    }
                }
                // The first subscription offer's token replaces any token taken from the purchase
                // option. A missing offer or token becomes an empty string.
                ArrayList subscriptionOffers = productInfo2.subscriptionOffers;
                OfferDetails offerDetails = subscriptionOffers == null ? null : (OfferDetails) CollectionJoiner.firstOrNull(subscriptionOffers);
                String subscriptionToken = offerDetails == null ? null : offerDetails.offerToken;
                if (subscriptionToken == null) {
                    subscriptionToken = "";
                }
                // An empty token is rejected with an IllegalArgumentException message and null is
                // returned, so no flow is launched without a subscription offer.
                if (TextUtils.isEmpty(subscriptionToken)) {
                    VariantHolder.throwIllegalArgumentWithMessage("offerToken can not be empty");
                    return null;
                }
                productParams2.secondary = subscriptionToken;
                if (((ProductInfo) productParams2.primary) == null) {
                    CrashReporter.report("ProductDetails is required for constructing ProductDetailsParams.");
                    return null;
                }
                List paramsList2 = FactoryHolder.listOf(new ProductParams(productParams2));
                flowParams2.primary = new ArrayList<>(paramsList2);
                billingConnection2.launchPurchaseFlow(premiumActivity, flowParams2.build());
                return unit;
            }
            // Subscription validation result: the response's expiry time is logged as a date.
            case 26: {
                SettingsStore settingsStore = (SettingsStore) this.target;
                ResultCallback callback = (ResultCallback) this.extra;
                PremiumActivity$Companion$PurchaseValidatorResponse purchaseValidatorResponse = (PremiumActivity$Companion$PurchaseValidatorResponse) obj;
                long expires = purchaseValidatorResponse.getExpires();
                AppUtils.logDebug("PremiumActivity.checkSubscriptions", "Premium subscription expires " + new Date(expires));
                // The stored expiry only moves forward. For example, a stored 2000 and a response
                // of 1500 keep 2000, while a response of 2500 replaces it.
                if (purchaseValidatorResponse.getExpires() > settingsStore.getPremiumExpires()) {
                    settingsStore.setPremiumExpires(purchaseValidatorResponse.getExpires());
                }
                // The optional follow-up callback receives the full response after the stored
                // expiry has been updated.
                if (callback != null) {
                    callback.invoke(purchaseValidatorResponse);
                }
                return unit;
            }
            // TDLib message deletion: obj is the chat id, and 0 means no chat was found, so no
            // request is sent.
            case 27: {
                TelegramManager telegramManager = (TelegramManager) this.target;
                ArrayList messageIds = (ArrayList) this.extra;
                long chatId = ((Long) obj).longValue();
                if (chatId != 0) {
                    long[] ids = CollectionJoiner.toLongArray(messageIds);
                    // The captured ids are converted to a long array. The revoke argument is
                    // false, and no result handler is passed.
                    telegramManager.send(new TdApi.DeleteMessages(chatId, ids, false), null);
                }
                return unit;
            }
            // Sends the captured SMS message through TDLib to the chat whose id is obj. That id is
            // unboxed without a zero check, so a null Long throws here.
            case 28: {
                TelegramManager telegramManager2 = (TelegramManager) this.target;
                SmsSender smsSender = (SmsSender) this.extra;
                Long chatId = (Long) obj;
                long chatIdValue = chatId;
                Message message8 = smsSender.message;
                String address2 = message8.getAddress();
                long threadId = message8.getThreadId();
                String body = message8.getBody();
                List<FileMedia> media4 = message8.getMedia();
                // The MIME type and bytes both come from the first media item; either stays null
                // when the message has no media.
                FileMedia fileMedia4 = media4 == null ? null : (FileMedia) CollectionJoiner.firstOrNull(media4);
                String mimeType = fileMedia4 == null ? null : fileMedia4.mimeType;
                byte[] data = null;
                List<FileMedia> media5 = message8.getMedia();
                if (media5 != null) {
                    FileMedia fileMedia5 = (FileMedia) CollectionJoiner.firstOrNull(media5);
                    if (fileMedia5 != null) {
                        data = fileMedia5.data;
                    }
                }
                // MessageDeleteAction, built with the sender, manager and chat id, is passed as
                // the send's completion action.
                telegramManager2.sendMessage(chatId, address2, threadId, body, mimeType, data, new MessageDeleteAction(smsSender, telegramManager2, chatIdValue));
                return unit;
            }
            // Translation languages loaded: each language's code is appended to the selected list
            // and the adapter is refreshed, unless the activity is finishing.
            default: {
                SettingsTranslationActivity translationActivity = (SettingsTranslationActivity) this.target;
                LanguageAdapter languageAdapter = (LanguageAdapter) this.extra;
                Iterable languages = (Set) obj;
                if (!translationActivity.isFinishing()) {
                    ArrayList selectedLanguages = translationActivity.selectedLanguages;
                    // Initial capacity is the set's size when it is a collection, otherwise 10.
                    ArrayList codes = new ArrayList(CollectionSizes.collectionSizeOrDefault(languages, 10));
                    for (TranslationLanguage language : (Iterable<TranslationLanguage>) languages) {
                        codes.add(language.code);
                    }
                    // Codes are appended without removing duplicates, so a code already selected
                    // can appear twice.
                    selectedLanguages.addAll(codes);
                    languageAdapter.notifyDataSetChanged();
                }
                return unit;
            }
        }
    }
}
