/*
 * Recognizes and reads single-image container files of three kinds, selected by imageType. sniff
 * peeks at the first header bytes through the shared headerBuffer and compares them with expected
 * four-byte values. init, seek and read forward unchanged to the one SingleSampleReader built in
 * the constructor, so imageType affects only construction and sniffing. Because every peek resets
 * and refills the same buffer, two sniff calls on one extractor must not run at the same time.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public final class ImageExtractor implements ContainerExtractor {
    public final byte imageType;
    public final SingleSampleReader imageReader;
    /**
     * A four-byte scratch buffer that every sniff branch reuses. It is reset before each peek so
     * that each peek's four bytes replace the previous word.
     */
    public final ByteBuffer2 headerBuffer;

    public ImageExtractor(byte imageType) {
        this.imageType = imageType;
        // Only the reader's MIME type differs between the cases: 1 gives image/heif, 2 gives
        // image/webp, and any other value, 0 included, gives image/avif.
        switch (imageType) {
            case 1:
                this.headerBuffer = new ByteBuffer2(4);
                this.imageReader = new SingleSampleReader(-1, -1, "image/heif");
                break;
            case 2:
                this.headerBuffer = new ByteBuffer2(4);
                this.imageReader = new SingleSampleReader(-1, -1, "image/webp");
                break;
            default:
                this.headerBuffer = new ByteBuffer2(4);
                this.imageReader = new SingleSampleReader(-1, -1, "image/avif");
                break;
        }
    }

    private final void prepareInternal() {}

    private final void resetInternal() {}

    private final void finishInternal() {}

    @Override
    public final int read(InputSource dataReader, SeekPosition position) throws InterruptedIOException, UnsupportedEncodingException, ParsingException, DecodingException, SourceException {
        // All three branches make the same call, so reading does not depend on the type.
        switch (this.imageType) {
            case 0:
                return this.imageReader.read(dataReader, position);
            case 1:
                return this.imageReader.read(dataReader, position);
            default:
                return this.imageReader.read(dataReader, position);
        }
    }

    @Override
    public final boolean sniff(InputSource input) {
        PeekableInput peekableInput;
        ByteBuffer2 byteBuffer2;
        // Here the values map differently from the constructor: 0 and 1 skip four bytes and then
        // check two words, while any other value, 2 included, checks the first word, skips four
        // bytes and then checks another.
        switch (this.imageType) {
            case 0:
                // 'ftyp' box followed by the 'avif' brand
                peekableInput = (PeekableInput) input;
                // Skipping bytes 0–3 makes the two peeks that follow compare bytes 4–7 and then
                // bytes 8–11 with the expected values.
                peekableInput.advancePeek(4, false);
                byteBuffer2 = this.headerBuffer;
                byteBuffer2.reset(4);
                peekableInput.peekFully(byteBuffer2.data, 0, 4, false);
                // readUnsignedInt yields a non-negative long, so the comparison uses long
                // constants. A mismatch on the first word returns false without peeking any
                // further.
                if (byteBuffer2.readUnsignedInt() == 1718909296L) {
                    // The reset lets the next four peeked bytes overwrite the first word in the
                    // same buffer.
                    byteBuffer2.reset(4);
                    peekableInput.peekFully(byteBuffer2.data, 0, 4, false);
                    if (byteBuffer2.readUnsignedInt() == 1635150182L) {
                        return true;
                    }
                }
                return false;
            case 1:
                // 'ftyp' box followed by the 'heic' brand
                peekableInput = (PeekableInput) input;
                peekableInput.advancePeek(4, false);
                byteBuffer2 = this.headerBuffer;
                byteBuffer2.reset(4);
                peekableInput.peekFully(byteBuffer2.data, 0, 4, false);
                if (byteBuffer2.readUnsignedInt() == 1718909296L) {
                    byteBuffer2.reset(4);
                    peekableInput.peekFully(byteBuffer2.data, 0, 4, false);
                    if (byteBuffer2.readUnsignedInt() == 1751476579L) {
                        return true;
                    }
                }
                return false;
            default:
                // 'RIFF' header with the 'WEBP' form type
                byteBuffer2 = this.headerBuffer;
                byteBuffer2.reset(4);
                PeekableInput peekableInput2 = (PeekableInput) input;
                peekableInput2.peekFully(byteBuffer2.data, 0, 4, false);
                // In this branch the first word is bytes 0–3. Bytes 4–7 are then skipped, and
                // bytes 8–11 give the second word that is checked.
                if (byteBuffer2.readUnsignedInt() == 1380533830L) {
                    peekableInput2.advancePeek(4, false);
                    byteBuffer2.reset(4);
                    peekableInput2.peekFully(byteBuffer2.data, 0, 4, false);
                    if (byteBuffer2.readUnsignedInt() == 1464156752L) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public final void init(OutputSink outputSink) {
        switch (this.imageType) {
            case 0:
                this.imageReader.init(outputSink);
                break;
            case 1:
                this.imageReader.init(outputSink);
                break;
            default:
                this.imageReader.init(outputSink);
                break;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long us) {
        switch (this.imageType) {
            case 0:
                this.imageReader.seek(position, us);
                break;
            case 1:
                this.imageReader.seek(position, us);
                break;
            default:
                this.imageReader.seek(position, us);
                break;
        }
    }
}
