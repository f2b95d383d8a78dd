/*
 * Builds a zzazk message once, at class load, with "E" passed to D, and shares the built message
 * as DEFAULT_PAYLOAD.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzazk;
import com.google.android.gms.internal.ads.zzigw;

public final class PrebuiltProto {
   public static final zzazk DEFAULT_PAYLOAD;

   static {
      zzigw builder = zzazk.L0();
      builder.n();
      ((zzazk)builder.b).D("E");
      DEFAULT_PAYLOAD = (zzazk)builder.o();
   }
}
