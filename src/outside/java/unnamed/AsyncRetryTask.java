/*
 * Runnable with two stages chosen by kind: kind 0 posts a kind-1 copy with the same owner, row and
 * column through execute on the owner's b, and any other kind calls the owner's j with row minus
 * one and the column.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcva;

public final class AsyncRetryTask implements Runnable {
    public final byte kind;
    public final zzcva owner;
    public final int row;
    public final int column;

    public AsyncRetryTask(zzcva zzcvaVar, int i, int i2, byte b) {
        this.kind = b;
        this.owner = zzcvaVar;
        this.row = i;
        this.column = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.column;
        int i2 = this.row;
        zzcva zzcvaVar = this.owner;
        byte b = this.kind;
        switch (b) {
            case 0:
                AsyncRetryTask task = new AsyncRetryTask(zzcvaVar, i2, i, (byte) 1);
                zzcvaVar.b.execute(task);
                return;
            default:
                // For row 5 and column 2 the call is j(4, 2).
                int i3 = i2 - 1;
                zzcvaVar.j(i3, i);
                return;
        }
    }
}
