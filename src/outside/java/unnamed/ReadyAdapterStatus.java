/*
 * Adapter status whose a() always reports State.READY, with no other state.
 */
package unnamed;

import com.google.android.gms.ads.initialization.AdapterStatus;

public final class ReadyAdapterStatus implements AdapterStatus {
    @Override
    public AdapterStatus.State a() {
        return State.READY;
    }
}
