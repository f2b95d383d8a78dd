/*
 * Supplies an ad signal source. The constructor builds a JSON object once, from the context and
 * the SDK version info. zza wraps either the shared DefaultSignal or a new SignalTask built from
 * this provider, chosen by a boolean flag read through zzba.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzccd;
import com.google.android.gms.internal.ads.zzfdv;
import com.google.android.gms.internal.ads.zzheh;

import org.json.JSONObject;

public final class SignalsProvider implements zzfdv {
  public final JSONObject signals;

  public SignalsProvider(Context context) {
    super();
    this.signals = zzccd.b(context, VersionInfoParcel.g2());
  }

  @Override  // com.google.android.gms.internal.ads.zzfdv
  public final int zzb() {
    return 46;
  }

  @Override  // com.google.android.gms.internal.ads.zzfdv
  public final ListenableTask zza() {
    // The flag is read on every call, so a change to it affects later calls without rebuilding the
    // provider.
    return ((Boolean) zzba.e.c.a(zzbjr.Od)) ? zzheh.a(DefaultSignal.INSTANCE) : zzheh.a(new SignalTask(this, (byte)3));
  }
}
