/*
 * Contract for a stream that reports readiness, rethrows errors, reads samples and skips to a
 * time.
 */
package unnamed;

public interface SampleStream {
   boolean isReady();

   void maybeThrowError();

   int readData(FormatSlot formatSlot, SampleBuffer buffer, int flags);

   int skipData(long positionUs);
}
