/*
 * Runnable that calls one method on the service inside owner's ServiceHolder, chosen by kind: 0
 * calls zzb, 1 calls E, and any other value only dereferences the service through getClass.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbv;

public final class DispatchRunnable4 implements Runnable {
   public final ServiceRef owner;
   public final byte kind;

   public DispatchRunnable4(ServiceRef owner, zzbv unused) {
      // This constructor always fixes kind at 2, so run takes the default branch.
      this.kind = (byte)2;
      this.owner = owner;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      ServiceRef owner = this.owner;
      switch (kind) {
         case 0:
            ((ServiceHolder)owner.holder).service.zzb();
            break;
         case 1:
            ((ServiceHolder)owner.holder).service.E();
            break;
         default:
            ((ServiceHolder)owner.holder).service.getClass();
      }

   }

   public DispatchRunnable4(ServiceRef owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
