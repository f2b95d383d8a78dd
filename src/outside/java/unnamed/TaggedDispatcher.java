/*
 * Routes callbacks from many unrelated listener interfaces through one immutable object that holds
 * two captured values and a kind byte. Each interface method casts target and payload to the types
 * it expects, and methods that serve several callbacks switch on kind, sending any unlisted kind
 * to their default branch. The branches cover in-app message impressions and campaign fetching,
 * rate-limit counting, sizing track candidates for playback, image decoding, config fetch status,
 * a realtime connection attempt, message display and event logging, and a rating prompt. Some
 * branches build further dispatchers: apply's kind 21 chain maps through a new kind 23 instance,
 * which builds and sends the fetch request. An instance holds only its three final fields, so
 * every state change lands on the captured objects or on state they reach. A kind or payload of
 * the wrong type fails with ClassCastException at the first cast.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.main.ProfileActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * Shared callback object for many listener interfaces; {@link #kind} selects which behaviour runs
 * and {@link #target} / {@link #payload} carry the captured values.
 */
public final class TaggedDispatcher implements FileReadyCallback, ValueTransform, SuccessContinuation, Continuation,
        EventInvoker, ImageResultConsumer, TaskStep, ComponentCreator, TrackCandidateFactory, OnCompleteListener,
        FirebaseInAppMessagingDisplay, CancelListener, GoogleMap.OnCameraIdleListener, ListenerBinder, StateObserver {
    /**
     * Selects the branch in methods that switch; methods that don't switch ignore it, so one
     * instance can serve only the callbacks its target and payload types fit.
     */
    public final byte kind;
    /**
     * First captured value; each method casts it to its own expected type, so its meaning depends
     * on which callback the instance was built for.
     */
    public final Object target;
    /**
     * Second captured value, cast per method like target; it can be an array, a set, a map, a
     * string or another listener.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, payload, kind, which differs from the field order above.
     */
    public TaggedDispatcher(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Publishes the ready file and its request on the shared load state, then runs the state's
     * onLoaded hook if one is set.
     */
    @Override
    public final void onFileReady(File file) {
        FileLoadState state = (FileLoadState) this.target;
        FileRequest request = (FileRequest) this.payload;
        // getClass() acts as a null check: a null file throws NullPointerException before the
        // state is changed.
        file.getClass();
        state.request = request;
        state.file = file;
        // request and file are assigned before the hook runs so the hook can read them; with no
        // hook set, the two assignments are the only effect.
        Runnable runnable = state.onLoaded;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Maps one input value to a new value or a deferred result, choosing by kind: 19 adds an
     * impression, 20 removes impressions, 21 builds the campaign fetch chain, 23 sends a fetch,
     * and anything else bumps a limiter counter.
     */
    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            // Appends the captured impression to a copy of the current list rather than editing
            // the list passed in.
            case 19: {
                ImpressionStore store = (ImpressionStore) this.target;
                Impression impression = (Impression) this.payload;
                ImpressionList current = (ImpressionList) object;
                store.getClass();
                // builderFrom starts from the existing entries, so the new impression goes after
                // them; an impression already in the list is added again, since nothing checks for
                // duplicates.
                ImpressionListBuilder builder = ImpressionList.builderFrom(current);
                builder.addImpression(impression);
                ImpressionList updated = (ImpressionList) builder.build();
                ProtoStorage storage = store.storage;
                storage.getClass();
                // The updated list and the storage go into a TaggedCallable (kind 6) run by a
                // CallableCompletable, with ImpressionStoreAction kind 0 chained after it on the
                // same list.
                TaggedCallable write = new TaggedCallable(storage, updated, (byte) 6);
                return new CallableCompletable(write, (byte) 1).then(new ImpressionStoreAction(store, updated, (byte) 0));
            }
            // Rebuilds the list without any impression whose id is in the captured set; for
            // example, ids a, b, c with b in the set leave a and c, in their original order.
            case 20: {
                ImpressionStore store = (ImpressionStore) this.target;
                HashSet removedIds = (HashSet) this.payload;
                ImpressionList current = (ImpressionList) object;
                store.getClass();
                NumberUtil.logDebug("Existing impressions: " + current.toString());
                ImpressionListBuilder builder = ImpressionList.newBuilder();
                // An empty removal set copies every impression; an id in the set that matches
                // nothing is simply never hit.
                for (Impression impression : (Iterable<Impression>) current.getImpressions()) {
                    if (!removedIds.contains(impression.getId())) {
                        builder.addImpression(impression);
                    }
                }
                ImpressionList updated = (ImpressionList) builder.build();
                NumberUtil.logDebug("New cleared impression list: " + updated.toString());
                ProtoStorage storage = store.storage;
                storage.getClass();
                TaggedCallable write = new TaggedCallable(storage, updated, (byte) 6);
                return new CallableCompletable(write, (byte) 1).then(new ImpressionStoreAction(store, updated, (byte) 1));
            }
            // Builds the campaign fetch pipeline for the given impression list, or a stand-alone
            // empty response when automatic collection is off.
            case 21: {
                CampaignStreamManager manager = (CampaignStreamManager) this.target;
                AsyncValue cachedCampaigns = (AsyncValue) this.payload;
                ImpressionList impressions = (ImpressionList) object;
                AsyncValue result;
                // With collection disabled the service is never contacted: the result is an empty
                // response whose expiration is 1.
                if (!manager.dataCollection.isAutomaticCollectionEnabled()) {
                    NumberUtil.logInfo("Automatic data collection is disabled, not attempting campaign fetch from service.");
                    FetchResponseBuilder emptyResponse = FetchResponse.newBuilder();
                    emptyResponse.setExpiration(1L);
                    result = AsyncValue.of((FetchResponse) emptyResponse.build());
                } else {
                    // The cached value passes through a FilteredValue with LogUtil kind 24 before
                    // a fetch is tried; the fetch runs inside the MappedValue built from it.
                    LogUtil validity = new LogUtil((byte) 24);
                    cachedCampaigns.getClass();
                    FilteredValue validCached = new FilteredValue(cachedCampaigns, validity, (byte) 0);
                    // A new dispatcher of kind 23 carries the manager and impressions into the
                    // mapping step, so the service call happens in the case below.
                    TaggedDispatcher fetch = new TaggedDispatcher(manager, impressions, (byte) 23);
                    AsyncValue fetched = new MappedValue(validCached, fetch, (byte) 1);
                    FetchResponseBuilder emptyResponse = FetchResponse.newBuilder();
                    emptyResponse.setExpiration(1L);
                    // orElse supplies an empty response with expiration 1 as the fallback for the
                    // mapped value.
                    AsyncValue withFallback = fetched.orElse(AsyncValue.of((FetchResponse) emptyResponse.build()));
                    LogUtil logStep = new LogUtil((byte) 25);
                    TaskScheduler scheduler;
                    // Every observation stage below runs on the same background scheduler, in this
                    // order: log, manager action, cache write, fetch record.
                    ObservedValue logged = new ObservedValue(withFallback, logStep, scheduler = SchedulerPool.background);
                    StreamManagerAction managerStep = new StreamManagerAction(manager, (byte) 0);
                    ObservedValue managed = new ObservedValue(logged, managerStep, scheduler);
                    CampaignCacheStore cacheStore = manager.cacheStore;
                    Objects.requireNonNull(cacheStore);
                    ForwardingConsumer cacheWrite = new ForwardingConsumer(cacheStore, (byte) 6);
                    ObservedValue cached = new ObservedValue(managed, cacheWrite, scheduler);
                    FetchRecorder recorder = manager.fetchRecorder;
                    Objects.requireNonNull(recorder);
                    ForwardingConsumer recordWrite = new ForwardingConsumer(recorder, (byte) 7);
                    ObservedValue recorded = new ObservedValue(cached, recordWrite, scheduler);
                    LogUtil errorStep = new LogUtil((byte) 26);
                    // This ObservedValue takes the scheduler before its step, an argument order
                    // unlike the stages above, with LogUtil kind 26 as the step.
                    ObservedValue guarded = new ObservedValue(recorded, scheduler, errorStep);
                    // The final MappedValue pairs the guarded chain with a FallbackMapper over
                    // EmptyValue.INSTANCE.
                    FallbackMapper fallback = new FallbackMapper(EmptyValue.INSTANCE, (byte) 1);
                    result = new MappedValue(guarded, fallback, (byte) 2);
                }
                return result;
            }
            // Builds a FetchRequest from app options, the impressions, device details and
            // installation data, then hands it to the service client.
            case 23: {
                CampaignStreamManager manager = (CampaignStreamManager) this.target;
                ImpressionList impressions = (ImpressionList) this.payload;
                InstallationInfo installation = (InstallationInfo) object;
                CampaignFetcher fetcher = manager.fetcher;
                AppHandle app = fetcher.app;
                NumberUtil.logInfo("Fetching campaigns from service.");
                SecurityProviderInstaller installer = fetcher.providerInstaller;
                installer.getClass();
                try {
                    if (false) {
                        throw (GooglePlayServicesNotAvailableException) null;
                    }
                    if (false) {
                        throw (GooglePlayServicesRepairableException) null;
                    }
                    // The provider installer runs first; its two Play services exceptions are only
                    // printed, so the fetch continues either way.
                    ProviderInstaller.a(installer.context);
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                // A fresh client comes from the provider on each call.
                ServiceClient client = (ServiceClient) fetcher.clientProvider.get();
                MessageBuilder request = FetchRequest.newBuilder();
                // checkNotDeleted runs before options are read, here and again before appId below.
                app.checkNotDeleted();
                AppOptions options = app.options;
                String projectId = options.projectId;
                // Each write to a builder's instance is preceded by copyOnWrite on that builder, a
                // pattern every field set in this case keeps.
                request.copyOnWrite();
                ((FetchRequest) request.instance).setProjectId(projectId);
                ProtoList impressionList = impressions.getImpressions();
                request.copyOnWrite();
                ((FetchRequest) request.instance).setImpressions(impressionList);
                MessageBuilder deviceInfo = DeviceInfo.newBuilder();
                String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                deviceInfo.copyOnWrite();
                ((DeviceInfo) deviceInfo.instance).setSdkVersion(sdkVersion);
                String locale = Locale.getDefault().toString();
                deviceInfo.copyOnWrite();
                ((DeviceInfo) deviceInfo.instance).setLocale(locale);
                String id = TimeZone.getDefault().getID();
                deviceInfo.copyOnWrite();
                ((DeviceInfo) deviceInfo.instance).setTimeZone(id);
                Context context = fetcher.context;
                String versionName;
                // When the package lookup fails the version name stays null and the error is
                // logged, so the request still goes out.
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("FIAM.Headless", "Error finding versionName : " + e.getMessage());
                    versionName = null;
                }
                // The app version is set only when non-empty, so null or an empty versionName
                // leaves that field unset.
                if (!TextUtils.isEmpty(versionName)) {
                    deviceInfo.copyOnWrite();
                    ((DeviceInfo) deviceInfo.instance).setAppVersion(versionName);
                }
                DeviceInfo builtDeviceInfo = (DeviceInfo) deviceInfo.build();
                request.copyOnWrite();
                ((FetchRequest) request.instance).setDeviceInfo(builtDeviceInfo);
                // Installation id and token come from the input value passed to apply; the
                // captured payload supplies only the impressions.
                MessageBuilder instanceInfo = AppInstanceInfo.newBuilder();
                app.checkNotDeleted();
                String appId = options.appId;
                instanceInfo.copyOnWrite();
                ((AppInstanceInfo) instanceInfo.instance).setAppId(appId);
                String installationId = installation.id;
                instanceInfo.copyOnWrite();
                ((AppInstanceInfo) instanceInfo.instance).setInstallationId(installationId);
                String installationToken = installation.token.value;
                instanceInfo.copyOnWrite();
                ((AppInstanceInfo) instanceInfo.instance).setInstallationToken(installationToken);
                AppInstanceInfo builtInstanceInfo = (AppInstanceInfo) instanceInfo.build();
                request.copyOnWrite();
                ((FetchRequest) request.instance).setAppInstanceInfo(builtInstanceInfo);
                FetchRequest fetchRequest = (FetchRequest) request.build();
                client.getClass();
                return client.fetch(fetchRequest);
            }
            // Any other kind increments the stored counter and writes it back into the limiter
            // store under one fixed key.
            default: {
                LimiterStore limits = (LimiterStore) this.target;
                RateLimit limit = (RateLimit) this.payload;
                Counter counter = (Counter) object;
                CounterBuilder counterBuilder = Counter.builderFrom(counter);
                counterBuilder.copyOnWrite();
                ((Counter) counterBuilder.instance).clearValue();
                // The value is cleared and then set to the old value plus one; for example a
                // counter at 3 is stored as 4.
                counterBuilder.setValue(counter.getValue() + 1L);
                Counter incremented = (Counter) counterBuilder.build();
                MessageBuilder storeBuilder = LimiterStore.builderFrom(limits);
                limit.getClass();
                storeBuilder.getClass();
                Objects.requireNonNull(incremented);
                storeBuilder.copyOnWrite();
                ((LimiterStore) storeBuilder.instance).getMutableLimits().put("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY", incremented);
                return (LimiterStore) storeBuilder.build();
            }
        }
    }

    /**
     * Passes the same state to both captured observers, first target then payload; if the first
     * throws, the second is not called.
     */
    @Override
    public final void forwardToBoth(ObservedState state) {
        StateObserver first = (StateObserver) this.target;
        StateObserver second = (StateObserver) this.payload;
        first.forwardToBoth(state);
        second.forwardToBoth(state);
    }

    /**
     * Wraps the event flags together with the registry's events in one holder and delivers them,
     * with the captured player state, to the listener.
     */
    @Override
    public final void bindTo(Object object, EventFlags flags) {
        ListenerRegistry registry = (ListenerRegistry) this.target;
        PlayerState state = (PlayerState) this.payload;
        PlaybackListener listener = (PlaybackListener) object;
        // The listener must also be a MetricsListener; any other PlaybackListener fails with
        // ClassCastException.
        MultiRoleHolder multiRoleHolder = new MultiRoleHolder(flags, registry.events);
        ((MetricsListener) listener).onEvents(state, multiRoleHolder);
    }

    /**
     * Builds one track candidate per format in the group; kind 12 adds a size check against the
     * viewport, other kinds pass a string payload to each candidate.
     */
    @Override
    public final ReadOnlyList createSizedViews(int groupIndex, FormatGroup group, int[] supports) {
        SelectionParameters parameters = (SelectionParameters) this.target;
        switch (this.kind) {
            // Payload is an int array indexed by group index, giving the support value shared by
            // every candidate in this group.
            case 12: {
                int mixedSupport = ((int[]) this.payload)[groupIndex];
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight = parameters.viewportHeight;
                boolean orientationMayChange = parameters.viewportOrientationMayChange;
                int maxPixels;
                // The size limit is computed only when both viewport sides are bounded; an
                // unbounded side leaves maxPixels at Integer.MAX_VALUE and every candidate passes.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int i = 0; i < group.length; i++) {
                        StreamFormat format = group.formats[i];
                        int width = format.width;
                        int height = format.height;
                        if (width > 0 && height > 0) {
                            int targetHeight;
                            int targetWidth;
                            // Swap the viewport when the format and the viewport differ in orientation.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                targetHeight = viewportWidth;
                                targetWidth = viewportHeight;
                            } else {
                                targetWidth = viewportWidth;
                                targetHeight = viewportHeight;
                            }
                            int widthByHeight = width * targetHeight;
                            int heightByWidth = height * targetWidth;
                            Point point;
                            // Fits a box with the format's aspect ratio to the viewport; for a
                            // 1000x500 format and a 1920x1080 viewport, 1080000 >= 960000 gives
                            // 1920 by ceil(960000/1000) = 960.
                            if (widthByHeight >= heightByWidth) {
                                point = new Point(targetWidth, SeekUtils.ceilDivide(heightByWidth, width));
                            } else {
                                point = new Point(SeekUtils.ceilDivide(widthByHeight, height), targetHeight);
                            }
                            int formatWidth = format.width;
                            int pixelCount = formatWidth * height;
                            // Keeps the smallest format that still covers 98% of that box; for a
                            // 1920x1080 viewport, 1920x1080 qualifies since 1920 >= 1881 and 1080
                            // >= 1058, while 1280x720 does not.
                            if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F)
                                    && pixelCount < maxPixels) {
                                maxPixels = pixelCount;
                            }
                        }
                    }
                } else {
                    // If no format qualifies in the loop above, maxPixels also stays at
                    // Integer.MAX_VALUE, which the check below treats as no limit.
                    maxPixels = Integer.MAX_VALUE;
                }
                FixedListBuilder builder = FixedList.builder();
                for (int i = 0; i < group.length; i++) {
                    StreamFormat format = group.formats[i];
                    int width = format.width;
                    int height;
                    int pixelCount;
                    // A width or height of -1 makes the pixel count -1, which passes only when
                    // there is no limit.
                    if (width != -1 && (height = format.height) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    // Continuing the example, with maxPixels 2073600 a 1280x720 format is within
                    // size and a 3840x2160 format is not.
                    boolean withinMaxSize = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    builder.add(new SizedTrackCandidate(groupIndex, group, i, parameters, supports[i], mixedSupport, withinMaxSize));
                }
                return builder.build();
            }
            // Any other kind treats the payload as a String and hands it unchanged to every
            // candidate.
            default: {
                String preferredValue = (String) this.payload;
                FixedListBuilder builder = FixedList.builder();
                for (int i = 0; i < group.length; i++) {
                    builder.add(new TrackCandidate(groupIndex, group, i, parameters, supports[i], preferredValue));
                }
                return builder.build();
            }
        }
    }

    /**
     * Shows a message only when none is active; otherwise the trigger is logged and dropped, and
     * the new callbacks are not stored.
     */
    @Override
    public final void displayMessage(DisplayedMessage message, MessageCallbacks callbacks) {
        MessageDisplay display = (MessageDisplay) this.target;
        Activity activity = (Activity) this.payload;
        // currentMessage is set before showActiveMessage runs, so a second trigger during display
        // takes the skip path.
        if (display.currentMessage == null) {
            display.config.getClass();
            display.currentMessage = message;
            display.callbacks = callbacks;
            display.showActiveMessage(activity);
            return;
        }
        DisplayLog.log("Active FIAM exists. Skipping trigger");
    }

    /**
     * Starts the startup task at most once per process when the captured object's h flag and the
     * s0 check both hold, with every step guarded by ExceptionShield.
     */
    public final void trackActivation() {
        com.facebook.internal.y identifiers = (com.facebook.internal.y) this.target;
        String className = (String) this.payload;
        Set disabledObjects = ExceptionShield.disabledObjects;
        // A class in disabledObjects skips all the work; throwables are passed to
        // ExceptionShield.handleThrowable rather than propagated.
        if (!disabledObjects.contains(StartupTracker.class)) {
            try {
                boolean hasIdentifiers = identifiers != null && identifiers.h;
                com.facebook.y sdk = com.facebook.y.a;
                com.facebook.s0 settings = com.facebook.s0.a;
                boolean enabled;
                // Any throwable from the s0 calls is handed to ExceptionShield and counts as not
                // enabled.
                if (!disabledObjects.contains(com.facebook.s0.class)) {
                    try {
                        com.facebook.s0.a.e();
                        enabled = com.facebook.s0.g.a();
                    } catch (Throwable e) {
                        ExceptionShield.handleThrowable(com.facebook.s0.class, e);
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                // A null captured object counts as false, so nothing starts.
                if (hasIdentifiers && enabled) {
                    StartupTracker tracker = StartupTracker.INSTANCE;
                    if (!ExceptionShield.disabledObjects.contains(tracker)) {
                        try {
                            // The static started flag is set before execute is called, so later
                            // calls skip even if that first execute throws.
                            if (!StartupTracker.started) {
                                StartupTracker.started = true;
                                com.facebook.y.c().execute(new StartupTask(className, (byte) 0));
                            }
                        } catch (Throwable e) {
                            ExceptionShield.handleThrowable(tracker, e);
                        }
                    }
                }
            } catch (Throwable e) {
                ExceptionShield.handleThrowable(StartupTracker.class, e);
            }
        }
    }

    /**
     * Ignores its argument; the captured snapshot is passed to Tasks.e twice, once for the store's
     * cachedTask and once for the return value.
     */
    @Override
    public final Task g(Object object) {
        ConfigStore store = (ConfigStore) this.target;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.payload;
        // The write to cachedTask is made while holding the store's monitor; the returned value is
        // made outside it.
        synchronized (store) {
            store.cachedTask = Tasks.e(snapshot);
        }
        return Tasks.e(snapshot);
    }

    /**
     * Records the loaded format with its session id as pending for the track type, but only for
     * events that carry a period id.
     */
    @Override
    public final void invoke(Object object) {
        PlaybackEventTime eventTime = (PlaybackEventTime) this.target;
        LoadData loadData = (LoadData) this.payload;
        MetricsListener listener = (MetricsListener) (PlaybackListener) object;
        PeriodKey periodId = eventTime.periodId;
        // Without a period id no session can be resolved, so the event is ignored.
        if (periodId != null) {
            StreamFormat format = loadData.format;
            format.getClass();
            SessionTracker sessions = listener.sessions;
            TimelineSnapshot timeline = eventTime.timeline;
            periodId.getClass();
            String sessionId = sessions.sessionIdFor(timeline, periodId);
            TaggedPair pending = new TaggedPair(format, sessionId, (byte) 10);
            int trackType = loadData.trackType;
            // Track types 0 and 2 both end at the video slot below, 1 goes to audio, 3 to text,
            // and any other type is dropped.
            if (trackType != 0) {
                if (trackType == 1) {
                    listener.pendingAudioFormat = pending;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    listener.pendingTextFormat = pending;
                    return;
                }
            }
            // A later load of the same type replaces the pending value rather than queueing it.
            listener.pendingVideoFormat = pending;
        }
    }

    /**
     * Resolves a component through the given resolver; kind 3 delegates to the wrapped factory,
     * other kinds build a named VersionEntry from app or device data.
     */
    @Override
    public final Object resolveAppInfo(DependencyResolver resolver) {
        String name = (String) this.target;
        switch (this.kind) {
            // Brackets the factory call in a trace section named by the target string.
            case 3: {
                RegisteredComponent component = (RegisteredComponent) this.payload;
                try {
                    Trace.beginSection(name);
                    return component.factory.resolveAppInfo(resolver);
                } finally {
                    Trace.endSection();
                }
            }
            // The payload's own kind chooses which value is read; the entry always carries the
            // target string as its name.
            default: {
                InfoKind source = (InfoKind) this.payload;
                Context context = (Context) resolver.get(Context.class);
                // The value stays an empty string when nothing below matches, such as a missing
                // ApplicationInfo or installer name.
                String value = "";
                switch (source.kind) {
                    case 20: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 21: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    // The first matching feature wins, checked in the order television, watch,
                    // automotive, embedded; a device with none gets the empty string.
                    case 22:
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        // The embedded feature is queried only on API 26 or later.
                        if (Build.VERSION.SDK_INT >= 26
                                && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    // Any other source kind reports the installer package name, passed through
                    // FirebaseCommonRegistrar.a when it is non-null.
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                    }
                }
                // Returns a new entry on every call; nothing is cached.
                return new VersionEntry(name, value);
            }
        }
    }

    /**
     * Decodes an encoded image for the holder's request, reporting start, success or failure to
     * its listener and passing the result or error to the holder.
     */
    @Override
    public final void decodeImage(EncodedImageData image, int status) {
        try {
            CancelableHolder holder = (CancelableHolder) this.target;
            DecodeConfig config = (DecodeConfig) this.payload;
            RequestContext context = holder.context;
            // A null image makes the call do nothing.
            if (image != null) {
                BaseRequestContext baseContext = (BaseRequestContext) context;
                DecodeRequest request = baseContext.request;
                image.parseMetadataIfNeeded();
                baseContext.putExtra(image.imageFormat.a, "image_format");
                Uri sourceUri = request.getSourceUri();
                image.source = sourceUri != null ? sourceUri.toString() : null;
                // A per-request downsample setting overrides the config default.
                DownscaleSetting downsampleOverride = request.getDownsampleOverride();
                if (downsampleOverride == null) {
                    downsampleOverride = config.downsampleMode;
                }
                // ALWAYS downsamples; AUTO only when status lacks flag 16; either way a network
                // URI needs allowNetworkDownsampling.
                boolean resizingDone = StatusFlags.statusHasFlag(status, 16);
                if ((downsampleOverride == DownscaleSetting.ALWAYS || downsampleOverride == DownscaleSetting.AUTO && !resizingDone)
                        && (config.allowNetworkDownsampling || !UriChecks.isNetworkUri(request.getSourceUri()))) {
                    RotationSettings rotationOptions = request.getRotationOptions();
                    rotationOptions.getClass();
                    request.getResizeOptions();
                    // The sample size is set here from rotation options and the image, with 2048
                    // passed as the size argument.
                    image.sampleSize = SampleSizeCalculator.determineSampleSize(rotationOptions, image, 2048);
                }
                baseContext.config.settings.getClass();
                int lastFlags = holder.lastFlags;
                DecodeOptions options = holder.options;
                DecodeListener listener = holder.listener;
                image.parseMetadataIfNeeded();
                // Decoding proceeds only for the format equal to b.a or when the status is last,
                // and never when the holder has finished or the image is invalid.
                if ((image.imageFormat == com.facebook.imageformat.b.a || !StatusFlags.isNotLast(status))
                        && !holder.finished && EncodedImageData.isValid(image)) {
                    image.parseMetadataIfNeeded();
                    if (Equality.areEqual(image.imageFormat, com.facebook.imageformat.b.c)) {
                        image.parseMetadataIfNeeded();
                        // The width is read into a long so the size product is computed in 64-bit
                        // arithmetic and does not wrap for large images.
                        long pixelWidth = image.width;
                        image.parseMetadataIfNeeded();
                        // Refuse images whose decoded bitmap would exceed 100 MiB.
                        if (pixelWidth * image.height * com.facebook.imageutils.b.b(options.bitmapConfig) > 104857600L) {
                            image.parseMetadataIfNeeded();
                            int imageWidth = image.width;
                            image.parseMetadataIfNeeded();
                            int imageHeight = image.height;
                            Bitmap.Config bitmapConfig = options.bitmapConfig;
                            String message = StringBuilderHelper.appendPair(imageWidth, imageHeight,
                                    "Image is too big to attempt decoding: w = ", ", h = ", ", pixel config = ")
                                    .append(bitmapConfig).append(", max bitmap size = 104857600").toString();
                            IllegalStateException error = new IllegalStateException(message);
                            listener.onFailure(context, "DecodeProducer", error, null);
                            holder.handleError(error);
                            return;
                        }
                    }
                    // parseMetadataIfNeeded precedes each read of format, width or height.
                    image.parseMetadataIfNeeded();
                    com.facebook.imageformat.c imageFormat = image.imageFormat;
                    imageFormat.getClass();
                    String formatName = imageFormat.a;
                    image.parseMetadataIfNeeded();
                    int width = image.width;
                    image.parseMetadataIfNeeded();
                    String dimensions = StringHelper.joinInts(width, image.height, "x");
                    String sampleSizeText = String.valueOf(image.sampleSize);
                    // isLastAndComplete requires the last status without flag 8; it and
                    // isPlaceholder choose full size and full quality below.
                    boolean isLast = StatusFlags.isLast(status);
                    boolean isLastAndComplete = isLast && !StatusFlags.statusHasFlag(status, 8);
                    boolean isPlaceholder = StatusFlags.statusHasFlag(status, 4);
                    baseContext.request.getResizeOptions();
                    try {
                        DecodeJobQueue jobQueue = holder.jobQueue;
                        long queueTime;
                        synchronized (jobQueue) {
                            queueTime = jobQueue.jobStartTime - jobQueue.jobSubmitTime;
                        }
                        String uriString = ((BaseRequestContext) context).request.getSourceUri().toString();
                        uriString.getClass();
                        // Intermediate results use the holder's intermediate size and quality;
                        // final or placeholder results use the whole image and FULL_QUALITY.
                        int length = !isLastAndComplete && !isPlaceholder ? holder.getIntermediateSize(image) : image.size();
                        QualityLevel quality;
                        if (!isLastAndComplete && !isPlaceholder) {
                            quality = holder.getQualityInfo();
                        } else {
                            quality = QualityLevel.FULL_QUALITY;
                        }
                        // onStart is reported just before the decoder is called, after the queue
                        // time has been measured under the queue's lock.
                        listener.onStart(context, "DecodeProducer");
                        DecodedImage decoded;
                        try {
                            try {
                                quality.getClass();
                                decoded = holder.producer.imageDecoder.decode(image, length, quality, holder.options);
                            } catch (ImageDecodeFailure failure) {
                                EncodedImageData failedImage = failure.encodedImage;
                                ImageLog.logFormatted(holder.logTag, "%s, {uri: %s, firstEncodedBytes: %s, length: %d}",
                                        failure.getMessage(), uriString, failedImage.firstBytesHex(), failedImage.size());
                                throw failure;
                            }
                        } catch (Exception error) {
                            quality.getClass();
                            listener.onFailure(context, "DecodeProducer", error,
                                    holder.getExtraMap(null, queueTime, quality, isLast, formatName, dimensions, sampleSizeText));
                            holder.handleError(error);
                            return;
                        }
                        // A sample size other than 1 adds flag 0x10 to the status passed on; for
                        // example status 1 with sample size 2 becomes 0x11.
                        int resultStatus = image.sampleSize != 1 ? status | 0x10 : status;
                        listener.onSuccess(context, "DecodeProducer",
                                holder.getExtraMap(decoded, queueTime, quality, isLast, formatName, dimensions, sampleSizeText));
                        holder.setImageExtras(image, decoded, lastFlags);
                        holder.handleResult(decoded, resultStatus);
                        return;
                    } finally {
                        image.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Continues a finished task, choosing by kind: 5 fetches with a zero argument, 6 records the
     * fetch status, and any other kind runs one realtime connection attempt.
     */
    @Override
    public final Object n(Task task) {
        try {
            switch (this.kind) {
                // Passes the task, 0 and the captured map to fetchWithExpiry and returns its
                // result.
                case 5:
                    return ((RecipientBinding) this.target).fetchWithExpiry(task, 0L, (HashMap) this.payload);
                case 6: {
                    RecipientBinding handler = (RecipientBinding) this.target;
                    Date fetchTime = (Date) this.payload;
                    // When n() on the task is true, status -1 and the captured fetch time are
                    // stored together in one edit.
                    if (task.n()) {
                        FetchMetadata metadata = (FetchMetadata) handler.metadata;
                        synchronized (metadata.lock) {
                            metadata.prefs.edit().putInt("last_fetch_status", -1)
                                    .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                        }
                    } else {
                        // Otherwise an exception from i() stores status 2 for a throttle error and
                        // 1 for any other; a null exception stores nothing.
                        Exception e = task.i();
                        if (e != null) {
                            boolean throttled = e instanceof FetchThrottledError;
                            FetchMetadata metadata = (FetchMetadata) handler.metadata;
                            Object lock = metadata.lock;
                            if (throttled) {
                                synchronized (lock) {
                                    metadata.prefs.edit().putInt("last_fetch_status", 2).apply();
                                }
                            } else {
                                synchronized (lock) {
                                    metadata.prefs.edit().putInt("last_fetch_status", 1).apply();
                                }
                            }
                        }
                    }
                    // Returns the same task it received, so later steps see the original outcome.
                    return task;
                }
                // Opens the connection held by the captured task, starts listening on a 200
                // response, and decides in finally whether to retry or report an error.
                default: {
                    RealtimeClient client = (RealtimeClient) this.target;
                    Task connectionTask = (Task) this.payload;
                    InputStream inputStream = null;
                    InputStream errorStream = null;
                    Integer responseCode = null;
                    try {
                        // A false n() becomes an IOException wrapping i(), which takes the same
                        // path as a connection failure.
                        if (!connectionTask.n()) {
                            throw new IOException(connectionTask.i());
                        }
                        inputStream = (client.connection = (HttpURLConnection) connectionTask.j()).getInputStream();
                        errorStream = client.connection.getErrorStream();
                        responseCode = client.connection.getResponseCode();
                        // A 200 response resets retriesRemaining to 8 and clears the realtime
                        // backoff before the stream handler starts listening.
                        if (responseCode == 200) {
                            synchronized (client) {
                                client.retriesRemaining = 8;
                            }
                            client.backoffStore.setRealtimeBackoff(0, FetchMetadata.NO_BACKOFF_TIME);
                            (client.streamHandler = client.createStreamHandler(client.connection)).listen();
                        }
                    } catch (IOException e) {
                        if (client.inBackground) {
                            synchronized (client) {
                                client.retriesRemaining = 8;
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig",
                                    "Exception connecting to real-time RC backend. Retrying the connection...", e);
                        }
                    } finally {
                        client.closeStreams(inputStream, errorStream);
                        synchronized (client) {
                            client.connectionActive = false;
                        }
                        // In the foreground, a missing code or a retryable status updates the
                        // backoff from the current time and schedules a retry.
                        if (!client.inBackground && (responseCode == null || RealtimeClient.isRetryableStatus(responseCode))) {
                            client.updateBackoff(new Date(System.currentTimeMillis()));
                            client.retryWhenBackoffEnds();
                        } else if (responseCode != null && responseCode != 200) {
                            String message = String.format(
                                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                    responseCode);
                            String errorMessage = responseCode == 403
                                    ? RealtimeClient.readErrorMessage(client.connection.getErrorStream())
                                    : message;
                            new RealtimeError(responseCode, errorMessage, 0);
                            client.notifyError();
                        } else if (responseCode != null) {
                            client.retryWhenBackoffEnds();
                        }
                    }
                    // Both fields are cleared on every normal exit, so a later call starts without
                    // the old connection or handler.
                    client.connection = null;
                    client.streamHandler = null;
                    return Tasks.e(null);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handles task completion by kind: 16 passes the captured Intent to the messaging service's a
     * method, and any other kind runs the app rating flow.
     */
    @Override
    public final void o(Task task) {
        switch (this.kind) {
            // The task argument is not read for kind 16.
            case 16:
                ((FirebaseMessagingService) this.target).a((Intent) this.payload);
                return;
            default: {
                BaseActivity activity = (BaseActivity) this.target;
                ReviewLauncher launcher = (ReviewLauncher) this.payload;
                task.getClass();
                // ratedApp is saved as true before the task result is checked, so the flag is set
                // whichever branch follows.
                activity.getAppInstance().getSettings().preferences.edit().putBoolean("ratedApp", true).apply();
                if (task.n()) {
                    ReviewTicket ticket = (ReviewTicket) task.j();
                    // A no-op ticket launches nothing.
                    if (((ReviewTicketImpl) ticket).isNoOp) {
                        Tasks.e(null);
                    } else {
                        // The wrapper activity gets the ticket's confirmation intent and the
                        // current system UI visibility as window_flags.
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", ((ReviewTicketImpl) ticket).confirmationIntent);
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        Handler handler = (Handler) launcher.handler;
                        // The result receiver is bound to the launcher's handler and a new
                        // TaskCompletionSource.
                        intent.putExtra("result_receiver", new ReviewResultReceiver(handler, source));
                        activity.startActivity(intent);
                    }
                } else {
                    int requestCode = ProfileActivity.REQUEST_CODE;
                    StoreLinks.openStorePage(activity);
                }
                return;
            }
        }
    }

    /**
     * Cancels by kind: 11 ends the captured animator and may log the operation; any other kind
     * cancels the job, then runs the callback.
     */
    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 11: {
                Animator animator = (Animator) this.target;
                androidx.fragment.app.t operation = (androidx.fragment.app.t) this.payload;
                // end() is called before the log, and the verbose line is written only when n.I(2)
                // is true.
                animator.end();
                if (androidx.fragment.app.n.I(2)) {
                    Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
                }
                return;
            }
            // The job is cancelled before the callback runs, so the callback sees it already
            // cancelled.
            default: {
                CancelableOperation job = (CancelableOperation) this.target;
                CancelCallback callback = (CancelCallback) this.payload;
                // If cancel throws, the callback does not run.
                job.cancel();
                callback.run();
                return;
            }
        }
    }

    /**
     * Runs by kind: 1 stores a fetch response in the cache, 14 logs an impression, any other kind
     * logs a dismiss.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Replaces any response cached earlier.
            case 1:
                ((FetchResponseCache) this.target).cachedResponse = (FetchResponse) this.payload;
                return;
            // For non-test messages an impression log task (kind 8) is passed to f on the id fetch
            // result, with the logger's executor.
            case 14: {
                MessageEventContext eventContext = (MessageEventContext) this.target;
                ImpressionEvent event = (ImpressionEvent) this.payload;
                MessageEventLogger logger = (MessageEventLogger) eventContext.logger;
                DisplayedMessage message = (DisplayedMessage) eventContext.message;
                logger.getClass();
                // Test messages skip logging but still reach the listener check below.
                if (!message.metadata.isTest) {
                    ((IdProvider) logger.installations).fetchId().f(logger.executor,
                            new EventLogTask(logger, message, event, (byte) 8));
                }
                // With no impression listeners registered the method returns; with any registered,
                // it throws the exception built by Failures.fromNext.
                Iterator iterator = logger.listeners.impressionListeners.values().iterator();
                if (iterator.hasNext()) {
                    throw Failures.fromNext(iterator);
                }
                return;
            }
            // Like the impression case, but with log task kind 9, an extra fiam_dismiss event, and
            // the dismiss listeners.
            default: {
                MessageEventContext eventContext = (MessageEventContext) this.target;
                DismissEvent event = (DismissEvent) this.payload;
                MessageEventLogger logger = (MessageEventLogger) eventContext.logger;
                DisplayedMessage message = (DisplayedMessage) eventContext.message;
                logger.getClass();
                if (!message.metadata.isTest) {
                    ((IdProvider) logger.installations).fetchId().f(logger.executor,
                            new EventLogTask(logger, message, event, (byte) 9));
                    // fiam_dismiss is logged with false right after the log task is queued, and
                    // only for non-test messages.
                    logger.logEvent(message, "fiam_dismiss", false);
                }
                // Any registered dismiss listener ends in the exception from Failures.fromNext;
                // none returns normally.
                Iterator iterator = logger.listeners.dismissListeners.values().iterator();
                if (iterator.hasNext()) {
                    throw Failures.fromNext(iterator);
                }
                return;
            }
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it adds no runtime check and a checked exception leaves
        // without being declared or wrapped.
        throw (T) thrown;
    }
}
