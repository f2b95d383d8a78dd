/*
 * Wraps an upstream source whose stream interleaves payload chunks with metadata: after every
 * chunkSize payload bytes comes one length byte, then that many 16-byte units of metadata. Reads
 * hand back only payload bytes, while each metadata block, with trailing zero bytes cut off, is
 * written to the sink's metadata output. bytesRemaining counts what is left of the current chunk,
 * and when it reaches zero the next read consumes a header before any payload. c and G throw
 * UnsupportedOperationException, while E, J and listener registration go straight to the upstream
 * source.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzaia;
import com.google.android.gms.internal.ads.zzey;
import com.google.android.gms.internal.ads.zzgvz;
import com.google.android.gms.internal.ads.zzhw;
import com.google.android.gms.internal.ads.zzia;
import com.google.android.gms.internal.ads.zziu;

import java.util.Map;

public final class HeaderStrippingSource implements zzhw {
   public int bytesRemaining;
   public final int chunkSize;
   public final MediaLoadable outputSink;
   public final byte[] singleByteBuffer;
   public final zzhw upstream;

   public HeaderStrippingSource(zzhw upstream, int chunkSize, MediaLoadable outputSink) {
      boolean positive;
      if (chunkSize > 0) {
         positive = true;
      } else {
         positive = false;
      }

      // positive is false for a chunk size of zero or less and is passed to zzgvz.a before any
      // field is set.
      zzgvz.a(positive);
      this.upstream = upstream;
      this.chunkSize = chunkSize;
      this.outputSink = outputSink;
      this.singleByteBuffer = new byte[1];
      // Starting with a full chunk means the stream is taken to open with payload, not with a
      // length byte.
      this.bytesRemaining = chunkSize;
   }

   @Override
   public final Uri E() {
      return this.upstream.E();
   }

   @Override
   public final void G() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Map J() {
      return this.upstream.J();
   }

   @Override
   public final int a(int offset, int length, byte[] buffer) {
      int remaining = this.bytesRemaining;
      zzhw source = this.upstream;
      // A zero count marks a chunk boundary, so the next upstream byte is a length byte rather
      // than payload.
      if (remaining == 0) {
         byte[] lengthByte = this.singleByteBuffer;
         // End of stream at the length byte returns -1 and leaves bytesRemaining at zero, so a
         // later call tries the header again.
         if (source.a(0, 1, lengthByte) == -1) {
            return -1;
         }

         // The length byte counts blocks of 16 bytes.
         int metadataLength = (lengthByte[0] & 255) << 4;
         // For example, a length byte of 0x03 gives 48 metadata bytes and 0xFF gives 4080; a zero
         // byte skips straight to refilling the chunk.
         if (metadataLength != 0) {
            byte[] metadata = new byte[metadataLength];
            int offsetInMetadata = 0;

            int count;
            // Upstream may return fewer bytes than asked, so the loop keeps reading until the
            // whole block is in; a -1 partway through drops the partial block and leaves
            // bytesRemaining at zero.
            for(int toRead = metadataLength; toRead > 0; toRead -= count) {
               count = source.a(offsetInMetadata, toRead, metadata);
               if (count == -1) {
                  return -1;
               }

               offsetInMetadata += count;
            }

            int trimmedLength = metadataLength;

            // Trailing zero padding is dropped.
            while(trimmedLength > 0 && metadata[trimmedLength - 1] == 0) {
               --trimmedLength;
            }

            // For example, a 48-byte block whose last 5 bytes are zero is sent as 43 bytes, and an
            // all-zero block is not sent at all.
            if (trimmedLength > 0) {
               zzey data = new zzey(metadata, trimmedLength);
               MediaLoadable sink = this.outputSink;
               long timeUs;
               // The first block is stamped with the sink's seek time. Later blocks use the larger
               // of the largest queued timestamp and the seek time, so a block is never stamped
               // before the seek position.
               if (!sink.seenMetadata) {
                  timeUs = sink.seekTimeUs;
               } else {
                  timeUs = Math.max(sink.period.largestQueuedTimestampUs(true), sink.seekTimeUs);
               }

               int size = data.B();
               zzaia output = sink.metadataOutput;
               output.getClass();
               output.a(size, data);
               output.e(timeUs, 1, size, 0, null);
               // Setting this flag switches later blocks onto the max-based timestamp.
               sink.seenMetadata = true;
            }
         }

         // Refilling the counter means the next chunkSize bytes are treated as payload again.
         remaining = this.chunkSize;
         this.bytesRemaining = remaining;
         source = this.upstream;
      }

      // Capping the request at the bytes left keeps a read from running into the next length byte;
      // with 30 left and a request of 64, only 30 are asked for.
      int read = source.a(offset, Math.min(remaining, length), buffer);
      if (read != -1) {
         // Only successful reads reduce the count, and -1 passes through to the caller unchanged.
         this.bytesRemaining -= read;
      }

      return read;
   }

   @Override
   public final void b(zziu listener) {
      // getClass acts as a null check on listener before it is handed to upstream.
      listener.getClass();
      this.upstream.b(listener);
   }

   @Override
   public final long c(zzia spec) {
      throw new UnsupportedOperationException();
   }
}
