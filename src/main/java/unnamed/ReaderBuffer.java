/*
 * Reads characters from a Reader into a circular buffer and records the line and column of each
 * one. A tokenizer can pull characters one at a time with readChar, push some back with backup and
 * read them again, then take the current token's text with getImage or its tail with getSuffix.
 * readChar either replays pushed-back characters or reads fresh input. To make room for fresh
 * input it wraps to the front of the array, or grows the array through expandBuffer, so the
 * characters from tokenStart onward are not overwritten.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class ReaderBuffer {
    public final Reader reader;
    /**
     * Circular store of characters read; lineBuffer and columnBuffer hold the position of the
     * character at the same index.
     */
    public char[] charBuffer;
    public int line;
    public int column;
    /**
     * First index of the current token, which refills must not overwrite; a negative value means
     * no token is held.
     */
    public int tokenStart;
    public int[] lineBuffer;
    public int[] columnBuffer;
    public int bufferSize;
    /**
     * Index of the last character returned; -1 before the first read, so the first readChar lands
     * on index 0.
     */
    public int bufferPos = -1;
    /**
     * cr and lf carry a line break over to the next readChar, which applies it there, so a CR LF
     * pair counts as one break.
     */
    public boolean cr = false;
    public boolean lf = false;
    /**
     * Indexes below maxPos hold valid input; bufferLimit caps how far the next read may fill.
     */
    public int maxPos = 0;
    public int backupCount = 0;
    public int bufferLimit;
    public int tabSize = 1;

    public ReaderBuffer(Reader reader, int startLine, int startColumn, int bufferSize) {
        this.reader = reader;
        this.line = startLine;
        // One less than startColumn, because readChar increments column before recording it, so
        // the first character gets startColumn.
        this.column = startColumn - 1;
        this.bufferSize = bufferSize;
        this.bufferLimit = bufferSize;
        this.charBuffer = new char[bufferSize];
        this.lineBuffer = new int[bufferSize];
        this.columnBuffer = new int[bufferSize];
    }

    /**
     * Grows all three arrays by 2048 and moves the live region, tokenStart through bufferPos, to
     * index 0. With wrapAround the region runs to the array end and continues from 0: for
     * bufferSize 4096, tokenStart 3000 and bufferPos 500, it copies 1096 chars and then 500,
     * leaving maxPos and bufferPos at 1596, where the next read fills.
     */
    public final void expandBuffer(boolean wrapAround) {
        char[] newcharbuffer = new char[(this.bufferSize + 2048)];
        int[] newbufline = new int[(this.bufferSize + 2048)];
        int[] newbufcolumn = new int[(this.bufferSize + 2048)];
        try {
            if (wrapAround) {
                System.arraycopy(this.charBuffer, this.tokenStart, newcharbuffer, 0, this.bufferSize - this.tokenStart);
                System.arraycopy(this.charBuffer, 0, newcharbuffer, this.bufferSize - this.tokenStart, this.bufferPos);
                this.charBuffer = newcharbuffer;
                System.arraycopy(this.lineBuffer, this.tokenStart, newbufline, 0, this.bufferSize - this.tokenStart);
                System.arraycopy(this.lineBuffer, 0, newbufline, this.bufferSize - this.tokenStart, this.bufferPos);
                this.lineBuffer = newbufline;
                System.arraycopy(this.columnBuffer, this.tokenStart, newbufcolumn, 0, this.bufferSize - this.tokenStart);
                System.arraycopy(this.columnBuffer, 0, newbufcolumn, this.bufferSize - this.tokenStart, this.bufferPos);
                this.columnBuffer = newbufcolumn;
                this.maxPos = this.bufferPos + (this.bufferSize - this.tokenStart);
                this.bufferPos = this.maxPos;
            } else {
                System.arraycopy(this.charBuffer, this.tokenStart, newcharbuffer, 0, this.bufferSize - this.tokenStart);
                this.charBuffer = newcharbuffer;
                System.arraycopy(this.lineBuffer, this.tokenStart, newbufline, 0, this.bufferSize - this.tokenStart);
                this.lineBuffer = newbufline;
                System.arraycopy(this.columnBuffer, this.tokenStart, newbufcolumn, 0, this.bufferSize - this.tokenStart);
                this.columnBuffer = newbufcolumn;
                this.maxPos = this.bufferPos - this.tokenStart;
                this.bufferPos = this.maxPos;
            }
        } catch (Throwable t) {
            throw new Error(t.getMessage());
        }
        this.bufferSize += 2048;
        this.bufferLimit = this.bufferSize;
        this.tokenStart = 0;
    }

    /**
     * Returns tokenStart through bufferPos inclusive; when bufferPos has wrapped below tokenStart,
     * for example bufferSize 10, tokenStart 8 and bufferPos 1, it joins indexes 8 and 9 with 0 and
     * 1.
     */
    public final String getImage() {
        if (this.bufferPos >= this.tokenStart) {
            return new String(this.charBuffer, this.tokenStart, (this.bufferPos - this.tokenStart) + 1);
        }
        return new String(this.charBuffer, this.tokenStart, this.bufferSize - this.tokenStart).concat(new String(this.charBuffer, 0, this.bufferPos + 1));
    }

    /**
     * Returns the last len characters ending at bufferPos; when fewer lie at or before bufferPos,
     * the rest come from the array end: bufferSize 10, bufferPos 1 and len 4 copy indexes 8 and 9,
     * then 0 and 1.
     */
    public final char[] getSuffix(int len) {
        char[] ret = new char[len];
        if (this.bufferPos + 1 >= len) {
            System.arraycopy(this.charBuffer, (this.bufferPos - len) + 1, ret, 0, len);
        } else {
            System.arraycopy(this.charBuffer, this.bufferSize - (len - this.bufferPos - 1), ret, 0, (len - this.bufferPos) - 1);
            System.arraycopy(this.charBuffer, 0, ret, (len - this.bufferPos) - 1, this.bufferPos + 1);
        }
        return ret;
    }

    /**
     * Counting the characters in backupCount makes readChar replay them; backup(0) only wraps a
     * negative bufferPos to the array end.
     */
    public final void backup(int amount) {
        this.backupCount += amount;
        this.bufferPos -= amount;
        if (this.bufferPos < 0) {
            this.bufferPos += this.bufferSize;
        }
    }

    public final char readChar() {
        // Replayed characters skip line and column tracking, because their positions are already
        // stored.
        if (this.backupCount > 0) {
            this.backupCount--;
            this.bufferPos++;
            if (this.bufferPos == this.bufferSize) {
                this.bufferPos = 0;
            }
            return this.charBuffer[this.bufferPos];
        }
        this.bufferPos++;
        if (this.bufferPos >= this.maxPos) {
            if (this.maxPos == this.bufferLimit) {
                if (this.bufferLimit == this.bufferSize) {
                    // At the array end: wrap to the front and fill up to tokenStart if more than
                    // 2048 slots lie before it, start over at 0 if no token is held, otherwise
                    // grow the array.
                    if (this.tokenStart > 2048) {
                        this.bufferLimit = this.tokenStart;
                        this.maxPos = 0;
                        this.bufferPos = 0;
                    } else if (this.tokenStart < 0) {
                        this.maxPos = 0;
                        this.bufferPos = 0;
                    } else {
                        expandBuffer(false);
                    }
                } else if (this.bufferLimit > this.tokenStart) {
                    this.bufferLimit = this.bufferSize;
                } else if (this.tokenStart - this.bufferLimit < 2048) {
                    expandBuffer(true);
                } else {
                    this.bufferLimit = this.tokenStart;
                }
            }
            try {
                // End of input closes the reader and is reported as an IOException.
                int count = this.reader.read(this.charBuffer, this.maxPos, this.bufferLimit - this.maxPos);
                if (count == -1) {
                    this.reader.close();
                    throw new IOException();
                }
                this.maxPos += count;
            } catch (IOException io) {
                // Undoing the increment lets a later readChar retry the same slot, and a token
                // with no start is anchored at bufferPos.
                this.bufferPos--;
                backup(0);
                if (this.tokenStart == -1) {
                    this.tokenStart = this.bufferPos;
                }
                throw sneakyThrow(io);
            }
        }
        char c = this.charBuffer[this.bufferPos];
        this.column++;
        // A pending LF starts a new line at column 1; a pending CR does the same unless this
        // character is its LF, which becomes the pending break instead.
        if (this.lf) {
            this.column = 1;
            this.lf = false;
            this.line++;
        } else if (this.cr) {
            this.cr = false;
            if (c == '\n') {
                this.lf = true;
            } else {
                this.column = 1;
                this.line++;
            }
        }
        switch (c) {
            case '\t':
                // Tabs jump to the next multiple of tabSize: with tabSize 4 and column 6 after the
                // increment, 5 + (4 - 1) gives 8; with tabSize 1 the column stays where it is.
                int column = this.column - 1;
                this.column = column + (this.tabSize - (column % this.tabSize));
                break;
            case '\n':
                this.lf = true;
                break;
            case '\r':
                this.cr = true;
                break;
        }
        this.lineBuffer[this.bufferPos] = this.line;
        this.columnBuffer[this.bufferPos] = this.column;
        return c;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
