/*
 * Binder stub that registers itself under the override-service callback interface descriptor and
 * keeps the given zzp callback in a public field.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzaz;
import com.google.android.gms.internal.play_billing.zzp;

public final class BillingOverrideCallbackStub extends zzaz {
    public final zzp callback;

    public BillingOverrideCallbackStub(zzp callback) {
        attachInterface(this, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = callback;
    }
}
