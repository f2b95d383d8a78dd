/*
 * A resumable continuation. Each resume stores its value in result and sets the top bit of
 * resultState while keeping the lower bits. It then hands itself to processor.d and returns that
 * call's value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgew;

public final class ResultContinuation extends ContinuationBase2 {
    public CapturedState frame;
    public Object result;
    public int resultState;
    public final zzgew processor;

    public ResultContinuation(zzgew processor, ContinuationBase2 completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState = Integer.MIN_VALUE | this.resultState;
        return this.processor.d(this);
    }
}
