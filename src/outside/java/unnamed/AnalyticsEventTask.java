/*
 * Runs one of two calls against the zzcp held in the service's f field, chosen by a kind byte that
 * the constructor used fixes. Kind 0 is built with a zzcm payload and passes it to
 * getUserProperties. Kind 1 is built with a Bundle and logs an event with the timestamps inherited
 * from ServiceTask. For kind 1, the service's g value decides whether elapsedTimestamp is sent as
 * well. onError acts only for kind 0.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcm;
import com.google.android.gms.internal.measurement.zzcp;
import com.google.android.gms.internal.measurement.zzez;

import java.util.Objects;

public final class AnalyticsEventTask extends ServiceTask {
    public final byte kind;
    public final String packageName;
    public final String eventName;
    /**
     * Holds a zzcm for kind 0 or a Bundle for kind 1; execute and onError cast it back by kind, so
     * the kind and the payload type must match.
     */
    public final Object payload;
    public final boolean includeInternal;
    public final zzez service;

    public AnalyticsEventTask(zzez service, String packageName, String eventName, boolean includeInternal, zzcm payload) {
        this.kind = (byte) 0;
        super(service, true);
        this.packageName = packageName;
        this.eventName = eventName;
        this.includeInternal = includeInternal;
        this.payload = payload;
        Objects.requireNonNull(service);
        this.service = service;
    }

    public AnalyticsEventTask(zzez service, String packageName, String eventName, Bundle bundle, boolean includeInternal) {
        this.kind = (byte) 1;
        super(service, true);
        this.packageName = packageName;
        this.eventName = eventName;
        this.payload = bundle;
        this.includeInternal = includeInternal;
        this.service = service;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                zzcp proxy = this.service.f;
                Preconditions.i(proxy);
                proxy.getUserProperties(this.packageName, this.eventName, this.includeInternal, (zzcm) this.payload);
                return;
            default:
                long timestamp = this.timestamp;
                zzez service = this.service;
                // With g at 157 or above the call also carries elapsedTimestamp, for example 160
                // takes this branch; below that, for example 150, only timestamp is sent through
                // logEvent.
                if (service.g >= 157) {
                    long elapsedTimestamp = this.elapsedTimestamp;
                    zzcp proxy2 = service.f;
                    Preconditions.i(proxy2);
                    proxy2.logEventWithElapsedTime(this.packageName, this.eventName, (Bundle) this.payload, this.includeInternal, true, timestamp, elapsedTimestamp);
                    return;
                }
                zzcp proxy3 = service.f;
                Preconditions.i(proxy3);
                proxy3.logEvent(this.packageName, this.eventName, (Bundle) this.payload, this.includeInternal, true, timestamp);
                return;
        }
    }

    @Override
    public final void onError() {
        switch (this.kind) {
            case 0:
                ((zzcm) this.payload).K5(null);
                return;
            default:
                return;
        }
    }
}
