/*
 * Bundles a track's format, its sample table and its output sink with a mutable track index. A
 * TrueHdRechunker is added only when the sample MIME type is exactly audio/true-hd; for any other
 * type trueHdSampler is null.
 */
package unnamed;

public final class SampleTrackHolder {
   public final TrackInfo format;
   public final TrackOutputSink extractorOutput;
   public final SampleTable sampleQueue;
   public final TrueHdRechunker trueHdSampler;
   public int trackIndex;

   public SampleTrackHolder(TrackInfo format, SampleTable sampleQueue, TrackOutputSink extractorOutput) {
      this.format = format;
      this.sampleQueue = sampleQueue;
      this.extractorOutput = extractorOutput;
      TrueHdRechunker rechunker;
      if ("audio/true-hd".equals(format.format.sampleMimeType)) {
         rechunker = new TrueHdRechunker();
      } else {
         rechunker = null;
      }

      this.trueHdSampler = rechunker;
   }
}
