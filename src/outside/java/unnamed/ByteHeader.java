/*
 * Reads a four-byte big-endian int from a byte array, and passes every constructor argument
 * unchanged to SeekerBase.
 */
package unnamed;

public final class ByteHeader extends SeekerBase {
  public static int readIntBigEndian(int offset, byte[] data) {
    // Masking each byte with 0xFF stops sign extension, so bytes 01 02 03 FF give 0x010203FF
    // rather than -1.
    return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
  }

  public ByteHeader(PositionConverter matchtype, PositionSearcher rvglist, long options, long rvg, long rvgacl, long rvggroup, long name, int ref) {
    super(matchtype, rvglist, options, rvg, rvgacl, rvggroup, name, ref);
  }
}
