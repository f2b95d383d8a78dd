/*
 * Packs many unrelated callbacks and helpers into one class. Each constructor fills the Object
 * slots primary, secondary and tertiary with its own argument types and sets kind, and each method
 * casts those slots to the types its role needs. Roles include ten-element long[] arithmetic
 * through zzhof, handling of upload results for measurement rows and batches, reference counting
 * around a zzjn allocator, translation event logging, interstitial display, remote service calls
 * and component suppliers. A method works only on an instance built by the matching constructor;
 * otherwise its casts throw ClassCastException. onBatchResponse, j and p branch on kind to choose
 * between two slot layouts.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.nonagon.signalgeneration.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.games.internal.v2.appshortcuts.zzr;
import com.google.android.gms.games.internal.v2.appshortcuts.zzv;
import com.google.android.gms.internal.ads.zzabt;
import com.google.android.gms.internal.ads.zzabv;
import com.google.android.gms.internal.ads.zzacb;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzbwj;
import com.google.android.gms.internal.ads.zzccq;
import com.google.android.gms.internal.ads.zzcha;
import com.google.android.gms.internal.ads.zzddk;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdep;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzdoy;
import com.google.android.gms.internal.ads.zzdoz;
import com.google.android.gms.internal.ads.zzelr;
import com.google.android.gms.internal.ads.zzeng;
import com.google.android.gms.internal.ads.zzeoq;
import com.google.android.gms.internal.ads.zzepd;
import com.google.android.gms.internal.ads.zzflj;
import com.google.android.gms.internal.ads.zzflq;
import com.google.android.gms.internal.ads.zzfmq;
import com.google.android.gms.internal.ads.zzfnh;
import com.google.android.gms.internal.ads.zzfpv;
import com.google.android.gms.internal.ads.zzfq;
import com.google.android.gms.internal.ads.zzfxq;
import com.google.android.gms.internal.ads.zzfxt;
import com.google.android.gms.internal.ads.zzfxz;
import com.google.android.gms.internal.ads.zzhof;
import com.google.android.gms.internal.ads.zzipn;
import com.google.android.gms.internal.ads.zzjn;
import com.google.android.gms.internal.ads.zzqn;
import com.google.android.gms.internal.ads.zzth;
import com.google.android.gms.internal.games_v2.zza;
import com.google.android.gms.internal.games_v2.zzc;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzfr;
import com.google.android.gms.internal.measurement.zzhb;
import com.google.android.gms.internal.measurement.zzmm;
import com.google.android.gms.internal.measurement.zzmv;
import com.google.android.gms.internal.measurement.zzmw;
import com.google.android.gms.internal.mlkit_translate.zzoa;
import com.google.android.gms.internal.mlkit_translate.zzoc;
import com.google.android.gms.internal.mlkit_translate.zzoo;
import com.google.android.gms.internal.mlkit_translate.zzop;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzor;
import com.google.android.gms.internal.mlkit_translate.zzsb;
import com.google.android.gms.internal.mlkit_translate.zzsc;
import com.google.android.gms.internal.mlkit_translate.zzse;
import com.google.android.gms.internal.mlkit_translate.zzte;
import com.google.android.gms.internal.mlkit_translate.zztv;
import com.google.android.gms.internal.mlkit_translate.zzuu;
import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzvd;
import com.google.android.gms.internal.mlkit_translate.zzwj;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzii;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzmz;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzof;
import com.google.android.gms.measurement.internal.zzoi;
import com.google.android.gms.measurement.internal.zzt;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class Dispatcher implements zzflj, zzw, zzdjz, zzfpv, zzdoz, ValueSupplier, zzabv, ConfigListener, RemoteCall, TaskSource
{
    /**
     * Slot meaning depends on the constructor: the no-argument constructor puts three fresh
     * long[10] arrays in primary, tertiary and secondary, while the zzjn constructor puts a
     * HashMap in primary.
     */
    public Object secondary;
    public Object primary;
    public Object tertiary;
    // Selects which behaviour the shared methods run
    public byte kind;

    /**
     * The WeakReference lets the context be collected while this dispatcher lives. The
     * DeviceIdListener gets this instance and is kept in tertiary, and its callbacks run through a
     * TaskExecutor over the executor made by the tracker's factory.
     */
    public Dispatcher(DeviceIdTracker tracker, Context context)
    {
        this.kind = 15;
        this.secondary = tracker;
        this.primary = new WeakReference<>(context);
        DeviceIdListener listener = new DeviceIdListener(this);
        this.tertiary = listener;
        ExecutorHandle handle = tracker.executorFactory.create(tracker.executorTarget, null);
        context.registerDeviceIdChangeListener(new TaskExecutor(handle, (byte) 1), listener);
    }

    /**
     * Slot layout used by onBatchResponse: tertiary holds the zzof service and secondary the app
     * id. Primary holds the zzoi batch for the default kind, or the ArrayList passed on when kind
     * is 17.
     */
    public Dispatcher(zzof paramString, String paramObject, Object paramByte, byte var4)
    {
        this.kind = var4;
        this.secondary = paramObject;
        this.primary = paramByte;
        this.tertiary = paramString;
    }

    /**
     * Leaves every slot null, so they must be filled, for example by setContext, before any method
     * that casts them.
     */
    public Dispatcher(byte var1)
    {
        this.kind = var1;
    }

    /**
     * Fills t's three arrays from p.state and p.table through zzhof.e: primary from state.primary
     * with table, tertiary from state.tertiary with state.secondary, and secondary from
     * state.secondary with table. Writing t.secondary last keeps state.secondary unchanged for the
     * tertiary step even if t and p.state share arrays.
     */
    public static void multiplyPoints(Dispatcher t, ProjectivePoint p) {
        Dispatcher pr = p.state;
        long[] table = p.table;
        zzhof.e((long[]) t.primary, (long[]) pr.primary, table);
        zzhof.e((long[]) t.tertiary, (long[]) pr.tertiary, (long[]) pr.secondary);
        zzhof.e((long[]) t.secondary, (long[]) pr.secondary, table);
    }

    /**
     * Synchronized on the dispatcher like zza, c and e, so delegation to the zzjn's inner c never
     * interleaves with the map and counter updates those methods make.
     */
    @Override
    public final synchronized void G() {
        ((zzjn) this.secondary).c.G();
    }

    /**
     * Expects primary to be the zzli, secondary the zznk row and tertiary an AtomicReference. It
     * classifies the result, queues a MeasurementTask carrying the new status for the row, then
     * publishes that status to the reference.
     */
    @Override
    public final void onUploadComplete(int status, IOException exception, byte[] body) {
        zzli l = (zzli) primary;
        l.g();
        zznk row = (zznk) secondary;
        zzhb b;
        // 200, 204 and 304 without an exception count as success
        done: {
            // Example: a 200 that arrives with an IOException leaves this block and is logged as a
            // failure, even though the status alone would pass.
            failed: {
                if (status != 200 && status != 204) {
                    if (status != 304) {
                        break failed;
                    }
                    status = 304;
                }
                if (exception == null) {
                    zzhf log = l.a.f;
                    zzii.m(log);
                    log.n.b(row.a, "[sgtm] Upload succeeded for row_id");
                    b = zzhb.SUCCESS;
                    break done;
                }
            }
            zzhf log = l.a.f;
            zzii.m(log);
            log.i.d("[sgtm] Upload failed for row_id. response, exception", row.a, status, exception);
            // The zzgo.v value is split on commas and matched as text. With a list that contains
            // 503, a 503 response becomes BACKOFF, while a 500 that is not in the list becomes
            // FAILURE.
            if (Arrays.asList(((String) zzgo.v.a(null)).split(",")).contains(String.valueOf(status))) {
                b = zzhb.BACKOFF;
            } else {
                b = zzhb.FAILURE;
            }
        }
        AtomicReference reference = (AtomicReference) tertiary;
        zzmz service = l.a.o();
        long rowId = row.a;
        // The update carries the row id, the status code b.a and the row's f value. It is passed
        // to service.v inside a MeasurementTask of kind 15, built with the x(true) target.
        zzaf update = new zzaf(rowId, b.a, row.f);
        service.g();
        service.h();
        zzt target = service.x(true);
        service.v(new MeasurementTask(service, target, update, (byte) 15));
        zzhf log = l.a.f;
        zzii.m(log);
        log.n.c(rowId, b, "[sgtm] Updated status for row_id");
        // Setting and notifying inside the reference's monitor wakes every thread waiting on it
        // for this result; calling notifyAll outside the monitor would throw
        // IllegalMonitorStateException.
        synchronized (reference) {
            reference.set(b);
            reference.notifyAll();
        }
    }

    @Override
    public final void onBatchResponse(String packageName, int responseCode, IOException error, byte[] body, Map headerFields) {
        // Kind 17 hands the whole response, with true as the first argument, to the zzof's y,
        // together with the app id and ArrayList held in the slots.
        switch (kind) {
            case 17:
                ((zzof) tertiary).y(true, responseCode, error, body, (String) secondary, (ArrayList) primary, headerFields);
                return;
            default:
            {
                // Default layout: primary is the zzoi whose a field is the batch id, tertiary is
                // the zzof, and secondary is the app id.
                long batchId = ((zzoi) primary).a;
                zzof service = (zzof) tertiary;
                String appId = (String) secondary;

                service.d().g();
                service.m0();
                try {
                    // A null body becomes an empty array so the UTF-8 decode on the failure path
                    // cannot throw.
                    if (body == null) {
                        body = new byte[0];
                    }
                    // 200 and 204 without an exception count as success
                    failed: {
                        if (responseCode != 200) {
                            if (responseCode != 204) {
                                break failed;
                            }
                            responseCode = 204;
                        }
                        if (error == null) {
                            zzfr store = service.c;
                            zzof.V(store);
                            // On success the batch id goes to store.s; on failure it goes to
                            // store.w.
                            store.s(batchId);
                            service.b().n.c(appId, responseCode, "Successfully uploaded batch from upload queue. appId, status");
                            zzhk network = service.b;
                            zzof.V(network);
                            // When network.l() and pending.r(appId) are both true,
                            // service.u(appId) runs instead of service.O().
                            if (network.l()) {
                                zzfr pending = service.c;
                                zzof.V(pending);
                                if (pending.r(appId)) {
                                    service.u(appId);
                                    return;
                                }
                            }
                            service.O();
                            return;
                        }
                    }
                    String text = new String(body, StandardCharsets.UTF_8);
                    // Only the first 32 characters of the body are logged. Math.min keeps
                    // substring from running past a shorter body, so a 10-character body is logged
                    // whole. The prefix is logged only when there is no exception.
                    String prefix = text.substring(0, Math.min(32, text.length()));
                    service.b().k.d("Network upload failed. Will retry later. appId, status, error", appId, responseCode,
                            error == null ? prefix : error);
                    zzfr store = service.c;
                    zzof.V(store);
                    store.w(batchId);
                    service.O();
                } finally {
                    // The finally block clears service.v and calls P on every exit, including the
                    // early success returns and any exception from the store calls.
                    service.v = false;
                    service.P();
                }
                return;
            }
        }
    }

    @Override
    public final synchronized void c(zzabt zm) {
        ((zzjn) secondary).c.c(zm);
        // Delegates first, then drops zm from the map and lowers its key's counter, undoing what
        // zza did for this allocation.
        this.removeReference(zm);
    }

    @Override
    public final Object d(Object database) {
        // Expects primary as zzelr, secondary as a String key and tertiary as zzu. The database
        // work runs later as a FutureTask of kind 23 on store.b, so this returns null at once.
        // getClass throws NullPointerException if the store slot is null, before anything is
        // queued.
        zzelr store = (zzelr) primary;
        SQLiteDatabase db = (SQLiteDatabase) database;
        zzu info = (zzu) tertiary;
        String key = (String) secondary;
        store.getClass();
        FutureTask task = new FutureTask(db, key, info, (byte) 23);
        store.b.execute(task);
        return null;
    }

    @Override
    public final synchronized void e(ListNode node) {
        ((zzjn) this.secondary).c.e(node);
        // The inner c receives the whole list first. Then every node's item loses its map entry
        // and counter, and a null item stops the walk with NullPointerException.
        for (; node != null; node = node.next()) {
            zzabt zm = (zzabt) node.item;
            zm.getClass();
            this.removeReference(zm);
        }
    }

    /**
     * Only primary is read here, as the zzuy logger. The version comes from the logger's e
     * override when present and otherwise from LibraryVersion.c for logger.g. The zzuu task is
     * sent to BackgroundExecutor, so the caller does not wait for it.
     */
    public final void dispatchRequest(zzsb event, zzoq eventType) {
        zzor wrapper = new zzor();
        wrapper.c = zzoo.TYPE_THICK;
        wrapper.e = new zzse(event);

        zzvd request = new zzvd(wrapper);
        zzuy logger = (zzuy) primary;
        OptionalValue override = logger.e;
        String version;
        if (override.isPresent())
            version = (String) override.get();
        else
            version = LibraryVersion.c.a(logger.g);
        BackgroundExecutor.INSTANCE.execute(new zzuu(logger, request, eventType, version));
    }

    public final void submitWithBuilder(zzsc result, zzoq event) {
        zzsb request = new zzsb();
        // Secondary must hold the zzte, which is copied into the request's b field before
        // dispatch.
        request.b = (zzte) secondary;
        request.g = result;
        dispatchRequest(request, event);
    }

    public final TaggedDispatcher3 createComponent() {
        // Reads primary as the ConfigSource, tertiary as the Context stored by setContext and
        // secondary as a String; zzipn.b is given the context before the component is built.
        zzipn.b((Context) tertiary, Context.class);
        return new TaggedDispatcher3((ConfigSource) primary, (Context) tertiary, (String) secondary);
    }

    @Override
    public final void j(boolean immersive, Context context, zzdep listener) throws zzdoy {
        // Kind 5 reads primary as zzcha and secondary as zzeoq; other kinds read primary as zzeng
        // and secondary as zzepd. Both paths turn any failure into zzdoy.
        switch (this.kind) {
            case 5:
                try {
                    zzn overlayManager = com.google.android.gms.ads.internal.zzt.B.b;
                    zzn.a(context, (AdOverlayInfoParcel) ((zzcha) primary).a.get(), true, ((zzeoq) secondary).e);
                } catch (Exception exception) {
                    throw new zzdoy(exception);
                }
                return;
            default:
                try {
                    zzfnh adapter = (zzfnh) ((zzeng) primary).b;
                    // The adapter's b receives the immersive flag before either show path runs.
                    adapter.b(immersive);
                    zzbwj mediationAdapter = adapter.a;
                    int clientVersion = ((zzepd) secondary).c.c;
                    ConfigFlag flag = zzbjr.A1;
                    // Older clients show without a context
                    if (clientVersion < ((Integer) zzba.e.c.a(flag)).intValue()) {
                        try {
                            mediationAdapter.H();
                        } catch (Throwable t) {
                            // Throwables from the adapter are wrapped in zzfmq so the outer catch
                            // can log once and rethrow as zzdoy with the original cause.
                            throw new zzfmq(t);
                        }
                    } else {
                        try {
                            mediationAdapter.u1(new ObjectWrapper<>(context));
                        } catch (Throwable t) {
                            throw new zzfmq(t);
                        }
                    }
                    return;
                } catch (zzfmq failure) {
                    int logLevel = zze.b;
                    zzo.e("Cannot show interstitial.");
                    throw new zzdoy(failure.getCause());
                }
        }
    }

    // Converts the projective point to affine form by inverting the Z coordinate,
    // then encodes y with the low bit of x in the top bit
    public final byte[] computePublicKey() {
        // All thirteen temporaries are ten-element arrays, matching the long[10] slots the kind 11
        // constructors create.
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        long[] t2 = new long[10];
        long[] t3 = new long[10];
        long[] t4 = new long[10];
        long[] t5 = new long[10];
        long[] t6 = new long[10];
        long[] t7 = new long[10];
        long[] t8 = new long[10];
        long[] t9 = new long[10];
        long[] t10 = new long[10];
        long[] t11 = new long[10];
        long[] t12 = new long[10];
        // Only secondary feeds this chain of zzhof.f and zzhof.e steps; its final value t0 is then
        // combined with primary and tertiary.
        zzhof.f(t3, (long[]) this.secondary);
        zzhof.f(t12, t3);
        zzhof.f(t11, t12);
        zzhof.e(t4, t11, (long[]) this.secondary);
        zzhof.e(t5, t4, t3);
        zzhof.f(t11, t5);
        zzhof.e(t6, t11, t4);
        zzhof.f(t11, t6);
        zzhof.f(t12, t11);
        zzhof.f(t11, t12);
        zzhof.f(t12, t11);
        zzhof.f(t11, t12);
        zzhof.e(t7, t11, t6);
        // Each loop alternates t11 and t12 as target, so the parity of the count decides which
        // array holds the result. Here 2 calls plus 4 iterations of 2 give 10 f steps, ending in
        // t12, which the next e reads.
        zzhof.f(t11, t7);
        zzhof.f(t12, t11);
        for (int i = 2; i < 10; i += 2) {
            zzhof.f(t11, t12);
            zzhof.f(t12, t11);
        }
        zzhof.e(t8, t12, t7);
        // 2 calls plus 9 iterations of 2 give 20 f steps, again ending in t12.
        zzhof.f(t11, t8);
        zzhof.f(t12, t11);
        for (int i = 2; i < 20; i += 2) {
            zzhof.f(t11, t12);
            zzhof.f(t12, t11);
        }
        zzhof.e(t11, t12, t8);
        // This run is also 10 steps, but it starts from t12, so it ends in t11.
        zzhof.f(t12, t11);
        zzhof.f(t11, t12);
        for (int i = 2; i < 10; i += 2) {
            zzhof.f(t12, t11);
            zzhof.f(t11, t12);
        }
        zzhof.e(t9, t11, t7);
        // 2 calls plus 24 iterations of 2 give 50 steps, ending in t12.
        zzhof.f(t11, t9);
        zzhof.f(t12, t11);
        for (int i = 2; i < 50; i += 2) {
            zzhof.f(t11, t12);
            zzhof.f(t12, t11);
        }
        zzhof.e(t10, t12, t9);
        // 2 calls plus 49 iterations of 2 give 100 steps, ending in t11.
        zzhof.f(t12, t10);
        zzhof.f(t11, t12);
        for (int i = 2; i < 100; i += 2) {
            zzhof.f(t12, t11);
            zzhof.f(t11, t12);
        }
        zzhof.e(t12, t11, t10);
        // 50 steps again, ending in t12.
        zzhof.f(t11, t12);
        zzhof.f(t12, t11);
        for (int i = 2; i < 50; i += 2) {
            zzhof.f(t11, t12);
            zzhof.f(t12, t11);
        }
        zzhof.e(t11, t12, t9);
        // Five single f steps end in t12, which e then combines with t5 into t0.
        zzhof.f(t12, t11);
        zzhof.f(t11, t12);
        zzhof.f(t12, t11);
        zzhof.f(t11, t12);
        zzhof.f(t12, t11);
        zzhof.e(t0, t12, t5);
        zzhof.e(t1, (long[]) primary, t0);
        zzhof.e(t2, (long[]) tertiary, t0);
        byte[] result = zzhof.h(t2);
        // Example: if the first byte of h(t1) is 0x05, its low bit 1 is shifted to 0x80 and XORed
        // into result[31], flipping that byte's top bit.
        result[31] = (byte) (result[31] ^ ((zzhof.h(t1)[0] & 1) << 7));
        return result;
    }

    public final Dispatcher setContext(Context context) {
        // getClass throws NullPointerException for a null context; returning this allows chaining,
        // for example before createComponent.
        context.getClass();
        this.tertiary = context;
        return this;
    }

    public final void attachFocusListener(View popupView) {
        // The null check keeps repeat calls from registering a second listener; tertiary then
        // holds the registered listener.
        if (this.tertiary == null) {
            this.tertiary = new FocusChangeListener();
            popupView.getViewTreeObserver().addOnWindowFocusChangeListener((FocusChangeListener) this.tertiary);
            // A listener added now reports only later focus changes, so a popup that already has
            // focus gets the zzfxq.d update here directly.
            if (popupView.hasWindowFocus()) {
                zzfxz.b();
                final zzfxt h = zzfxq.d;
                h.d(h.a());
            }
        }
    }

    public final void removeReference(zzabt zm) {
        // HashMap.remove returns null for an allocation that zza never recorded, so getClass then
        // throws NullPointerException before any counter changes.
        zzqn key = (zzqn) ((HashMap) this.primary).remove(zm);
        key.getClass();
        // Keys with no ReferenceCounter in the owner's n are skipped. The decrement is done under
        // the counter's own lock, pairing with the increment in zza.
        ReferenceCounter rc = (ReferenceCounter) ((zzjn) this.secondary).n.get(key);
        if (rc != null) {
            synchronized (rc) {
                --rc.count;
            }
        }
    }

    public final void reportLoadLatency(long startTimeMs, Exception exception) {
        // Example: a start of 1000 ms and an elapsedRealtime of 1250 ms give 250.
        long loadLatencyMs = SystemClock.elapsedRealtime() - startTimeMs;
        int staticValue = zztv.a;
        zzwj.a();
        zzwj.a();
        int buildValue = com.google.android.gms.internal.mlkit_translate.b.b;
        zzoa stats = new zzoa();
        // The mask clears the sign bit, so the stored latency is never negative.
        stats.a = loadLatencyMs & 0x7fffffffffffffffL;
        if (exception != null)
            stats.b = zzop.UNKNOWN_ERROR;
        zzoc loadEvent = new zzoc(stats);
        zzsb request = new zzsb();
        request.b = (zzte) secondary;
        request.a = loadEvent;
        // A ModelDownloadException cause also copies its reason into the request; any other
        // exception only sets UNKNOWN_ERROR.
        if (exception != null && (exception.getCause() instanceof ModelDownloadException))
            request.e = ((ModelDownloadException) exception.getCause()).reason;
        dispatchRequest(request, zzoq.ON_DEVICE_TRANSLATOR_LOAD);
    }

    @Override
    public final void p(Api.AnyClient apiInstance, TaskCompletionSource tcs) {
        // Kind 16 expects primary as zzmm, tertiary as a ListenerHolder and secondary as a name.
        // Other kinds expect the shortcut layout and complete tcs through a ResultBinder.
        switch (kind) {
            case 16:
            {
                zzbl service = (zzmv) ((zzmw) apiInstance).C();
                ParcelCallback callback = new ParcelCallback((zzmm) primary, (ListenerHolder) tertiary);
                String name = (String) secondary;
                Parcel data = service.x();
                // The write order, name and then callback, must match what the service reads for
                // transaction code 28.
                data.writeString(name);
                zzbn.c(data, callback);
                service.N0(data, 28);
                return;
            }
            default:
            {
                zza service = (zzv) ((GamesServiceClient) apiInstance).C();
                ResultBinder binder = new ResultBinder(tcs, (byte) 0);
                zzr shortcut = (zzr) primary;
                com.google.android.gms.internal.games_v2.a firstList = (com.google.android.gms.internal.games_v2.a) tertiary;
                com.google.android.gms.internal.games_v2.a secondList = (com.google.android.gms.internal.games_v2.a) secondary;
                Parcel data = service.a();
                int marker = zzc.a;
                // Writes the binder, the 1 marker, the shortcut, then tertiary's list and
                // secondary's list. Parcel data is read back sequentially, so this order must
                // match what transaction code 3 expects.
                data.writeStrongBinder(binder);
                data.writeInt(1);
                shortcut.writeToParcel(data, 0);
                data.writeTypedList(firstList);
                data.writeTypedList(secondList);
                service.N0(data, 3);
                return;
            }
        }
    }

    @Override
    public final synchronized zzabt zza() {
        // Records each allocation from the inner allocator against tertiary's key and raises that
        // key's counter, so removeReference can later find and lower it.
        zzjn owner = (zzjn) this.secondary;
        zzacb inner = owner.c;
        HashMap references = (HashMap) primary;
        zzabt allocation = inner.zza();
        zzqn key = (zzqn) tertiary;
        references.put(allocation, key);
        ReferenceCounter rc = (ReferenceCounter) owner.n.get(key);
        if (rc != null) {
            synchronized (rc) {
                ++rc.count;
            }
        }
        return allocation;
    }

    @Override
    public final zzflq zzb() {
        // Both branches return tertiary; kind 5 has no separate layout here.
        switch (this.kind) {
            case 5:
                return (zzflq) this.tertiary;
            default:
                return (zzflq) this.tertiary;
        }
    }

    @Override
    public final void sendData(Object jsonProvider) {
        ((zzdec) jsonProvider).S((zzccq) primary, (String) secondary, (String) tertiary);
    }

    public Dispatcher(byte kind, Object first, Object second, String key) {
        // Note the order: first goes to primary, second to tertiary and key to secondary.
        this.kind = kind;
        this.primary = first;
        this.secondary = key;
        this.tertiary = second;
    }

    public Dispatcher(
            com.google.android.gms.internal.ads.r var1,
            zzddk var2,
            ModelHandle var3) {
        // Kind 7 keeps var1 in primary and var2 in tertiary; secondary stays null.
        this.kind = (byte) 7;
        this.primary = var1;
        this.tertiary = var2;
    }

    public Dispatcher(
            Object var1,
            Object var2,
            zzflq var3,
            byte var4) {
        // var1 goes to secondary, var2 to primary and the zzflq to tertiary, where zzb reads it.
        this.kind = var4;
        this.primary = var2;
        this.tertiary = var3;
        this.secondary = var1;
    }

    public Dispatcher(Object first, Object second, Object third, byte kind) {
        // first goes to primary, second to tertiary and third to secondary; the no-argument
        // constructor relies on this mapping for its three arrays.
        this.kind = kind;
        this.primary = first;
        this.tertiary = second;
        this.secondary = third;
    }

    public Dispatcher(ConfigSource source, byte kind) {
        // Only primary and kind are set; setContext supplies tertiary for createComponent.
        this.kind = kind;
        this.primary = source;
    }

    public Dispatcher(ShortcutsClient client, zzr shortcut, com.google.android.gms.internal.games_v2.a firstList,
            com.google.android.gms.internal.games_v2.a secondList) {
        // Kind 20 matches the default branch of p: shortcut in primary, firstList in tertiary and
        // secondList in secondary.
        this.kind = 20;
        this.primary = shortcut;
        this.tertiary = firstList;
        this.secondary = secondList;
    }

    public Dispatcher() {
        this(new long[10], new long[10], new long[10], (byte) 11);
    }

    public Dispatcher(zzjn owner, zzqn key) {
        this.kind = 13;
        this.secondary = owner;
        // Each instance gets its own HashMap from allocation to key, while the counters themselves
        // live in owner.n.
        this.primary = new HashMap<>();
        this.tertiary = key;
    }

    @Override
    public final Object get() {
        // Each call asks both suppliers again and builds a new ContextBoundComponent, taking the
        // context from secondary's ContextModule holder.
        Object dependency = ((ValueSupplier) primary).get();
        ComponentOptions options = (ComponentOptions) ((ValueSupplier) tertiary).get();
        Context context = ((ContextHolder) ((ContextModule) secondary).holder).context;
        return new ContextBoundComponent((ComponentDependency) dependency, options, context);
    }

    public Dispatcher(zzth zza2) {
        // Kind 22 stores the zzth in secondary, the handler in primary and the listener, which
        // receives this instance, in tertiary. The listener is registered on zza2.a with a
        // HandlerWrapper around the handler, so its callbacks go through that handler.
        this.kind = 22;
        this.secondary = zza2;
        Handler handler = zzfq.p();
        this.primary = handler;
        StreamEventListener listener = new StreamEventListener(this, (byte) 1);
        this.tertiary = listener;
        HandlerWrapper executor = new HandlerWrapper(handler, (byte) 8);
        zza2.a.registerStreamEventCallback(executor, listener);
    }

    public Dispatcher(ProjectivePoint point) {
        // this() supplies fresh arrays, so multiplyPoints never writes into the point's own
        // arrays.
        this();
        multiplyPoints(this, point);
    }

    public Dispatcher(Dispatcher dispatcher) {
        this.kind = (byte) 11;
        // Arrays.copyOf gives the copy its own arrays, so later zzhof writes into one dispatcher
        // leave the other unchanged.
        this.primary = Arrays.copyOf((long[]) dispatcher.primary, 10);
        this.tertiary = Arrays.copyOf((long[]) dispatcher.tertiary, 10);
        this.secondary = Arrays.copyOf((long[]) dispatcher.secondary, 10);
    }
}
