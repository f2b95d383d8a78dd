/*
 * Sits between a sample source and a downstream SampleOutput, and either passes samples straight
 * through or decodes them first. setFormat must run first, because it decides per format whether a
 * decoder exists. While no decoder exists, every call is forwarded unchanged. While one exists,
 * writeSampleData and readSampleData append raw bytes to a private buffer, and sampleMetadata
 * later finds the sample inside that buffer and hands it to the decoder together with a
 * DecodedSampleCallback. The bytes still waiting to be decoded are those from bufferStart up to
 * bufferEnd.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class DrmTrackOutput implements SampleOutput {
    /**
     * Null means pass-through; it is replaced only when setFormat sees a format that differs from
     * lastFormat.
     */
    public SampleDecoder decryptor;
    public TrackFormat lastFormat;
    public final SampleOutput downstream;
    public final SampleDecoderFactory decryptorFactory;
    /**
     * bufferStart is where undecoded bytes begin and bufferEnd is where the next write lands; both
     * return to 0 whenever the buffer has been fully used.
     */
    public int bufferStart;
    public int bufferEnd;
    public byte[] buffer;
    public final ByteBuffer2 scratch;

    public DrmTrackOutput(SampleOutput downstream, SampleDecoderFactory decryptorFactory) {
        this.downstream = downstream;
        this.decryptorFactory = decryptorFactory;
        this.bufferStart = 0;
        this.bufferEnd = 0;
        this.buffer = SeekUtils.EMPTY_BYTES;
        this.scratch = new ByteBuffer2();
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        if (this.decryptor == null) {
            this.downstream.sampleMetadata(timeUs, flags, size, offset, cryptoData);
            return;
        } else {
            // In decode mode the sample must carry no crypto data; the check fails if it does.
            FactoryHolder.checkState("DRM on subtitles is not supported", cryptoData == null);
            // offset counts bytes written after this sample, so the sample ends offset bytes
            // before bufferEnd; e.g. bufferEnd 100, offset 10, size 40 gives inputOffset 50.
            int inputOffset = bufferEnd - offset - size;
            SampleDecoder decryptor = this.decryptor;
            byte[] buffer = this.buffer;
            DecodedSampleCallback callback = new DecodedSampleCallback(this, timeUs, flags);
            decryptor.decode(buffer, inputOffset, size, DecodeOptions.DEFAULT, callback);
            // Everything up to the end of this sample counts as consumed. In the example,
            // bufferStart becomes 90, leaving the 10 trailing bytes for a later sample.
            bufferStart = inputOffset + size;
            // Once nothing is left, both indices return to 0 so later writes reuse the array from
            // its start without a compaction copy.
            if (bufferStart == bufferEnd) {
                bufferStart = bufferEnd = 0;
            }
        }
    }

    @Override
    public final void writeSampleData(ByteBuffer2 data, int length, int flags) {
        if (this.decryptor == null) {
            this.downstream.writeSampleData(data, length, flags);
            return;
        } else {
            // Growing or compacting first guarantees length free bytes after bufferEnd.
            this.ensureBufferCapacity(length);
            data.readBytes(this.buffer, this.bufferEnd, length);
            this.bufferEnd += length;
        }
    }

    @Override
    public final int readSampleData(SampleReader reader, int length, boolean allowEndOfInput) throws InterruptedIOException, UnsupportedEncodingException, ParseFailureException, ReadFailureException, SourceReadException {
        if (this.decryptor == null) {
            return this.downstream.readSampleData(reader, length, allowEndOfInput);
        } else {
            this.ensureBufferCapacity(length);
            int bytesRead = reader.read(this.buffer, this.bufferEnd, length);
            // End of input: it is returned as -1 only when the caller allows it; otherwise
            // VariantHolder.signalEndOfInput is called and 0 is returned if that call returns.
            if (bytesRead == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                VariantHolder.signalEndOfInput();
                return 0;
            }
            this.bufferEnd = this.bufferEnd + bytesRead;
            return bytesRead;
        }
    }

    @Override
    public final void setFormat(TrackFormat format) {
        Objects.requireNonNull(format.mimeType);
        String mimeType = format.mimeType;
        // Only track type 3 is accepted here; any other mime type fails the argument check.
        FactoryHolder.checkArgument(MimeTypeUtils.getTrackType(mimeType) == 3);
        // Comparing with lastFormat lets a repeated identical format keep its existing decoder
        // instead of building a new one.
        boolean sameFormat = format.equals(this.lastFormat);
        SampleDecoderFactory factory = this.decryptorFactory;
        if (!sameFormat) {
            this.lastFormat = format;
            // A decoder is built only when the factory supports the format; otherwise the track
            // goes back to pass-through.
            this.decryptor = factory.supportsFormat(format) ? factory.create(format) : null;
        }

        SampleDecoder currentDecryptor = this.decryptor;
        SampleOutput output = this.downstream;
        if (currentDecryptor == null) {
            output.setFormat(format);
        } else {
            TrackFormatBuilder builder = format.buildUpon();
            // Downstream then sees decoded cues, not the source format; the original mime type is
            // kept as sourceMimeType so the source stays known.
            builder.mimeType = MimeTypeUtils.normalize("application/x-media3-cues");
            builder.sourceMimeType = mimeType;
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            builder.cueBehavior = factory.getCueBehavior(format);
            output.setFormat(new TrackFormat(builder));
        }
    }

    public final void ensureBufferCapacity(int size) {
        // Room is measured after bufferEnd only, so space freed before bufferStart counts only
        // after compaction.
        int remainingBytes = this.buffer.length - this.bufferEnd;
        if (remainingBytes >= size) {
            return;
        }
        int totalBytes = this.bufferEnd - this.bufferStart;
        // Target size is twice the pending bytes or pending plus the request, whichever is larger;
        // e.g. length 10, start 4, end 9, size 3: pending 5, target max(10, 8) = 10.
        int requiredBytes = Math.max(totalBytes << 1, totalBytes + size);
        byte[] buffer = this.buffer;
        // When the target fits, the same array is reused and only compacted. In the example 10
        // fits in 10, so the five bytes move to the front and 5 bytes of room remain, which covers
        // the 3 requested.
        byte[] newBuffer = (requiredBytes <= buffer.length) ? buffer : new byte[requiredBytes];
        byte[] oldBuffer = this.buffer;
        int bufferStart = this.bufferStart;
        // Pending bytes are copied to index 0 in either case; System.arraycopy copies overlapping
        // ranges within one array correctly.
        System.arraycopy(oldBuffer, bufferStart, newBuffer, 0, totalBytes);
        this.bufferStart = 0;
        this.bufferEnd = totalBytes;
        this.buffer = newBuffer;
    }
}
