/*
 * Checks a zzgil token against trustedKeyId and a time margin, and reports each failed check to
 * eventLogger as a numeric event. Method a returns true only for a present token whose E() matches
 * trustedKeyId.zzb(). Method b returns true when the token is missing, does not match, or is
 * within expiryToleranceMillis of its time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgil;
import com.google.android.gms.internal.ads.zzgri;
import com.google.android.gms.internal.ads.zzgsw;
import com.google.android.gms.internal.ads.zzioz;

final public class ExpiringTokenPolicy implements zzgri {
    public final zzioz trustedKeyId;
    public final zzgsw eventLogger;
    public final long expiryToleranceMillis;

    public ExpiringTokenPolicy(zzioz trustedKeyId, zzgsw eventLogger, long expiryToleranceMillis) {
        this.trustedKeyId = trustedKeyId;
        this.eventLogger = eventLogger;
        this.expiryToleranceMillis = expiryToleranceMillis;
    }

    @Override
    public final boolean a(zzgil token) {
        zzgsw eventLogger = this.eventLogger;
        // Null and the zzgil.J() instance both count as an absent token.
        if (token != null && !token.equals(zzgil.J())) {
            if (token.E() != this.trustedKeyId.zzb()) {
                eventLogger.b(15103);
                return false;
            }
            return true;
        } else {
            eventLogger.b(15102);
            return false;
        }
    }

    @Override
    public final boolean b(zzgil token) {
        boolean expiring = true;
        zzgsw eventLogger = this.eventLogger;
        if (token != null && !token.equals(zzgil.J())) {
            if (token.E() != this.trustedKeyId.zzb()) {
                eventLogger.b(15105);
                return true;
            } else {
                // C().E() is scaled by 1000 and compared with the clock in milliseconds. Example:
                // 1000 becomes 1,000,000; minus a clock of 900,000 that leaves 100,000, which
                // exceeds a tolerance of 60,000, so b returns false and logs nothing.
                if ((token.C().E() * 1000L - System.currentTimeMillis() > this.expiryToleranceMillis)) {
                    expiring = false;
                }
                if (expiring) {
                    eventLogger.b(15106);
                }
                return expiring;
            }
        } else {
            eventLogger.b(15104);
            return true;
        }
    }
}
