/*
 * Creates named worker threads whose names carry a number that rises from 1 across every thread
 * this factory makes.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebViewThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    public final int threadPriority;

    public WebViewThreadFactory(int i) {
        this.threadPriority = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // The first thread gets 1; getAndIncrement keeps the numbers distinct across threads.
        int andIncrement = this.counter.getAndIncrement();
        // 26 is the length of the name prefix, so for #12 the capacity is 28 and the builder never
        // grows.
        StringBuilder sb = new StringBuilder(
                String.valueOf(andIncrement).length()
                        + 26);
        String sb2 = StringConcat.appendInt(andIncrement, "AdWorker(WebViewStartup) #", sb);
        return new WorkerThread(this, runnable, sb2, runnable);
    }
}
