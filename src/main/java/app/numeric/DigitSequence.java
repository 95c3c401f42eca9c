/*
 * Reads a run of decimal digits from part of a string. It returns the digits' value together with
 * the index just past them, or null when no such run exists.
 */
package app.numeric;

public final class DigitSequence {
    public final long value;
    public final int endIndex;

    public DigitSequence(long value, int endIndex) {
        this.value = value;
        this.endIndex = endIndex;
    }

    /**
     * Returns null for an empty or reversed range, for a first character that is not a digit, or
     * once the value exceeds Integer.MAX_VALUE. For example, "42x" read from 0 to 3 gives value 42
     * and endIndex 2.
     */
    public static DigitSequence parse(int startIndex, int endIndex, String source) {
        if (startIndex >= endIndex) return null;
        long offset = 0L;
        int index;
        for (index = startIndex; index < endIndex; ++index) {
            char c = source.charAt(index);
            if (c < '0' || c > '9') {
                break;
            }
            offset = offset * 10L + (long)(c - 48);
            if (offset <= Integer.MAX_VALUE) continue;
            return null;
        }
        if (index == startIndex) {
            return null;
        }
        return new DigitSequence(offset, index);
    }
}
