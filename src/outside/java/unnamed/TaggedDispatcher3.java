/*
 * Bundles many unrelated callback roles into one final class whose behaviour is picked by typeTag,
 * with two untyped slots, primary and secondary, holding the collaborators each role casts them
 * to. Constructors set the tag and fill the slots. Methods shared by several roles switch on the
 * tag, while the other methods assume one fixed role for the slots. The roles include billing
 * event logging through a BillingEventSink, a byte-stream scan that picks a seek point by time,
 * location listener registration, ad load and web view callbacks, and wiring of a consent
 * component graph. Calling a method meant for another role casts the slots to types they do not
 * hold.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zze;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.games.internal.v2.appshortcuts.zzg;
import com.google.android.gms.internal.ads.zzafy;
import com.google.android.gms.internal.ads.zzafz;
import com.google.android.gms.internal.ads.zzagf;
import com.google.android.gms.internal.ads.zzagi;
import com.google.android.gms.internal.ads.zzago;
import com.google.android.gms.internal.ads.zzagr;
import com.google.android.gms.internal.ads.zzarp;
import com.google.android.gms.internal.ads.zzarq;
import com.google.android.gms.internal.ads.zzarz;
import com.google.android.gms.internal.ads.zzasd;
import com.google.android.gms.internal.ads.zzaue;
import com.google.android.gms.internal.ads.zzauj;
import com.google.android.gms.internal.ads.zzbfh;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzbmt;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbvb;
import com.google.android.gms.internal.ads.zzbwm;
import com.google.android.gms.internal.ads.zzbxt;
import com.google.android.gms.internal.ads.zzbzp;
import com.google.android.gms.internal.ads.zzcbq;
import com.google.android.gms.internal.ads.zzcby;
import com.google.android.gms.internal.ads.zzcbz;
import com.google.android.gms.internal.ads.zzcch;
import com.google.android.gms.internal.ads.zzcha;
import com.google.android.gms.internal.ads.zzchc;
import com.google.android.gms.internal.ads.zzche;
import com.google.android.gms.internal.ads.zzckt;
import com.google.android.gms.internal.ads.zzclg;
import com.google.android.gms.internal.ads.zzcnv;
import com.google.android.gms.internal.ads.zzcpn;
import com.google.android.gms.internal.ads.zzcva;
import com.google.android.gms.internal.ads.zzdgr;
import com.google.android.gms.internal.ads.zzdqz;
import com.google.android.gms.internal.ads.zzdrz;
import com.google.android.gms.internal.ads.zzdsr;
import com.google.android.gms.internal.ads.zzdsz;
import com.google.android.gms.internal.ads.zzdtb;
import com.google.android.gms.internal.ads.zzdty;
import com.google.android.gms.internal.ads.zzeaf;
import com.google.android.gms.internal.ads.zzear;
import com.google.android.gms.internal.ads.zzeez;
import com.google.android.gms.internal.ads.zzejt;
import com.google.android.gms.internal.ads.zzemy;
import com.google.android.gms.internal.ads.zzet;
import com.google.android.gms.internal.ads.zzey;
import com.google.android.gms.internal.ads.zzfjk;
import com.google.android.gms.internal.ads.zzfkv;
import com.google.android.gms.internal.ads.zzfle;
import com.google.android.gms.internal.ads.zzflh;
import com.google.android.gms.internal.ads.zzfli;
import com.google.android.gms.internal.ads.zzflk;
import com.google.android.gms.internal.ads.zzflo;
import com.google.android.gms.internal.ads.zzfn;
import com.google.android.gms.internal.ads.zzfnl;
import com.google.android.gms.internal.ads.zzhed;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zzhv;
import com.google.android.gms.internal.ads.zzhw;
import com.google.android.gms.internal.ads.zzipe;
import com.google.android.gms.internal.ads.zzipg;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.games_v2.zzgq;
import com.google.android.gms.internal.location.zzec;
import com.google.android.gms.internal.location.zzed;
import com.google.android.gms.internal.location.zzef;
import com.google.android.gms.internal.location.zzeh;
import com.google.android.gms.internal.location.zzu;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzfq;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziw;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkf;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.android.gms.internal.play_billing.zzkn;
import com.google.android.gms.internal.play_billing.zzkr;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * One instance serves exactly one role, fixed at construction by typeTag; the interface list is
 * the union of all roles, so most methods are meaningful only for some tags.
 */
public final class TaggedDispatcher3 implements zzay, zzafz, zzarp, zzaue, RemoteCall, zzchc, MediationAdLoadCallback, Continuation, zzhed, zzhv, zzflk, zze, ListenerCallbacks, zzbmt, zzcnv, NativeAd.OnNativeAdLoadedListener {
    // Selects which of the shared callback behaviours an instance performs.
    public final byte typeTag;

    /**
     * Second collaborator slot; its type depends on the role, for example a BillingEventSink for
     * tag 19, an AtomicBoolean for tag 0 and a zzey buffer for tag 3.
     */
    public Object secondary;

    /**
     * First collaborator slot; the billing-count methods overwrite it with a rebuilt zzjr, so it
     * is mutable state for that role.
     */
    public Object primary;

    /**
     * Does nothing; all three arguments are ignored.
     */
    @Override
    public final void b(zzfn zzfn1, zzagr t, zzasd u) {
    }

    private final void ignoreError(Throwable error) {
    }

