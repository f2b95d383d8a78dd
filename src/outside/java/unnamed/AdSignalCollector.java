/*
 * Holds one loaded signal program session and runs it to turn signal maps into encoded strings and
 * to feed it touch events. The session is replaced by setSignalSession and read by sendTouchEvent,
 * computeSignal and zza, each under lock, so program calls never overlap. putSignalFields fills a
 * map with version, integrity and attestation fields taken from futures it waits on with
 * configured timeouts, falling back to defaults on timeout or failure. Work is submitted to
 * executorService, or to signalExecutor for c and asynchronous d, and zzb builds the program load
 * chain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzavs;
import com.google.android.gms.internal.ads.zzavw;
import com.google.android.gms.internal.ads.zzavy;
import com.google.android.gms.internal.ads.zzazk;
import com.google.android.gms.internal.ads.zzbaa;
import com.google.android.gms.internal.ads.zzgfx;
import com.google.android.gms.internal.ads.zzgin;
import com.google.android.gms.internal.ads.zzgoh;
import com.google.android.gms.internal.ads.zzgoi;
import com.google.android.gms.internal.ads.zzgqp;
import com.google.android.gms.internal.ads.zzgri;
import com.google.android.gms.internal.ads.zzgrp;
import com.google.android.gms.internal.ads.zzgsu;
import com.google.android.gms.internal.ads.zzgsw;
import com.google.android.gms.internal.ads.zzhbw;
import com.google.android.gms.internal.ads.zzhdy;
import com.google.android.gms.internal.ads.zzheh;
import com.google.android.gms.internal.ads.zzifx;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdSignalCollector implements zzgoh
{
    public final zzgin clientConfig;
    public final zzgri registry;
    public final zzgqp programSource;
    public final ExecutorService executorService;
    public final zzgrp programStore;
    public final zzgsw eventLogger;
    public final String versionName;
    /**
     * Upper bound in milliseconds on waiting for the "ai" future in putSignalFields.
     */
    public final long appSetIdTimeoutMs;
    /**
     * Upper bound in milliseconds on waiting for the "gs" future in putSignalFields.
     */
    public final long signalsTimeoutMs;
    public final boolean featureFlag;
    public final boolean loadFromCache;
    /**
     * When true, d hands touch events to signalExecutor instead of running them on the calling
     * thread.
     */
    public final boolean asyncTouchEvents;
    /**
     * Either an OrderedExecutor over executorService or executorService itself, chosen once in the
     * constructor from the async option.
     */
    public final Executor signalExecutor;
    /**
     * Guards session; every read and write of it and every program call made through it holds this
     * monitor.
     */
    public final Object lock = new Object();
    /**
     * Null until setSignalSession succeeds; while null, touch events and signal requests are
     * logged and answered with defaults.
     */
    public ListNode session;

    public AdSignalCollector(zzgin clientConfig, zzgri registry, zzgqp programSource, zzgrp programStore, zzgsw eventLogger, zzgfx options, ExecutorService executorService)
    {
        this.clientConfig = clientConfig;
        this.registry = registry;
        this.programSource = programSource;
        this.executorService = executorService;
        this.programStore = programStore;
        this.eventLogger = eventLogger;
        this.versionName = options.Y();
        this.appSetIdTimeoutMs = options.g0();
        this.signalsTimeoutMs = options.f0();
        this.featureFlag = options.W();
        this.loadFromCache = options.X();
        boolean async = options.r0();
        this.asyncTouchEvents = async;
        this.signalExecutor = async ? new OrderedExecutor(executorService) : executorService;
    }

    @Override
    public final int I()
    {
        return 4;
    }

    @Override
    public final ListenableResult a(Context context, View view, Activity activity)
    {
        return zzheh.c(new SignalCallable(this, context, view, activity, (byte) 5), this.executorService);
    }

    @Override
    public final ListenableResult b(Context context)
    {
        return zzheh.c(new ContextSignalCallable(this, context, (byte) 15), this.executorService);
    }

    @Override
    public final ListenableResult c(Context context, View view, String schemaId)
    {
        // Unlike a and b, this runs on signalExecutor, so it goes through the same executor as
        // touch events queued by d in async mode.
        return zzheh.c(new SignalCallable(this, context, schemaId, view, (byte) 6), this.signalExecutor);
    }

    @Override
    public final void d(MotionEvent motionEvent)
    {
        if (this.asyncTouchEvents)
        {
            // The event is copied with MotionEvent.obtain because the caller's original can be
            // recycled after d returns, before the deferred task reads it.
            MotionEvent motionEventObtain = motionEvent != null ? MotionEvent.obtain(motionEvent) : motionEvent;
            this.signalExecutor.execute(new DeferredTask(this, motionEventObtain, (byte) 3));
            return;
        }
        // In synchronous mode the program runs on the caller's thread while it holds lock.
        sendTouchEvent(motionEvent);
    }

    // Adds the version, integrity token and attestation fields to the signal map.
    public final void putSignalFields(HashMap map)
    {
        // "v" is written unconditionally and first, before any wait on the futures.
        map.put("v", this.versionName);
        Future gsTask = (ListenableTask) map.get("gs");
        Future appSetIdTask = (ListenableTask) map.get("ai");
        // "E" is the default for the "int" entry and doubles as the signal that the "gs" path gave
        // no usable value, which gates the "ai" fallback below.
        String gv = "E";
        Long attts = null;
        String str = null;
        String attkid = null;
        // Stays -1 when the signals lack the field, so "gv" is always present in the map.
        long gvLong = -1;
        if (gsTask != null)
        {
            // The timer is started with a(), given the failure through b(...) if one occurs, and
            // closed with c() in finally on every path.
            zzgsu timer = this.eventLogger.a(20107);
            try
            {
                try
                {
                    try
                    {
                        timer.a();
                        // Blocks at most signalsTimeoutMs; a null result leaves every default in
                        // place.
                        zzazk signals = (zzazk) gsTask.get(this.signalsTimeoutMs, TimeUnit.MILLISECONDS);
                        if (signals != null)
                        {
                            if (signals.I0())
                            {
                                zzbaa attestation = signals.J0();
                                if (attestation.G())
                                {
                                    zzifx token = attestation.H();
                                    Charset charset = StandardCharsets.ISO_8859_1;
                                    // An empty token yields "" rather than null, so "att" is still
                                    // written, just empty.
                                    if (token.i() == 0)
                                    {
                                        str = "";
                                    }
                                    else
                                    {
                                        str = token.w();
                                    }
                                }
                                if (attestation.C())
                                {
                                    attts = attestation.D();
                                }
                                if (attestation.E())
                                {
                                    attkid = attestation.F();
                                }
                            }
                            // A value of one character or less is ignored, keeping "E" and
                            // allowing the "ai" fallback.
                            if (signals.E0().length() > 1)
                            {
                                gv = signals.E0();
                            }
                            if (signals.F0())
                            {
                                gvLong = signals.G0();
                            }
                        }
                    }
                    catch (InterruptedException unused)
                    {
                        // Restores the interrupt flag that get cleared, then carries on with the
                        // defaults so the map is still filled.
                        Thread.currentThread().interrupt();
                    }
                }
                catch (TimeoutException unused2)
                {
                    // A timeout is logged as its own event rather than through timer.b, and the
                    // defaults stand.
                    this.eventLogger.b(20111);
                }
            }
            catch (ClassCastException e)
            {
                timer.b(e);
            }
            catch (ExecutionException e2)
            {
                // Reports the task's own failure when present, otherwise the wrapper exception.
                Throwable cause = e2.getCause();
                timer.b(cause != null ? cause : e2);
            }
            finally
            {
                timer.c();
            }
        }
        // Example: no "gs" task and "ai" yields "abc", so "int" becomes "abc" and "gv" stays -1.
        // If "gs" supplied a value longer than one character, this block is skipped.
        if (gv.equals("E") && appSetIdTask != null)
        {
            zzgsu appSetIdTimer = this.eventLogger.a(20108);
            try
            {
                try
                {
                    appSetIdTimer.a();
                    // Blocks at most appSetIdTimeoutMs, a separate budget from the "gs" wait.
                    String str2 = (String) appSetIdTask.get(this.appSetIdTimeoutMs, TimeUnit.MILLISECONDS);
                    if (true != PermissionUtils.isNullOrEmpty(str2))
                    {
                        gv = str2;
                    }
                }
                catch (InterruptedException unused3)
                {
                    Thread.currentThread().interrupt();
                }
                catch (TimeoutException unused4)
                {
                    this.eventLogger.b(20112);
                }
            }
            catch (ClassCastException e3)
            {
                appSetIdTimer.b(e3);
            }
            catch (ExecutionException e4)
            {
                Throwable cause2 = e4.getCause();
                appSetIdTimer.b(cause2 != null ? cause2 : e4);
            }
            finally
            {
                appSetIdTimer.c();
            }
        }
        // "int" and "gv" are always written; the three attestation keys appear only when their
        // values were found.
        map.put("int", gv);
        if (str != null)
        {
            map.put("att", str);
        }
        if (attts != null)
        {
            map.put("attts", attts);
        }
        if (attkid != null)
        {
            map.put("attkid", attkid);
        }
        map.put("gv", Long.valueOf(gvLong));
    }

    public final void sendTouchEvent(MotionEvent motionEvent)
    {
        try
        {
            // Holding lock while the program runs keeps the session from being swapped mid-call
            // and serialises touch handling with computeSignal.
            synchronized (lock)
            {
                ListNode ListNode = session;
                if (ListNode == null)
                {
                    // With no session yet, the event is dropped and only logged.
                    eventLogger.b(20105);
                }
                else
                {
                    HashMap map = new HashMap();
                    // The program receives a one-entry map whose "evt" key holds the event,
                    // possibly null.
                    map.put("evt", motionEvent);
                    ((zzavy) ListNode.program).c(ListNode.touchMethod, Optional.of(map));
                }
            }
        }
        catch (zzavw | zzavs e)
        {
            // Program errors are logged and swallowed, so touch delivery never throws to the
            // caller.
            eventLogger.d(20104, e);
        }
    }

    /**
     * Builds a new session from the program, bytes and flag and replaces any previous one under
     * lock. zzavw and zzavs failures are wrapped in zzgoi with message "r: 2"; any other throwable
     * is recorded on the timer and rethrown unchanged, and the timer is closed either way.
     */
    public final void setSignalSession(zzavy zzavyVar, byte[] bArr, boolean z) throws zzgoi
    {
        zzgsu timer;
        timer = this.eventLogger.a(20102);
        try
        {
            timer.a();
            synchronized (this.lock)
            {
                this.session = ListNode.create(zzavyVar, bArr, z);
            }
        }
        catch (zzavw | zzavs e)
        {
            timer.b(e);
            throw new zzgoi("r: 2", e);
        }
        catch (Throwable th)
        {
            timer.b(th);
            throw th;
        }
        finally
        {
            timer.c();
        }
    }

    /**
     * Runs the session's signal method on the map under lock and returns its byte result as text.
     * With no session it logs and returns an empty string; program failures are recorded on the
     * timer and rethrown.
     */
    public final String computeSignal(HashMap map) throws zzavs, zzavw
    {
        zzgsu timer = this.eventLogger.a(20110);
        try
        {
            timer.a();
            synchronized (this.lock)
            {
                ListNode ListNode = this.session;
                if (ListNode == null)
                {
                    this.eventLogger.b(20109);
                    return "";
                }
                byte[] bArr = (byte[]) ((zzavy) ListNode.program).c(ListNode.signalMethod, Optional.of(map));
                TextEncoding encoding = zzhbw.b;
                // If the shared encoding has a padding character, a fresh instance with the same
                // alphabet and a null padding character is used, leaving the shared one untouched.
                return (encoding.paddingChar != null ? encoding.newInstance(encoding.alphabet, null) : encoding).encode(bArr.length, bArr);
            }
        }
        catch (Throwable th)
        {
            timer.b(th);
            throw th;
        }
        finally
        {
            timer.c();
        }
    }

    /**
     * Returns the session's version string, or a fixed fallback string while no session is set.
     */
    @Override
    public final String zza()
    {
        String str;
        synchronized (this.lock)
        {
            ListNode ListNode = this.session;
            if (ListNode == null)
                return "3.960507516.-1";
            str = (String) ListNode.version;
        }
        return str;
    }

    @Override
    public final zzhdy zzb()
    {
        ImmediateExecutor immediateExecutor = ImmediateExecutor.INSTANCE;
        // In cache mode the source's F() result is transformed by SignalFunction on the immediate
        // executor, skipping the fallback chain below.
        if (this.loadFromCache)
        {
            zzgqp source = this.programSource;
            SignalFunction signalFunction = new SignalFunction(this, (byte) 1);
            return zzheh.i(source.F(), signalFunction, immediateExecutor);
        }
        zzhdy program = zzhdy.s(this.programSource.zzb());
        ProgramFallback fallback = ProgramFallback.THROWABLE_HANDLER;
        ExecutorService executorService = this.executorService;
        ProgramCallback callback = new ProgramCallback(this, (byte) 0);
        // Registers ProgramFallback for Throwable on the pool, then applies ProgramCallback 0 on
        // the pool to the outcome.
        program = zzheh.h(zzheh.e(program, Throwable.class, fallback, executorService), callback, executorService);
        ProgramCallback callback2 = new ProgramCallback(this, (byte) 1);
        // ProgramCallback 1 is registered for Throwable from any earlier step and runs on the
        // immediate executor.
        return zzheh.f(program, Throwable.class, callback2, immediateExecutor);
    }
}
