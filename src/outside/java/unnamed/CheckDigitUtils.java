/*
 * Holds fixed bar-width tables for digits and guards, and computes and checks a weighted mod-10
 * check digit over a string of digits. The static block fills REVERSED_DIGIT_PATTERNS once at
 * class load. hasValidCheckDigit splits off the last character and compares it with
 * computeCheckDigit over the rest.
 */
package unnamed;

public abstract class CheckDigitUtils extends AppContextHolder {
    public static final int[] startGuard = {1, 1, 1};
    public static final int[] centerGuard = {1, 1, 1, 1, 1};
    public static final int[] endGuard = {1, 1, 1, 1, 1, 1};
    /**
     * Each row lists four widths for one of the digits 0 to 9, and every row sums to 7.
     */
    public static final int[][] DIGIT_PATTERNS = {{3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2}, {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    // Entries 0..9 are the digit patterns, entries 10..19 the same patterns reversed
    public static final int[][] REVERSED_DIGIT_PATTERNS = new int[20][];

    static {
        // Indices 0..9 hold the same row arrays as DIGIT_PATTERNS, not copies of them.
        System.arraycopy(DIGIT_PATTERNS, 0, REVERSED_DIGIT_PATTERNS, 0, 10);

        for (int patternIndex = 10; patternIndex < 20; patternIndex++) {
            int[] pattern = DIGIT_PATTERNS[patternIndex - 10];
            int[] reversed = new int[pattern.length];
            for (int position = 0; position < pattern.length; position++) {
                // Reverses one row: digit 0's {3,2,1,1} becomes {1,1,2,3} at index 10.
                reversed[position] = pattern[pattern.length - position - 1];
            }
            REVERSED_DIGIT_PATTERNS[patternIndex] = reversed;
        }
    }

    public static boolean hasValidCheckDigit(CharSequence text) {
        int length = text.length();
        // Empty input is invalid. A non-digit last character gives -1 from Character.digit, which
        // never matches a result in 0..9.
        if (length != 0) {
            int lastIndex = length - 1;
            int checkDigit = Character.digit(text.charAt(lastIndex), 10);
            if (computeCheckDigit(text.subSequence(0, lastIndex)) == checkDigit) {
                return true;
            }
        }

        return false;
    }

    public static int computeCheckDigit(CharSequence text) {
        try {
            int length = text.length();
            int sum = 0;

            int position;
            int digit;
            // The rightmost digit and every second one to its left are summed and weighted by 3,
            // and the rest by 1. Any character outside '0'..'9' throws InvalidFormatException, and
            // a fresh instance is made only when captureStackTrace is set.
            for (position = length - 1; position >= 0; position -= 2) {
                digit = text.charAt(position) - 48;
                if (digit < 0 || digit > 9) {
                    throw DecodeException.captureStackTrace ? new InvalidFormatException() : InvalidFormatException.INSTANCE;
                }

                sum += digit;
            }

            sum *= 3;

            for (position = length - 2; position >= 0; position -= 2) {
                digit = text.charAt(position) - 48;
                if (digit < 0 || digit > 9) {
                    throw DecodeException.captureStackTrace ? new InvalidFormatException() : InvalidFormatException.INSTANCE;
                }

                sum += digit;
            }

            // Example: for "12", 2*3 + 1 = 7 and (1000 - 7) % 10 = 3, so "123" passes
            // hasValidCheckDigit.
            return (1000 - sum) % 10;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