    /**
     * Combines the given zzjr record with the zzja payload into a zzkh and hands it to the sink in
     * secondary, unlike the other logBilling methods, which use the zzjr in primary.
     */
    public final void logBillingEvent(zzja zzfqWrapped3, zzjr zzfqRecord) {
        // A null payload is dropped silently, so nothing reaches the sink.
        if (zzfqWrapped3 == null) {
            return;
        }
        // Any Throwable from building or sending is caught below, so a logging failure does not
        // propagate to the caller.
        try {
            zzkf zzfqRecordBuilt = zzkh.s();
            zzfqRecordBuilt.g(zzfqRecord);
            zzfqRecordBuilt.f();
            zzkh.u((zzkh)zzfqRecordBuilt.b, zzfqWrapped3);
            zzkh record = (zzkh)zzfqRecordBuilt.e();
            ((BillingEventSink) this.secondary).A(record);
        } catch (Throwable error) {
            // Failures are reported under the BillingLogger tag and then swallowed.
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Starts a ThreadLauncher built from primary, secondary and the name, and reports SUCCESS at
     * once without waiting for the thread to run.
     */
    @Override
    public final zzt c(String name) {
        (new ThreadLauncher((zzf)this.primary, (Context)this.secondary, name)).start();
        // SUCCESS is returned whatever the thread later does.
        return zzt.SUCCESS;
    }

    /**
     * Forwards the request to the zzeez in primary together with the String held in secondary.
     */
    @Override
    public final void d(zzbzp request) {
        ((zzeez) this.primary).K6(request, (String) this.secondary);
    }

    /**
     * Tag 4 role: reads a table of 4-byte entries from data and registers a PmtReader for each
     * nonzero program number, keyed by its pid in the reader's SparseArray.
     */
    @Override
    public final void e(zzey data) {
        // The zzarz passed to the tag 4 constructor; its SparseArray f is shared state that this
        // method adds to and removes from.
        zzarz reader = (zzarz) this.secondary;
        SparseArray readers = reader.f;
        // I() is called twice here; the body runs only when the first call returns 0 and the
        // second returns a value with bit 0x80 set.
        if (data.I() == 0 && (data.I() & 0x80) != 0) {
            data.E(6);
            // Each entry takes 4 bytes, so for example a B() of 12 gives three entries and a
            // leftover of 1 to 3 bytes is ignored by the integer division.
            int programCount = data.B() / 4;
            for (int index = 0; index < programCount; index++) {
                // The zzet built over a 4-byte array in the tag 4 constructor is reused for every
                // entry; F copies 4 bytes into its array before each read.
                zzet bits = (zzet) this.primary;
                data.F(0, 4, bits.a);
                bits.d(0);
                // The widths used add up to one entry: 16 for the program number, 3 passed over,
                // then 13 more, 32 bits in all, matching the 4 bytes copied.
                int programNumber = bits.h(16);
                bits.f(3);
                // Entries with program number 0 pass over their 13-wide field and register
                // nothing.
                if (programNumber == 0) {
                    bits.f(13);
                } else {
                    // The 13-wide field read here is the key; a key already present in readers
                    // keeps its existing reader, so duplicate entries do not replace it.
                    int pid = bits.h(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new zzarq(new PmtReader(reader, pid)));
                    }
                }
            }
            // After the table is processed the entry keyed 0 is removed from readers, so later
            // lookups of key 0 there find nothing.
            readers.remove(0);
        }
    }

    /**
     * Passes the value of adError.b() to the zzbxt in primary; a RemoteException from that call is
     * logged and not rethrown.
     */
    @Override
    public final void g(AdError adError) {
        try {
            ((zzbxt)this.primary).d(adError.b());
        } catch (RemoteException error) {
            // The remote failure is logged with an empty message.
            zzo.d("", error);
        }

    }

    // Scans the buffered pack headers for the one closest to the target time.
    @Override
    public final zzafy i(zzagf zzagf, long j) {
        // d is the base position added to every offset returned below, so offsets inside the
        // buffer become absolute positions.
        long d = zzagf.d;
        // The window is capped at 20000 bytes; if c - d is 5000 only 5000 bytes are sized and read
        // into the zzey in secondary.
        int min = (int) Math.min(20000L, zzagf.c - d);
        zzey zzey = (zzey)this.secondary;
        zzey.y(min);
        zzagf.u(zzey.a, 0, min, false);
        // lastEnd is the buffer position after the most recent pack processed, used for the
        // fallback result at the end.
        int lastEnd = -1;
        // -9223372036854775807L, one above Long.MIN_VALUE, serves as the unset marker for times
        // throughout this method.
        long lastScrTime = -9223372036854775807L;
        int lastStart = -1;
        byte[] bArr;
        // The loop needs at least 4 bytes because each check reads a 4-byte start code through
        // SampleIndex.d.
        while (zzey.B() >= 4) {
            bArr = zzey.a;
            // Any value other than 442 advances by one byte and retries, so the scan
            // resynchronises byte by byte.
            if (SampleIndex.d(zzey.b, bArr) != 442) {
                zzey.E(1);
                continue;
            }
            // After the 4-byte code, PtsDecoder.a yields a time or the unset marker; packs without
            // a usable time still have their body skipped below.
            zzey.E(4);
            long a = PtsDecoder.a(zzey);
            // Times are converted by the zzfn in primary before comparing with the target j.
            if (a != -9223372036854775807L) {
                long scrTime = ((zzfn) this.primary).c(a);
                // The first converted time beyond j ends the scan.
                if (scrTime > j) {
                    // If no earlier time was seen, the target lies before every time found, so the
                    // result carries code -1, that time and the base position d.
                    if (lastScrTime == -9223372036854775807L) {
                        return new zzafy(-1, scrTime, d);
                    }
                    // Otherwise the result points at d plus the position recorded for the previous
                    // pack with code 0 and no time.
                    return new zzafy(0, -9223372036854775807L, d + lastStart);
                }
                lastStart = zzey.b;
                // A pack within 100000 below j is taken as close enough: with j = 300000 and a
                // time of 250001 this returns at once, while 150000 is stored and the scan
                // continues.
                if (scrTime + 100000L > j) {
                    return new zzafy(0, -9223372036854775807L, d + lastStart);
                }
                lastScrTime = scrTime;
            }
            // limit is captured so every truncated case can jump to the end of the buffered data
            // instead of reading past it.
            int limit = zzey.c;
            skipPack: {
                // Fewer than 10 bytes left means the rest of the pack header is not buffered, so
                // the scan jumps to the end.
                if (zzey.B() < 10) {
                    zzey.D(limit);
                } else {
                    zzey.E(9);
                    // The low three bits of this value give how many extra bytes to pass over,
                    // from 0 to 7.
                    int stuffingLength = zzey.I() & 7;
                    if (zzey.B() < stuffingLength) {
                        zzey.D(limit);
                    } else {
                        zzey.E(stuffingLength);
                        if (zzey.B() >= 4) {
                            bArr = zzey.a;
                            // An optional 443 block is passed over using the length value read
                            // after it, but only when that many bytes are buffered.
                            if (SampleIndex.d(zzey.b, bArr) == 443) {
                                zzey.E(4);
                                int headerLength = zzey.J();
                                // A length larger than the remaining data abandons the pack and
                                // jumps to the end.
                                if (zzey.B() < headerLength) {
                                    zzey.D(limit);
                                    break skipPack;
                                }
                                zzey.E(headerLength);
                            }
                            // Passes over the following blocks until the next 442 or 441 code, or
                            // any value whose top 24 bits are not 1, that is anything outside
                            // 0x100 to 0x1FF.
                            while (zzey.B() >= 4) {
                                bArr = zzey.a;
                                int startCode = SampleIndex.d(zzey.b, bArr);
                                // Stopping here leaves the position on the next pack code, so the
                                // outer loop finds it without resynchronising.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                zzey.E(4);
                                if (zzey.B() < 2) {
                                    zzey.D(limit);
                                    break;
                                }
                                // Each block is passed over by its length value, clamped to the
                                // buffer end so a length running past the data stops at c.
                                int packetLength = zzey.J();
                                // Math.min keeps the position from moving beyond c when the length
                                // is larger than what is buffered.
                                zzey.D(Math.min(zzey.c, zzey.b + packetLength));
                            }
                        } else {
                            zzey.D(limit);
                        }
                    }
                }
            }
            // Recorded after the pack body, so the fallback below points just past the last pack
            // handled.
            lastEnd = zzey.b;
        }
        // Reaching the end without finding a time past j returns code -2 with the last time seen
        // and the position after the last pack.
        if (lastScrTime != -9223372036854775807L) {
            return new zzafy(-2, lastScrTime, d + lastEnd);
        } else {
            // No usable time at all gives the shared zzafy.d result.
            return zzafy.d;
        }
    }

    /**
     * Logs the failed URL held in primary with the error text, then completes the LoadCompleter in
     * secondary with null, so waiters see a null result rather than an exception.
     */
    @Override
    public final void o(zzauj zzauj) {
        String url = (String)this.primary;
        String errorText = zzauj.toString();
        // String.valueOf turns a null url into "null", so the capacity count below stays valid for
        // null input.
        int urlLength = String.valueOf(url).length();
        int errorLength = String.valueOf(errorText).length();
        // The extra 21 is the 20 characters of "Failed to load URL: " plus the newline.
        String message = AppendHelper.m(new StringBuilder(urlLength + 21 + errorLength), "Failed to load URL: ", url, "\n", errorText);
        int ignored = com.google.android.gms.ads.internal.util.zze.b;
        zzo.f(message);
        ((LoadCompleter) this.secondary).a(null);
    }

    /**
     * The two branches read the slots in opposite roles: tag 13 keeps the zzclg in primary and the
     * zzhv in secondary, while every other tag keeps the byte array in secondary and the zzhv in
     * primary.
     */
    @Override
    public final zzhw zza() {
        switch(this.typeTag) {
            case 13:
                zzclg client = (zzclg)this.primary;
                // The ElementWrapper is built with tag 15 around the same client whose fields are
                // passed first.
                return new zzckt(client.c, ((zzhv)this.secondary).zza(), client.p, client.q, client, new ElementWrapper(client, (byte) 15));
            default:
                int ignored = zzclg.w;
                // The full length of the byte array in secondary is passed together with the array
                // itself.
                return new StreamDataSource(new zzhr((byte[])this.secondary), ((byte[])this.secondary).length, ((zzhv)this.primary).zza());
        }
    }

    /**
     * Web view load callback; tags 22 and 23 post a message map, and the remaining tags settle the
     * zzcha in secondary according to success.
     */
    @Override
    public final void j(int errorCode, String description, boolean success, String failingUrl) {
        switch(this.typeTag) {
            // The id copied into the event comes from the params map in secondary; a missing id
            // becomes a null value in the map.
            case 22:
                zzdsr loader = (zzdsr)this.primary;
                Map params = (Map)this.secondary;
                HashMap event = HashMapHelper.u("messageType", "htmlLoaded");
                event.put("id", (String)params.get("id"));
                loader.b.d(event);
                break;
            // Same as tag 22 but with messageType validatorHtmlLoaded and the zzdsz's sink.
            case 23:
                zzdsz validator = (zzdsz)this.primary;
                Map validatorParams = (Map) this.secondary;
                HashMap validatorEvent = HashMapHelper.u("messageType", "validatorHtmlLoaded");
                validatorEvent.put("id", (String)validatorParams.get("id"));
                validator.b.d(validatorEvent);
                break;
            default:
                zzcha listener = (zzcha)this.secondary;
                // On success the listener receives null; the timing mark is added only when the Y2
                // flag read through zzba.e is true.
                if (success) {
                    // The flag value is cast to Boolean, so a null flag value would throw on
                    // unboxing.
                    if ((Boolean)zzba.e.c.a(zzbjr.Y2)) {
                        zzear tracker = (zzear)this.primary;
                        HashMapHelper.w(com.google.android.gms.ads.internal.zzt.B, tracker, "rendering-webview-load-html-end");
                    }

                    listener.a(null);
                } else {
                    // Capacity: 55 is the 40 characters of the error-code text plus the 15 of ",
                    // Description: ", and the second 15 is ", Failing URL: ".
                    StringBuilder message = new StringBuilder(String.valueOf(errorCode).length() + 55 + String.valueOf(description).length() + 15 + String.valueOf(failingUrl).length());
                    message.append("Ad Web View failed to load. Error code: ");
                    message.append(errorCode);
                    message.append(", Description: ");
                    message.append(description);
                    String text = ConcatHelper.o(message, ", Failing URL: ", failingUrl);
                    listener.b(new Exception(text));
                }
        }
    }

    /**
     * Forwards the event to the zzdtb in primary as a touch with a null view.
     */
    @Override
    public final void h(MotionEvent motionEvent) {
        ((zzdtb)this.primary).onTouch(null, motionEvent);
    }

    /**
     * When task.n() is true, the task's own value is returned as a zzg; otherwise a zzg is built
     * from the two stored values.
     */
    @Override
    public final Object n(Task task) {
        com.google.android.gms.internal.games_v2.a first = (com.google.android.gms.internal.games_v2.a)this.primary;
        com.google.android.gms.internal.games_v2.a second = (com.google.android.gms.internal.games_v2.a)this.secondary;
        if (task.n()) {
            return (zzg)task.j();
        }
        // Both stored values are converted by TaskResultAdapter.b, and the same empty value fills
        // the second and fourth positions.
        com.google.android.gms.internal.games_v2.a firstResult = TaskResultAdapter.b(first);
        int ignored = zzgq.b;
        com.google.android.gms.internal.games_v2.a empty = com.google.android.gms.internal.games_v2.a.e;
        com.google.android.gms.internal.games_v2.a secondResult = TaskResultAdapter.b(second);
        return new zzg(firstResult, empty, secondResult, empty);
    }

    /**
     * Returns whatever k() of the zzdtb in primary gives.
     */
    @Override
    public final JSONObject E() {
        return ((zzdtb)this.primary).k();
    }

    /**
     * Returns whatever P() of the zzdtb in primary gives.
     */
    @Override
    public final JSONObject G() {
        return ((zzdtb)this.primary).P();
    }

    /**
     * Stores the config in secondary and returns this for chaining; buildComponent needs this call
     * first, or it reports the missing value and returns null.
     */
    @Override
    public final TaggedDispatcher3 a(zzbs config) {
        this.secondary = config;
        return this;
    }

    /**
     * Tag-independent mediation success handler; primary must be the zzbxt callback and secondary
     * the zzbwm adapter.
     */
    @Override
    public final Object onSuccess(final Object adObj) {
        zzbxt callback = (zzbxt)this.primary;
        MediationBannerAd ad = (MediationBannerAd)adObj;
        // A null ad is reported to the callback as a failure and null is returned, so no
        // WrappedResult is created.
        if (ad == null) {
            zzo.f("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                callback.e("Adapter returned null.");
            } catch (RemoteException error) {
                zzo.d("", error);
            }
            return null;
        }
        // The ad's view is passed wrapped in an ObjectWrapper; if that remote call fails the
        // failure is only logged and a WrappedResult is still returned.
        try {
            callback.z0(new ObjectWrapper<>(ad.getView()));
        } catch (RemoteException error) {
            zzo.d("", error);
        }

        zzbwm adapter = (zzbwm) this.secondary;
        return new WrappedResult(adapter);
    }

    /**
     * Tag 0 role: obtains a constructor from the zzagi in primary and builds an extractor from the
     * given factories, returning null whenever that is not possible.
     */
    public final zzago createExtractor(Object... factories) {
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondary;
        Constructor constructor = null;
        // Locking on the flag makes the check and the ClassNotFoundException latch atomic across
        // threads; the newInstance call runs outside the lock.
        synchronized (atomicBoolean) {
            // While the flag is false the constructor is requested again on every call; it is not
            // cached.
            if (!atomicBoolean.get()) {
                try {
                    constructor = ((zzagi)this.primary).zza();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    // A missing class sets the flag, so later calls skip the lookup and return
                    // null at once.
                    return null;
                } catch (Exception e2) {
                    // Any other lookup failure is not latched and is rethrown wrapped in a
                    // RuntimeException.
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }
        // Reached with null when the flag was already set.
        if (constructor == null) {
            return null;
        }
        // Construction errors are logged and turned into null rather than thrown.
        try {
            return (zzago) constructor.newInstance(factories);
        } catch (Exception e3) {
            LogUtil.i("Unexpected error creating extractor", e3);
            return null;
        }
    }

    /**
     * Tag 15 role: returns the value produced by the zzipe built in the name-based constructor.
     */
    public final zzflh getProvider() {
        return (zzflh) ((zzipe) this.secondary).zzb();
    }

    /**
     * Same as logBillingEvent but attaches a zziw payload through zzkh.t; it is the common sink
     * path for the zziw-based methods below.
     */
    public final void logBillingEntry(zziw zzfqWrapped, zzjr zzfqRecord) {
        if (zzfqWrapped == null) {
            return;
        }
        try {
            zzkf zzfqRecordBuilt = zzkh.s();
            zzfqRecordBuilt.g(zzfqRecord);
            zzfqRecordBuilt.f();
            zzkh.t((zzkh)zzfqRecordBuilt.b, zzfqWrapped);
            zzkh record = (zzkh)zzfqRecordBuilt.e();
            ((BillingEventSink) this.secondary).A(record);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Logs the zziw with the zzjr currently in primary; a null record is dropped by
     * logBillingEntry.
     */
    public final void logBillingError(zziw zzfqRecord) {
        try {
            this.logBillingEntry(zzfqRecord, (zzjr)this.primary);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Unlike the other single-payload methods, this one has no null check on its argument before
     * building the record.
     */
    public final void logBillingInfo(zzji zzfqRecordInner) {
        try {
            zzkf zzfqRecordBuilt = zzkh.s();
            zzfqRecordBuilt.g((zzjr) this.primary);
            zzfqRecordBuilt.f();
            zzkh.v((zzkh)zzfqRecordBuilt.b, zzfqRecordInner);
            zzkh record = (zzkh)zzfqRecordBuilt.e();
            ((BillingEventSink) this.secondary).A(record);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Attaches a zzkr through zzkh.r; a null argument is dropped before any record is built.
     */
    public final void logBillingRecord(zzkr zzfqRecordInnerest) {
        if (zzfqRecordInnerest == null) {
            return;
        }
        try {
            zzkf zzfqRecordEnclosed = zzkh.s();
            zzfqRecordEnclosed.g((zzjr) this.primary);
            zzfqRecordEnclosed.f();
            zzkh.r((zzkh)zzfqRecordEnclosed.b, zzfqRecordInnerest);
            zzkh zzfqRecordQuarternary = (zzkh)zzfqRecordEnclosed.e();
            ((BillingEventSink) this.secondary).A(zzfqRecordQuarternary);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Attaches a zzkn through zzkh.x; the sink is read from secondary before building, and any
     * failure is logged and swallowed.
     */
    public final void logBillingDetail(zzkn zzfqRecordEncased) {
        try {
            BillingEventSink billingEventSink = (BillingEventSink) this.secondary;
            zzkf zzfqRecordBuilt = zzkh.s();
            zzfqRecordBuilt.g((zzjr) this.primary);
            zzfqRecordBuilt.f();
            zzkh.x((zzkh)zzfqRecordBuilt.b, zzfqRecordEncased);
            zzkh zzfqRecordTernary = (zzkh)zzfqRecordBuilt.e();
            billingEventSink.A(zzfqRecordTernary);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Applies the counter to primary permanently and the test flag and timestamp only to the
     * record sent, then logs through logBillingEntry.
     */
    public final void logBillingFull(zziw zzfqWrapped, int counter, long timestamp, boolean test) {
        try {
            // m() on primary yields a copy that is changed and then rebuilt.
            zzfq zzfqRecordInnerest = (zzjp)((zzjr)this.primary).m();
            zzfqRecordInnerest.f();
            zzjr.E((zzjr)zzfqRecordInnerest.b, counter);
            // Writing back to primary makes the counter persist for every later log call on this
            // instance.
            this.primary = (zzjr)zzfqRecordInnerest.e();
            // The test flag is set on a rebuilt copy of the payload's w() part, which is then
            // placed back into a rebuilt copy of the payload.
            zzfq zzfqEncased = (zziu) zzfqWrapped.m();
            zzfq zzfqAbridged = (zzjz) zzfqWrapped.w().m();
            zzfqAbridged.f();
            zzke.s((zzke)zzfqAbridged.b, test);
            zzfqEncased.f();
            zziw.r((zziw)zzfqEncased.b, (zzke)zzfqAbridged.e());
            zziw zzfqWrapped2 = (zziw)zzfqEncased.e();
            zzjr zzfqRecordBound = (zzjr) this.primary;
            // A timestamp of 0 means none; otherwise it is applied to a local copy only, so
            // primary keeps no timestamp.
            if (timestamp != 0L) {
                zzfq zzfqTraverser = (zzjp)zzfqRecordBound.m();
                zzfqTraverser.f();
                zzjr.G((zzjr)zzfqTraverser.b, timestamp);
                zzjr zzfqRecordTraverser = (zzjr)zzfqTraverser.e();
                zzfqRecordBound = zzfqRecordTraverser;
            }

            // Passes the rebuilt payload and record to the shared sink path.
            this.logBillingEntry(zzfqWrapped2, zzfqRecordBound);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Like logBillingFull but without touching the counter, so primary is left unchanged.
     */
    public final void logBillingWithFlag(zziw zzfqWrapped, long timestamp, boolean test) {
        try {
            zzfq zzfqEncased = (zziu)zzfqWrapped.m();
            zzfq zzfqAbridged = (zzjz)zzfqWrapped.w().m();
            zzfqAbridged.f();
            zzke.s((zzke)zzfqAbridged.b, test);
            zzfqEncased.f();
            zziw.r((zziw)zzfqEncased.b, (zzke)zzfqAbridged.e());
            zziw zzfqRelated = (zziw)zzfqEncased.e();
            // The record starts from primary as it stands, including any counter stored by earlier
            // calls.
            zzjr zzfqRelay = (zzjr) this.primary;
            if (timestamp != 0L) {
                zzfq zzfqTraverser = (zzjp)zzfqRelay.m();
                zzfqTraverser.f();
                zzjr.G((zzjr)zzfqTraverser.b, timestamp);
                zzjr zzfqRecordTraverser = (zzjr)zzfqTraverser.e();
                zzfqRelay = zzfqRecordTraverser;
            }

            this.logBillingEntry(zzfqRelated, zzfqRelay);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Like logBillingFull without the test flag: the counter is stored into primary, the timestamp
     * applied only to the record sent.
     */
    public final void logBillingWithCount(zziw zzfqWrapped, int counter, long timestamp) {
        try {
            zzfq zzfqDescribed = (zzjp)((zzjr)this.primary).m();
            zzfqDescribed.f();
            zzjr.E((zzjr)zzfqDescribed.b, counter);
            // The counter change persists in primary for later calls.
            this.primary = (zzjr)zzfqDescribed.e();
            zzjr zzfqRelevant = (zzjr) this.primary;
            // Zero timestamps are ignored, as in the other variants.
            if (timestamp != 0L) {
                zzfq zzfqTraversed = (zzjp)zzfqRelevant.m();
                zzfqTraversed.f();
                zzjr.G((zzjr)zzfqTraversed.b, timestamp);
                zzjr zzfqRecordRelevant = (zzjr)zzfqTraversed.e();
                zzfqRelevant = zzfqRecordRelevant;
            }

            this.logBillingEntry(zzfqWrapped, zzfqRelevant);
        } catch (Throwable error) {
            zzc.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Registers a location listener with the client, reusing or replacing the registry entry for
     * the listener's key, and completes the TaskCompletionSource through the service callback.
     */
    @Override
    public final void p(Api.AnyClient anyClient, TaskCompletionSource task) {
        zzec client = (zzec)anyClient;
        ListenerSource listenerSource = (ListenerSource)this.primary;
        LocationRequest request = (LocationRequest)this.secondary;
        ListenerHolder holder = listenerSource.zza();
        ListenerHolder.ListenerKey key = holder.b;

        // The holder must carry a key; a holder without one fails here with NullPointerException
        // before any registration.
        Objects.requireNonNull(key);
        // supportsUpdatedApi selects both the reuse rule for existing entries and which service
        // call is made.
        boolean supportsUpdatedApi = client.N(zzn.b);
        ListenerRegistry registry = client.I;
        // Lookup, replacement and the service call all happen under the registry lock, so
        // concurrent registrations for one key are serialised.
        synchronized(registry) {
            ListenerEntry previous = (ListenerEntry) registry.get(key);
            ListenerEntry entry;
            // On the older path an existing entry is kept and handed the new holder, and previous
            // is cleared so nothing is passed as the old entry.
            if (previous != null && !supportsUpdatedApi) {
                previous.b.a(holder);
                entry = previous;
                previous = null;
            } else {
                // A new entry replaces any previous one; on the updated path the old one stays in
                // previous and is passed along with the new entry.
                entry = new ListenerEntry(listenerSource);
                registry.put(key, entry);
            }

            if (supportsUpdatedApi) {
                zzu service = (zzu)client.C();
                String tag = key.a();
                service.p3(new zzed(2, previous, entry, null, tag), request, new TaskCallback2(null, task));
            } else {
                // The older path sends an update built with Long.MAX_VALUE and binds the task to
                // the entry through TaskBinding.
                zzu service = (zzu)client.C();
                zzef update = new zzef(request, null, false, false, false, false, Long.MAX_VALUE);
                TaskBinding binding = new TaskBinding(task, entry);
                String tag = key.a();
                service.R5(new zzeh(1, update, null, entry, null, binding, tag));
            }
        }
    }

    /**
     * Tag 1 role: wires a ComponentBuilder from the ModuleBindings in primary and the consent info
     * set earlier through a(zzbs).
     */
    public final ComponentBuilder buildComponent() {
        zzbs consentInfo = (zzbs)this.secondary;
        // Without the consent info the missing-value message names the zzbs class, and null is
        // returned.
        if (consentInfo != null) {
            ModuleBindings bindings = (ModuleBindings)this.primary;
            ComponentBuilder builder = new ComponentBuilder((byte) 0);
            zzti context = bindings.c;
            zztg provider = zztg.a(new zzca(context));
            if (consentInfo == null) {
                CrashReporter.t("instance cannot be null");
                throw null;
            }
            // The consent info is wrapped once and shared by the zzbf built below.
            zzti infoInstance = new zzti(consentInfo);
            // The delegate is stored in the builder and handed to zzce before its target exists;
            // its target is assigned only after bound is created.
            zztf delegate = new zztf();
            builder.a = delegate;
            zzti bindingContext = bindings.c;
            zztg g = bindings.g;
            zzap h = bindings.h;
            zztg d = bindings.d;
            zzce zzce1 = new zzce(bindingContext, provider, g, h, delegate, d);
            zzby zzby1 = new zzby(provider, zzce1);
            zztg e = bindings.e;
            zztg i = bindings.i;
            // The zzbf is built from the bindings, the shared provider, the consent info and the
            // zzby, and wrapped by zztg.a.
            zztg bound = zztg.a(new zzbf(bindingContext, e, provider, d, infoInstance, zzby1, i));
            // A delegate whose target is already set fails here; a freshly created delegate has
            // none yet.
            if (delegate.a != null) {
                CrashReporter.u();
                throw null;
            }
            // Assigning last completes the delegate, so pieces that took it earlier now reach
            // bound.
            delegate.a = bound;
            return builder;
        }
        // The message is the zzbs canonical name followed by " must be set".
        ThrowHelper.r(String.valueOf(zzbs.class.getCanonicalName()).concat(" must be set"));
        return null;
    }

    /**
     * Failure counterpart of f(Object): each tag reports the error to the collaborator that f
     * would complete.
     */
    @Override
    public final void r(Throwable error) {
        switch(this.typeTag) {
            // Tag 12 ignores the error and calls zza_3 on secondary.
            case 12:
                ((zzchc)this.secondary).zza_3();
                return;
            // Tag 16 rebuilds the list as f does but with null in place of the result, and passes
            // null instead of table.n.
            case 16:
                zzcva table = (zzcva) this.secondary;
                ArrayList list = table.g.a(table.e, table.f, false, (String)this.primary, null, table.b(), table.o, table.s);
                table.h.a(list, null);
                return;
            // Tag 20 only records the error when the F6 flag is true; otherwise it is dropped.
            case 20:
                if ((Boolean)zzba.e.c.a(zzbjr.F6)) {
                    com.google.android.gms.ads.internal.zzt.B.h.e("omid native display exp", error);
                }

                return;
            // Tag 24 ignores failures.
            case 24:
                return;
            // Tag 28 may have a null client, in which case nothing is sent.
            case 28:
                zzcbz client = (zzcbz)this.secondary;
                if (client != null) {
                    try {
                        com.google.android.gms.ads.internal.client.zze adError = zzfnl.a(error);
                        // Uses adError.b when PermissionUtils.A returns true for the error's
                        // message, otherwise the error's own message.
                        String message = PermissionUtils.A(error.getMessage()) ? adError.b : error.getMessage();
                        com.google.android.gms.ads.internal.util.zzba status = new com.google.android.gms.ads.internal.util.zzba(message, adError.a);
                        Parcel parcel = client.a();
                        zzbfh.c(parcel, status);
                        // Sends the status with code 2, where the success path in f uses code 1.
                        client.N0(parcel, 2);
                        return;
                    } catch (RemoteException remoteError) {
                        com.google.android.gms.ads.internal.util.zze.l("Service can't call client", remoteError);
                    }
                }

                return;
            // All other tags report through K4 on the zzcby in secondary; a RemoteException is
            // logged, not rethrown.
            default:
                try {
                    com.google.android.gms.ads.internal.client.zze adError = zzfnl.a(error);
                    String message = PermissionUtils.A(error.getMessage()) ? adError.b : error.getMessage();
                    ((zzcby)this.secondary).K4(new com.google.android.gms.ads.internal.util.zzba(message, adError.a));
                } catch (RemoteException remoteError) {
                    com.google.android.gms.ads.internal.util.zze.l("Service can't call client", remoteError);
                }
        }
    }

    /**
     * Success counterpart of r(Throwable), with the same tag-to-collaborator mapping.
     */
    @Override
    public final void f(Object result) {
        switch(this.typeTag) {
            case 12:
                ((zzche)this.primary).d_4(result);
                return;
            // Tag 16 passes the String result as the extra argument and table.n as the second
            // argument, where r passes null for both.
            case 16:
                String str = (String)this.primary;
                String str2 = (String)result;
                zzcva table = (zzcva) this.secondary;
                ArrayList table2 = table.g.a(table.e, table.f, false, str, str2, table.b(), table.o, table.s);
                zzdgr n = table.n;
                table.h.a(table2, n);
                return;
            case 20:
                View view = (View)this.primary;
                zzemy event = (zzemy)result;
                ((zzdqz) this.secondary).m(view, event);
                return;
            // Tag 24 records the current wall-clock time in milliseconds under the key from
            // primary.
            case 24:
                String key = ((zzeaf)this.primary).a;
                com.google.android.gms.ads.internal.zzt.B.getClass();
                long now = System.currentTimeMillis();
                ((zzdty)this.secondary).d.c(now, key);
                return;
            // Tag 28 sends the String result and then the request in one parcel with code 1; a
            // null client skips the call.
            case 28:
                zzcbz client = (zzcbz) this.secondary;
                String message = (String)result;
                if (client != null) {
                    try {
                        zzcbq request = (zzcbq)this.primary;
                        Parcel parcel = client.a();
                        parcel.writeString(message);
                        zzbfh.c(parcel, request);
                        // The write order, message then request, must match how the receiving side
                        // reads the parcel.
                        client.N0(parcel, 1);
                    } catch (RemoteException remoteError) {
                        com.google.android.gms.ads.internal.util.zze.l("Service can't call client", remoteError);
                    }
                }
                return;
            // All other tags deliver the file descriptor to the zzcby; the V2 flag selects between
            // h5 with the request and N5 without it.
            default:
                zzcby loader = (zzcby) this.secondary;
                zzcch cacheRequest = (zzcch)this.primary;
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor)result;
                try {
                    // Both flags are read through zzba.e and cast to Boolean.
                    if ((Boolean)zzba.e.c.a(zzbjr.V2)) {
                        // The start time is stamped only when both flags are true and the request
                        // carries extras.
                        if ((Boolean)zzba.e.c.a(zzbjr.W2)) {
                            BaseBundle extras = cacheRequest.m;
                            if (extras != null) {
                                com.google.android.gms.ads.internal.zzt.B.getClass();
                                extras.putLong("binder-call-start", System.currentTimeMillis());
                            }
                        }

                        // Returning here keeps the N5 call below from also running.
                        loader.h5(descriptor, cacheRequest);
                        return;
                    }

                    // With the V2 flag off, only the descriptor is passed, and the request is not
                    // used.
                    loader.N5(descriptor);
                    return;
                } catch (RemoteException remoteError) {
                    com.google.android.gms.ads.internal.util.zze.l("Service can't call client", remoteError);
                }
        }
    }

    /**
     * Passes 0 and the shared byte array zzfq.b to z() of the zzey in secondary.
     */
    @Override
    public final void zzb() {
        byte[] bytes = com.google.android.gms.internal.ads.zzfq.b;
        ((zzey) this.secondary).z(0, bytes);
    }

    /**
     * Tag 9 rejects the pending zzcha with an engine error; the other tags perform a click when
     * any listed asset is present.
     */
    @Override
    public final void zza_3() {
        switch(this.typeTag) {
            // Rejects primary before calling d() on the zzbus in secondary.
            case 9:
                com.google.android.gms.ads.internal.util.zze.k("callJs > getEngine: Promise rejected");
                zzbvb engineError = new zzbvb("Unable to obtain a JavascriptEngine.");
                ((zzcha)this.primary).b(engineError);
                ((zzbus)this.secondary).d();
                return;
            // The asset names come from zzdrz.p; at most one click is sent however many names
            // match.
            default:
                com.google.android.gms.internal.ads.s p = zzdrz.p;
                zzdtb b = (zzdtb)this.primary;

                Map assets = b.M();
                // A null asset map means no click.
                if (assets != null){
                    int i = 0;
                    // Iterates the first p.d names in p.
                    for(int d = p.d; i < d; ++i) {
                        Object asset = assets.get((String)p.get(i));
                        // The first name with a non-null asset triggers the click on the view
                        // group in secondary and ends the method.
                        if (asset != null) {
                            b.onClick((ViewGroup)this.secondary);
                            return;
                        }
                    }
                }
                return;
        }
    }

    /**
     * Tag 19 billing role: the sink goes into secondary and the base record into primary, which
     * the logBilling methods read.
     */
    public TaggedDispatcher3(Context context, zzjr zzfqRecord) {
        this.typeTag = 19;
        BillingEventSink billingEvent = new BillingEventSink();

        // Transport setup may throw; the failure is caught so construction still completes.
        try {
            TransportRegistry.b(context);
            billingEvent.b = TransportRegistry.a().c(TransportSpec.e).a("PLAY_BILLING_LIBRARY", new ProtoEncoding("proto"), new TypeTaggedHelper((byte) 23));
        } catch (Throwable error) {
            // The setup failure is recorded in the sink's flag a instead of being rethrown.
            billingEvent.a = true;
        }
        // The sink is stored even when setup failed.
        this.secondary = billingEvent;
        this.primary = zzfqRecord;

    }

    /**
     * Tag 15 role: builds two zzipe values that share the same core, shared and holder factories,
     * one stored in primary and one in secondary.
     */
    public TaggedDispatcher3(ConfigSource config, Context context, String name) {
        this.typeTag = 15;
        // sharedFactory and holderFactory are created once here and passed to both results below.
        zzipe sharedFactory = zzipe.a(new zzfkv(config.M0));
        zzipe holderFactory = zzipe.a(FactoryHolder.c);
        zzipe baseFactory = config.d;
        zzipg application = zzipg.a(context);
        zzipe coreFactory = zzipe.a(new zzfle(application, baseFactory, config.L, new zzfjk(config.M0, config.N0, application), sharedFactory, holderFactory));
        // primary holds the zzflo built from the shared factories.
        this.primary = zzipe.a(new zzflo(coreFactory, sharedFactory, holderFactory));
        zzipg nameInstance = zzipg.b(name);
        zzcpn configJ = config.j;
        zzipe configM = config.M;
        zzipe configO = config.o;
        // secondary holds the zzfli, which getProvider reads.
        this.secondary = zzipe.a(new zzfli(nameInstance, coreFactory, application, sharedFactory, holderFactory, configJ, configM, configO));

    }

    /**
     * General form: primary takes the first argument and secondary the second.
     */
    public TaggedDispatcher3(Object first, Object second, byte typeTag) {
        this.typeTag = typeTag;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Only the tag is set; both slots stay null until a method such as a(zzbs) fills them.
     */
    public TaggedDispatcher3(byte typeTag) {
        this.typeTag = typeTag;
    }

    /**
     * The first argument is not stored; the next two fill primary and secondary in order.
     */
    public TaggedDispatcher3(Object unused, Object first, Object second, byte typeTag) {
        this.typeTag = typeTag;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * The argument order is reversed relative to the fields: the first argument goes to secondary,
     * and the boolean is not stored.
     */
    public TaggedDispatcher3(Object second, Object first, boolean flag, byte typeTag) {
        this.typeTag = typeTag;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Tag 1 role for buildComponent; secondary stays null until a(zzbs) is called.
     */
    public TaggedDispatcher3(ModuleBindings bindings) {
        this.typeTag = 1;
        this.primary = bindings;
    }

    /**
     * Tag 4 role for e(zzey); the reader's SparseArray is updated by that method.
     */
    public TaggedDispatcher3(zzarz reader) {
        this.typeTag = 4;
        this.secondary = reader;
        // The zzet is built over a 4-byte array, matching the 4 bytes copied per entry in e.
        this.primary = new zzet(new byte[4], 4);
    }

    /**
     * Tag 0 role for createExtractor; the AtomicBoolean starts false so the first call tries the
     * lookup.
     */
    public TaggedDispatcher3(zzagi source) {
        this.typeTag = 0;
        this.primary = source;
        // The flag doubles as the lock object in createExtractor.
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Tag 17 role: keeps the target in primary and a Handler on the main thread's Looper in
     * secondary.
     */
    public TaggedDispatcher3(HandlerTarget target) {
        this.typeTag = 17;
        // Bound to the main Looper, so anything posted through it runs on the main thread.
        this.secondary = new Handler(Looper.getMainLooper());
        this.primary = target;
    }

    /**
     * Tag 3 role for i(); secondary is the buffer reused on every scan.
     */
    public TaggedDispatcher3(zzfn t) {
        this.typeTag = 3;
        this.primary = t;
        // The zzey starts empty; i() sizes it with y() before each read.
        this.secondary = new zzey();
    }

    /**
     * Tag 28 role for f and r; the zzejt argument is not stored, and a null client makes both
     * methods skip sending.
     */
    public TaggedDispatcher3(zzejt zzejt, zzcbz client, zzcbq b) {
        this.typeTag = 28;
        this.secondary = client;
        this.primary = b;
    }


}
