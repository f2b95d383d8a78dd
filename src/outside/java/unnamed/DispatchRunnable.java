/*
 * An immutable Runnable that carries a type code, a target and a payload; run switches on the code
 * to pick one of 29 numbered actions, and any other code goes to a default action. Each case casts
 * target and payload to the classes its action needs, so the code chosen at construction decides
 * how both objects are read. The general constructor takes the code directly, while the throwable
 * constructor fixes code 4 and the view/rect constructor fixes code 7. A mismatched target or
 * payload for a code only fails, with ClassCastException, when run executes.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.views.GifView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtSetupKt;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiBanner;
import com.mbridge.msdk.out.strategy.component.NativeComponentStrategy;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.chat.MmsDetailActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.main.MainActivity;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.File;
import java.net.Socket;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DispatchRunnable implements Runnable {
    /**
     * Action code read by run; codes 0 to 28 each have their own case, and every other value
     * reaches the default case.
     */
    public final byte type;
    /**
     * Object the action works on; the class it is cast to depends on type.
     */
    public final Object target;
    /**
     * Second argument of the action, such as a result holder, a throwable or a task; it is cast
     * per type.
     */
    public final Object payload;

    /**
     * Builds a code-4 action that records throwable as a non-fatal event through the controller of
     * crashCore.
     */
    public DispatchRunnable(CrashReportingCore crashCore, Throwable throwable) {
        this.type = 4;
        Map map = Collections.EMPTY_MAP;
        this.target = crashCore;
        this.payload = throwable;
    }

    /**
     * General constructor; the caller must pair target and payload with the classes that the
     * chosen case casts to, or run throws ClassCastException.
     */
    public DispatchRunnable(Object target, Object payload, byte type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        byte type = this.type;
        // Locals used by later cases: listener by case 11, and reportDiscontinuity by case 10,
        // which starts it at true.
        ContainerFragment listener = null;
        boolean reportDiscontinuity = true;
        switch (type) {
            case 0:
                LazyValueSet valueSet = (LazyValueSet) this.target;
                ValueProvider provider = (ValueProvider) this.payload;
                // Locking the set makes the null check and the add atomic with other code that
                // uses the same lock. Until values exists, providers are queued unresolved; after
                // that, each provider's value is added at once.
                synchronized (valueSet) {
                    if (valueSet.values == null) {
                        valueSet.pendingProviders.add(provider);
                        return;
                    }
                    valueSet.values.add(provider.get());
                    return;
                }
            case 1:
                List resultListeners = (List) this.target;
                ResultHolder resultHolder = (ResultHolder) this.payload;
                // Every listener gets the same result in list order, and a listener that throws
                // stops the ones after it.
                Iterator listenerIterator = resultListeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((ResultListener) listenerIterator.next()).onResult(resultHolder.result);
                }
                return;
            case 2:
                Builder builder = (Builder) this.target;
                HashMap contactCache = (HashMap) this.payload;
                // The map in builder.context is cleared before putAll, so entries missing from the
                // new snapshot do not remain.
                Map contactsCache = (Map) builder.context;
                contactsCache.clear();
                contactsCache.putAll(contactCache);
                // After the swap, an Intent with the cache-finished action is passed to jj0.g for
                // builder.owner.
                jj0.g((Context) builder.owner).o(new Intent("com.soltetix.messenger.utils.ConversationContactCache.ACTION_FINISHED"));
                return;
            case 3:
                ((CrashController) this.target).setFlag((String) this.payload, Boolean.FALSE);
                return;
            case 4:
                CrashReportingCore crashCore = (CrashReportingCore) this.target;
                Throwable ex = (Throwable) this.payload;
                Map customAttributes = Collections.EMPTY_MAP;
                CrashController controller = crashCore.controller;
                // Read on the thread that runs this action, so the event names the executing
                // thread and not the thread that created the runnable.
                Thread currentThread = Thread.currentThread();
                controller.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                CrashHandlerState handlerState = controller.crashHandler;
                // The event is skipped while the crash handler reports that it is handling an
                // exception; with no handler at all, recording goes ahead.
                if (handlerState == null || !handlerState.handlingException.get()) {
                    // Converts milliseconds to whole seconds by truncating: 5432 ms becomes 5.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.getCurrentSessionId();
                    // With no open session, the throwable is only logged as a warning and then
                    // dropped.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                        return;
                    }
                    // Custom attributes are always the empty map on this path.
                    EventMetadata eventMetadata = new EventMetadata(sessionId, customAttributes, timestampSeconds);
                    SessionEventRecorder recorder = controller.eventRecorder;
                    String logMessage = "Persisting non-fatal event for session ".concat(sessionId);
                    // Level 2 is Log.VERBOSE, so the message is built into the log only when
                    // verbose logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", logMessage, null);
                    }
                    recorder.persistEvent(ex, currentThread, "error", eventMetadata, false);
                    return;
                }
                return;
            case 5:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable task = (Runnable) this.payload;
                // Priority and StrictMode policy are set on the current thread before task runs,
                // so they apply to the task; a null policy leaves the thread's existing policy in
                // place.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 6:
                ListenerAdapter listenerAdapter = (ListenerAdapter) this.target;
                ViewHelper2 viewHelper = (ViewHelper2) this.payload;
                MediaRenderer renderer = (MediaRenderer) listenerAdapter.target;
                EventDispatcher dispatcher = renderer.eventDispatcher;
                Handler handler = dispatcher.handler;
                // With no handler the event is dropped; otherwise a code-2 DispatchTask is posted,
                // so the dispatcher delivers viewHelper on the handler's thread.
                if (handler != null) {
                    handler.post(new DispatchTask(dispatcher, viewHelper, (byte) 2));
                }
                return;
            case 7:
                // Code 7, normally from the view/rect constructor, applies the rect to the view.
                ViewRectHelper.applyRect((Rect) this.payload, (View) this.target);
                return;
            case 8:
                androidx.fragment.app.e effect = (TransitionEffect) this.target;
                androidx.fragment.app.t animationInfo = (androidx.fragment.app.t) this.payload;
                // The effect's a() runs first, and the completion message is logged only when
                // androidx.fragment.app.n.I(2) returns true.
                effect.a();
                if (androidx.fragment.app.n.I(2)) {
                    Log.v("FragmentManager", "Transition for operation " + animationInfo + " has completed");
                    return;
                }
                return;
            case 9:
                Callable callable = (Callable) this.target;
                ResultFuture future = (CallableFuture) ((FutureHolder) this.payload).future;
                try {
                    // The callable's value completes the future, and any Exception from call fails
                    // it instead; other Throwables propagate.
                    future.complete(callable.call());
                }
                catch (Exception callError) {
                    future.fail(callError);
                }
                return;
            case 10:
                PlayerCore player = (PlayerCore) this.target;
                PlaybackStateUpdate update = (PlaybackStateUpdate) this.payload;
                int i = PlayerCore.DEFAULT_VALUE;
                // Each update carries how many pending operations it acknowledges, and state is
                // applied only when the count reaches zero. With 3 pending, an update carrying 2
                // leaves 1 and returns, and the next update carrying 1 applies the state.
                player.pendingOperationAcks -= update.operationAcks;
                // A discontinuity flagged by any counted update is remembered, even when this
                // update then returns early.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (player.pendingOperationAcks != 0) {
                    return;
                }
                MediaTimeline timeline = update.playbackState.timeline;
                // Going from a non-empty timeline to an empty one resets the masking window index
                // to -1 and the position to 0.
                if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                    player.maskingWindowIndex = -1;
                    player.maskingPositionMs = 0L;
                }
                if (!timeline.isEmpty()) {
                    // The playlist's child timelines line up by index with sourceHolders; the size
                    // match is passed to bp2.h, then each holder takes the timeline at its own
                    // index.
                    List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                    bp2.h(list.size() == player.sourceHolders.size());
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        ((SourceHolder) player.sourceHolders.get(i2)).timeline = (MediaTimeline) list.get(i2);
                    }
                }
                // Keeps this initial value unless a discontinuity is reported.
                long positionUs = -9223372036854775807L;
                if (player.pendingDiscontinuity) {
                    // The discontinuity is not reported when the update stays on the same period
                    // and its requested position equals the discontinuity position already
                    // recorded.
                    if (update.playbackState.periodId.equals(player.playbackState.periodId) && update.playbackState.requestedPositionUs == player.playbackState.discontinuityPositionUs) {
                        reportDiscontinuity = false;
                    }
                    if (reportDiscontinuity) {
                        // Empty timelines and ad periods use the requested position as it is.
                        // Content positions add the period's offset within its window, so
                        // 2,000,000 + 500,000 gives 2,500,000 us.
                        if (timeline.isEmpty() || update.playbackState.periodId.isAd()) {
                            positionUs = update.playbackState.requestedPositionUs;
                        } else {
                            PlaybackState playbackState = update.playbackState;
                            PeriodId periodId = playbackState.periodId;
                            long requestedPositionUs = playbackState.requestedPositionUs;
                            Object periodUid = periodId.periodUid;
                            TimelinePeriod period = player.period;
                            timeline.getPeriodByUid(periodUid, period);
                            // positionInWindowUs is read from player.period after getPeriodByUid
                            // has been called with it for periodUid.
                            positionUs = requestedPositionUs + period.positionInWindowUs;
                        }
                    }
                } else {
                    reportDiscontinuity = false;
                }
                // Cleared before the state is applied, so the next batch starts with no pending
                // discontinuity; the reason passed on is the one stored last.
                player.pendingDiscontinuity = false;
                player.updatePlaybackState(update.playbackState, 1, reportDiscontinuity, player.pendingDiscontinuityReason, positionUs, -1);
                return;
            case 11:
                Fragment favouritesFragment = (FavouritesFragment) this.target;
                FavouritesBinding favouritesBinding = (FavouritesBinding) this.payload;
                // Only a ContainerFragment parent is notified; any other parent, or no parent,
                // leaves nothing to do.
                Fragment parent = favouritesFragment.getParentFragment();
                if (parent instanceof ContainerFragment) {
                    listener = (ContainerFragment) parent;
                }
                if (listener != null) {
                    ViewParent viewParent = ((RecyclerView) favouritesBinding.recyclerView).getParent();
                    viewParent.getClass();
                    // The recycler view's parent becomes the container. The getClass call above
                    // throws if that parent is null, and this cast throws if it is not a
                    // ViewGroup.
                    listener.container = (ViewGroup) viewParent;
                    listener.onContainerAttached();
                    return;
                }
                return;
            case 12:
                IntentHandler intentHandler = (IntentHandler) this.target;
                Intent message = (Intent) this.payload;
                intentHandler.handleIntent(message);
                return;
            case 13:
                FilePreferences.a((File) this.target, (HashMap) this.payload);
                return;
            case 14:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                try {
                    // The value of firebaseMessaging.a() goes to taskCompletionSource.b, and any
                    // Exception it throws goes to a instead.
                    taskCompletionSource.b(firebaseMessaging.a());
                    return;
                }
                catch (Exception e) {
                    taskCompletionSource.a(e);
                    return;
                }
            case 15:
                ItemsAdapter itemsAdapter = (ItemsAdapter) this.target;
                List items = (List) this.payload;
                // A null list throws NullPointerException here, before it reaches the adapter.
                items.getClass();
                itemsAdapter.submitItems(items, false);
                return;
            case 16:
                GifView.d((GifView) this.target, (Media) this.payload);
                return;
            case 17:
                GiphyDialogViewExtSetupKt.e((ImageView) this.target, (GiphyDialogView) this.payload);
                return;
            case 18:
                ((ConnectionClient) this.target).onConnectionError((ConnectionError) this.payload);
                return;
            case 19:
                ValueLoader valueLoader = (ValueLoader) this.target;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.payload;
                try {
                    // Same pattern as code 14: the loaded value goes to b, and any Exception goes
                    // to a.
                    taskCompletionSource2.b(valueLoader.load());
                    return;
                }
                catch (Exception e2) {
                    taskCompletionSource2.a(e2);
                    return;
                }
            case 20:
                InMobiBanner.a((InMobiBanner) this.target, (Callback) this.payload);
                return;
            case 21:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                int i3 = JobInfoSchedulerService.a;
                // Reports the job as done and passes false as the wantsReschedule argument of
                // JobService.jobFinished.
                jobService.jobFinished(jobParameters, false);
                return;
            case 22:
                AbstractCollection stateListeners = (ListenerCollection) this.target;
                ConnectionState state = (ConnectionState) this.payload;
                Iterator stateIterator = stateListeners.iterator();
                // The getClass calls in this loop throw NullPointerException at once for a null
                // iterator, listener or state.
                stateIterator.getClass();
                while (stateIterator.hasNext()) {
                    Object next = stateIterator.next();
                    next.getClass();
                    StateListener stateListener = (StateListener) next;
                    state.getClass();
                    PeerSession session = stateListener.session;
                    // Maps connection states to three status levels. Level 0 covers none or
                    // disabled and also clears the peer and the peer list, level 1 covers
                    // initializing or discovering, and level 2 covers group creation through
                    // connected.
                    switch (state) {
                        case NONE:
                        case DISABLED:
                            session.peer = null;
                            session.peers.clear();
                            session.setStatus(0);
                            break;
                        case INITIALIZING:
                        case DISCOVER:
                            session.setStatus(1);
                            break;
                        case CREATING_GROUP:
                        case GROUP_CREATED:
                        case CONNECTING:
                        case CONNECTED:
                            session.setStatus(2);
                            break;
                        default:
                            // A state not listed here goes to CrashReporter.unexpectedValue and
                            // returns, so the remaining listeners are skipped.
                            CrashReporter.unexpectedValue();
                            return;
                    }
                    // Every state other than CONNECTED, including CONNECTING, closes and drops the
                    // session's socket connection.
                    if (state != ConnectionState.CONNECTED) {
                        SocketConnection connection = session.connection;
                        if (connection != null) {
                            connection.close();
                        }
                        session.connection = null;
                    }
                }
                return;
            case 23:
                AbstractCollection socketListeners = (ListenerCollection) this.target;
                Socket socket = (Socket) this.payload;
                Iterator socketIterator = socketListeners.iterator();
                socketIterator.getClass();
                while (socketIterator.hasNext()) {
                    Object nextListener = socketIterator.next();
                    nextListener.getClass();
                    PeerSession peerSession = ((StateListener) nextListener).session;
                    // Any previous connection is closed first, so the new socket replaces it.
                    SocketConnection oldConnection = peerSession.connection;
                    if (oldConnection != null) {
                        oldConnection.close();
                    }
                    SocketConnection newConnection = new SocketConnection(peerSession.owner, socket);
                    // All four handlers are pointed at the session before thread.start, so they
                    // are in place when the thread runs.
                    newConnection.startHandler = new SessionEventHandler(peerSession, (byte) 0);
                    newConnection.stopHandler = new SessionEventHandler(peerSession, (byte) 1);
                    newConnection.dataHandler = new SessionDataHandler(peerSession, (byte) 0);
                    newConnection.statusHandler = new SessionStatusHandler(peerSession, (byte) 1);
                    Thread thread = (Thread) newConnection.thread;
                    // A connection that is no longer active, or whose thread is already alive,
                    // goes to ThrowHelper.throwIllegalState instead of starting.
                    if (!newConnection.active) {
                        ThrowHelper.throwIllegalState("Already closed, can't be reopened");
                        break;
                    }
                    if (thread.isAlive()) {
                        ThrowHelper.throwIllegalState("Already opened");
                        break;
                    }
                    thread.start();
                    // Stored on the session only after its thread has started.
                    peerSession.connection = newConnection;
                }
                return;
            case 24:
                BaseActivity mainActivity = (MainActivity) this.target;
                Intent intent = (Intent) this.payload;
                int i4 = MainActivity.DEFAULT_VALUE;
                // The intent's data URI must be present. Its scheme-specific part, such as 12345
                // from sms:12345, names the chat that is opened with the intent's extras and code
                // 7.
                Uri data = intent.getData();
                data.getClass();
                String schemeSpecificPart = data.getSchemeSpecificPart();
                schemeSpecificPart.getClass();
                mainActivity.openChat(schemeSpecificPart, intent.getExtras(), 7);
                return;
            case 25:
                MaterialButton button = (MaterialButton) this.target;
                Runnable action = (Runnable) this.payload;
                int[] stateSet = MaterialButton.O;
                // The action runs first; after that, any layout params saved in D are applied once
                // and cleared, and A is reset.
                action.run();
                LinearLayout.LayoutParams layoutParams = button.D;
                if (layoutParams != null) {
                    button.setLayoutParams(layoutParams);
                    button.D = null;
                    button.A = -2.1474836E9f;
                }
                // Layout is requested whether or not params were restored.
                button.requestLayout();
                return;
            case 26:
                Formats formats = (Formats) this.target;
                Message loadedMessage = (Message) this.payload;
                // The message is shown only when its id and date, joined as id/date, still match
                // messageKey. For example, id 42 and date 1000 give 42/1000; loads for any other
                // key are dropped.
                if (formats.messageKey.equals(loadedMessage.getId() + "/" + loadedMessage.getDate())) {
                    formats.showMessage(loadedMessage);
                    return;
                }
                return;
            case 27:
                View view = (View) this.target;
                EditTextViewHelper viewHelper2 = (EditTextViewHelper) this.payload;
                // Once EditTextViewHelper is in ErrorReporter2.reported, the helper is no longer
                // attached.
                if (ErrorReporter2.reported.contains(EditTextViewHelper.class)) {
                    return;
                }
                try {
                    // Only EditText views get the helper, and other views are ignored.
                    if (view instanceof EditText) {
                        viewHelper2.attach(view);
                    }
                    return;
                }
                catch (Throwable e3) {
                    // Any Throwable from attach, Errors included, is reported against
                    // EditTextViewHelper instead of propagating.
                    ErrorReporter2.report(EditTextViewHelper.class, e3);
                    return;
                }
            case 28:
                MmsDetailActivity mmsDetailActivity = (MmsDetailActivity) this.target;
                Message updatedMessage = (Message) this.payload;
                int i5 = MmsDetailActivity.DEFAULT_VALUE;
                mmsDetailActivity.refreshMessage(updatedMessage);
                return;
            default:
                // Every code not handled above, whether negative or above 28, goes to
                // NativeComponentStrategy.j.
                NativeComponentStrategy.j((NativeComponentStrategy) this.target, (Exception) this.payload);
                return;
        }
    }

    /**
     * Fixes code 7; helper is not stored, and view and rect become the target and payload for
     * ViewRectHelper.applyRect.
     */
    public DispatchRunnable(ViewRectHelper helper, View view, Rect rect) {
        this.type = 7;
        this.target = view;
        this.payload = rect;
    }
}
