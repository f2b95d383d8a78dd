/*
 * Runnable that passes its PingbackSubmissionQueue to one of two static PingbackSubmissionQueue
 * methods, chosen by the mode fixed at construction.
 */
package unnamed;

import com.giphy.sdk.analytics.batching.PingbackSubmissionQueue;

public final class PingbackFlushTask implements Runnable
{
    public final byte mode;
    public final PingbackSubmissionQueue pingbackSubmissionQueue;

    public PingbackFlushTask(final PingbackSubmissionQueue pingbackSubmissionQueue, final byte mode) {
        this.mode = mode;
        this.pingbackSubmissionQueue = pingbackSubmissionQueue;
    }
    
    @Override
    public final void run() {
        // Mode 0 calls c. Every other byte value, not only 1, falls through to b.
        switch (mode) {
        case 0: {
            PingbackSubmissionQueue.c(this.pingbackSubmissionQueue);
            break;
        }
        default: {
            PingbackSubmissionQueue.b(this.pingbackSubmissionQueue);
            break;
        }
        }
    }
}
