/*
 * Runs an action on a zzdys target, chosen by the type byte. Type 0 posts a new type-1 task to
 * target.c's execute, so a() runs wherever c runs it; type 1 and every other value call a() on the
 * current thread.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdys;

public final class ByteTask implements Runnable {
    public final byte type;
    public final zzdys target;

    @Override
    public final void run() {
        byte type = this.type;
        zzdys target = this.target;
        switch (type) {
            case 0:
                target.c.execute(new ByteTask(target, (byte) 1));
                return;
            case 1:
                target.a();
                return;
            default:
                target.a();
                return;
        }
    }

    public ByteTask(zzdys target, byte b) {
        this.type = b;
        this.target = target;
    }
}
