/*
 * Implements MeasurementApi by forwarding each call, with its arguments unchanged, to the wrapped
 * zzlj and returning its result. It adds no state, checks or conversion of its own.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzlj;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge extends MeasurementApi {
    /**
     * The only state, set once in the constructor and read by every override.
     */
    public final zzlj delegate;

    /**
     * The delegate is not null-checked here, so a null one fails only on the first forwarded call.
     */
    public MeasurementBridge(zzlj k) { 
        this.delegate = k;
    }

    @Override
    public final String H() {
        return this.delegate.H();
    }

    @Override
    public final String J() {
        return this.delegate.J();
    }

    @Override
    public final long K() {
        return this.delegate.K();
    }

    @Override
    public final String L() {
        return this.delegate.L();
    }

    @Override
    public final String M() {
        return this.delegate.M();
    }

    @Override
    public final void a(String first, String second, Bundle bundle) {
        this.delegate.a(first, second, bundle);
    }

    @Override
    public final void b(Bundle bundle) {
        this.delegate.b(bundle);
    }

    @Override
    public final void c(String value) {
        this.delegate.c(value);
    }

    @Override
    public final int d(String value) {
        return this.delegate.d(value);
    }

    @Override
    public final Map e(String first, String second, boolean flag) {
        return this.delegate.e(first, second, flag);
    }

    @Override
    public final void f(String first, String second, Bundle bundle) {
        this.delegate.f(first, second, bundle);
    }

    @Override
    public final List g(String first, String second) {
        return this.delegate.g(first, second);
    }

    @Override
    public final void r0(String value) {
        this.delegate.r0(value);
    }

}
