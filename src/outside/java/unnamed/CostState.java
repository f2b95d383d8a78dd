/*
 * Holds one candidate state of a bit-cost search: the chain of tokens emitted so far, the current
 * mode, the length of an open byte run and the total bits spent. Every method returns a new state
 * or this one and never changes fields. nextState grows the run, closeRun turns it into a
 * ShiftToken, withMatch and withShortMatch append latch, shift and value tokens, and canReach
 * tells whether this state can reach another at no more bits, so the other can be dropped.
 */
package unnamed;

public final class CostState {

    public static final CostState INITIAL = new CostState(EncodedToken.EMPTY, 0, 0, 0);
    public final EncodedToken stream;
    public final int mode;
    public final int bytes;
    public final int bits;

    public CostState(EncodedToken stream, int mode, int bytes, int bits) {
        this.stream = stream;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    /**
     * index is the position of the byte being added, so a forced close covers every byte up to and
     * including it.
     */
    public final CostState nextState(int index) {
        EncodedToken token = this.stream;
        int mode = this.mode;
        int bits = this.bits;
        // Modes 4 and 2 first latch to mode 0 through the table's first entry. Each table entry
        // keeps the bit count in its upper 16 bits and the token value in its lower 16 bits.
        if (mode == 4 || mode == 2) {
            int[] latches = ModeTables.LATCH_TABLE[mode];
            mode = 0;
            int latch = latches[0];
            int latchBits = latch >> 16;
            ValueToken latchToken = new ValueToken(token, 0xffff & latch, latchBits);
            bits += latchBits;
            token = latchToken;
        }
        int bytes = this.bytes;
        // The first byte of a run and the 32nd byte (bytes is 31 before the increment) cost 18
        // bits, the 63rd costs 9, and every other byte costs 8, so a three-byte run totals
        // 18+8+8=34 bits.
        int cost = bytes != 0 && bytes != 31 ? bytes == 62 ? 9 : 8 : 18;
        CostState state = new CostState(token, mode, ++bytes, bits + cost);
        // The run is closed once it reaches its maximum length.
        if (bytes == 2078) {
            return state.closeRun(index + 1);
        }
        return state;
    }

    public final CostState closeRun(int index) {
        int bytes = this.bytes;
        // With no open run there is nothing to close, so the same object is returned.
        if (bytes == 0) {
            return this;
        }
        EncodedToken token = this.stream;
        // The run starts bytes positions before index, so index 10 with bytes 3 yields a token
        // over positions 7 to 9; the mode is kept and the run length resets to 0.
        ShiftToken shiftToken = new ShiftToken(token, index - bytes, bytes);
        int bits = this.bits;
        return new CostState(shiftToken, mode, 0, bits);
    }

    public final boolean canReach(CostState other) {
        int latchBits = ModeTables.LATCH_TABLE[mode][other.mode] >> 16;
        int total = bits + latchBits;
        int otherBytes = other.bytes;
        // Ten extra bits are charged when the other state has an open run and this one has none or
        // a longer one. For example, with bits 40, table latch bits 5, no own run and another run
        // of 2, the total is 55, and this reaches the other only if the other spent at least 55
        // bits.
        if (otherBytes > 0) {
            int ownBytes = this.bytes;
            if (ownBytes == 0 || ownBytes > otherBytes) {
                total += 10;
            }
        }
        return total <= other.bits;
    }

    public final CostState withMatch(int newMode, int value) {
        int bits = this.bits;
        EncodedToken token = this.stream;
        int mode = this.mode;
        if (newMode != mode) {
            int latch = ModeTables.LATCH_TABLE[mode][newMode];
            int latchBits = latch >> 16;
            ValueToken latchToken = new ValueToken(token, 0xffff & latch, latchBits);
            bits += latchBits;
            token = latchToken;
        }
        int valueBits;
        // A value costs 4 bits in mode 2 and 5 bits in any other mode, and any open run is dropped
        // by resetting bytes to 0.
        if (newMode == 2) {
            valueBits = 4;
        } else {
            valueBits = 5;
        }
        ValueToken valueToken = new ValueToken(token, value, valueBits);
        return new CostState(valueToken, newMode, 0, bits + valueBits);
    }

    public final CostState withShortMatch(int targetMode, int value) {
        int mode = this.mode;
        int shiftBits;
        if (mode == 2) {
            shiftBits = 4;
        } else {
            shiftBits = 5;
        }
        // A shift keeps the current mode. The shift code costs 4 or 5 bits like a value in the
        // current mode, and the shifted value always costs 5.
        int shift = ModeTables.SHIFT_TABLE[mode][targetMode];
        EncodedToken token = this.stream;
        ValueToken shiftToken = new ValueToken(token, shift, shiftBits);
        ValueToken valueToken = new ValueToken(shiftToken, value, 5);
        return new CostState(valueToken, mode, 0, bits + shiftBits + 5);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode], Integer.valueOf(bits), Integer.valueOf(bytes));
    }
}
