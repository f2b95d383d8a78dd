/*
 * When called, runs one of two lookups on owner.b with the stored context, chosen by operation: 0
 * calls d, and any other value calls c. As a Callable, it can be submitted to an executor and its
 * result read from the returned future.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbo;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final byte operation;
    public final zzbbo owner;
    public final Context context;

    public ResultCallable(zzbbo owner, Context context, byte operation) {
        this.operation = operation;
        this.owner = owner;
        this.context = context;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.operation) {
            case 0:
                return this.owner.b.d(this.context);
            default:
                return this.owner.b.c(this.context);
        }
    }
}
