/*
 * Parses a decimal float from a substring without allocating: an optional sign, digits with at
 * most one dot, and an optional exponent. Significant digits are gathered into a long, and the
 * decimal exponent is applied once at the end using the power tables. The position field is left
 * where parsing stopped, so a caller can see how much was consumed. NaN signals any failure.
 */
package app.numeric;

public final class FloatParser {
    /**
     * Reset to start on each call and advanced as characters are consumed. After a call it holds
     * the index of the first character that was not used.
     */
    public int position;

    /**
     * Float powers of ten from 1 to 1e38, indexed by a positive exponent. The range check before
     * scaling keeps that index within 0 to 38.
     */
    public static final float[] positivePowers = new float[]{1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f, 100000.0f, 1000000.0f, 1.0E7f, 1.0E8f, 1.0E9f, 1.0E10f, 1.0E11f, 1.0E12f, 1.0E13f, 1.0E14f, 1.0E15f, 1.0E16f, 1.0E17f, 1.0E18f, 1.0E19f, 1.0E20f, 1.0E21f, 1.0E22f, 1.0E23f, 1.0E24f, 1.0E25f, 1.0E26f, 1.0E27f, 1.0E28f, 1.0E29f, 1.0E30f, 1.0E31f, 1.0E32f, 1.0E33f, 1.0E34f, 1.0E35f, 1.0E36f, 1.0E37f, 1.0E38f};
    /**
     * Indexed by the negated exponent. Exponents below -38 are first scaled into range, so the
     * index never exceeds 38.
     */
    public static final float[] negativePowers = new float[]{1.0f, 0.1f, 0.01f, 0.001f, 1.0E-4f, 1.0E-5f, 1.0E-6f, 1.0E-7f, 1.0E-8f, 1.0E-9f, 1.0E-10f, 1.0E-11f, 1.0E-12f, 1.0E-13f, 1.0E-14f, 1.0E-15f, 1.0E-16f, 1.0E-17f, 1.0E-18f, 1.0E-19f, 1.0E-20f, 1.0E-21f, 1.0E-22f, 1.0E-23f, 1.0E-24f, 1.0E-25f, 1.0E-26f, 1.0E-27f, 1.0E-28f, 1.0E-29f, 1.0E-30f, 1.0E-31f, 1.0E-32f, 1.0E-33f, 1.0E-34f, 1.0E-35f, 1.0E-36f, 1.0E-37f, 1.0E-38f};

    public final float parseFloat(String input, int start, int end) {
        this.position = start;
        if (start >= end) {
            return Float.NaN;
        }
        boolean negative = false;
        switch (input.charAt(start)) {
            case '+': {
                ++this.position;
                break;
            }
            case '-': {
                negative = true;
                ++this.position;
                break;
            }
        }
        int numberStart = this.position;
        long value = 0L;
        int digitCount = 0;
        // zeros after the first significant digit, multiplied in only when another non-zero digit follows
        int trailingZeros = 0;
        // Counts zeros before the first non-zero digit, including those after a dot. In "0.05" it
        // reaches 2.
        int leadingZeros = 0;
        boolean seenDot = false;
        // Offset of the dot from the first character after any sign.
        int dotPosition = 0;
        for (; this.position < end; ++this.position) {
            char c = input.charAt(this.position);
            if (c == '0') {
                if (digitCount == 0) {
                    ++leadingZeros;
                } else {
                    ++trailingZeros;
                }
                continue;
            }
            if (c >= '1' && c <= '9') {
                // Pending zeros are multiplied into the value only when a non-zero digit arrives,
                // so trailing zeros of an integer part stay in the exponent. For example, "1200"
                // keeps value 12 with trailingZeros 2.
                int pendingDigits = digitCount + trailingZeros;
                for (; trailingZeros > 0; --trailingZeros) {
                    // 922337203685477580 is Long.MAX_VALUE / 10, so multiplying any value at or
                    // below it by 10 cannot overflow.
                    if (value > 922337203685477580L) {
                        return Float.NaN;
                    }
                    value *= 10L;
                }
                if (value > 922337203685477580L) {
                    return Float.NaN;
                }
                value = value * 10L + (long)(c - 48);
                digitCount = pendingDigits + 1;
                // Adding the digit after the bound check can still overflow by at most 9, and the
                // sign flip catches that case.
                if (value < 0L) {
                    return Float.NaN;
                }
                continue;
            }
            // A second dot ends the number, just as any other non-digit does.
            if (c == '.' && !seenDot) {
                dotPosition = this.position - numberStart;
                seenDot = true;
                continue;
            }
            break;
        }
        if (seenDot && this.position == 1 + dotPosition) {
            return Float.NaN;
        }
        // Only zeros were read, as in "000" or "0.0", so the result is treated as one digit with
        // value 0. Reading no digits at all is an error.
        if (digitCount == 0) {
            if (leadingZeros == 0) {
                return Float.NaN;
            }
            digitCount = 1;
        }
        // With a dot, the exponent is the dot's offset minus the leading zeros and the digits held
        // in value. For example, "12.5" gives 2 - 0 - 3 = -1, meaning 125 × 10^-1, and "0.05"
        // gives 1 - 2 - 1 = -2. Zeros after the last non-zero digit are never counted, so "1.50"
        // parses as 15 × 10^-1.
        int exponent = seenDot ? dotPosition - leadingZeros - digitCount : trailingZeros;
        if (this.position < end) {
            char e = input.charAt(this.position);
            if (e == 'E' || e == 'e') {
                boolean negativeExponent = false;
                boolean noExponent = false;
                ++this.position;
                if (this.position == end) {
                    return Float.NaN;
                }
                switch (input.charAt(this.position)) {
                    case '-': {
                        negativeExponent = true;
                        ++this.position;
                        break;
                    }
                    case '+': {
                        ++this.position;
                        break;
                    }
                    case '0': 
                    case '1': 
                    case '2': 
                    case '3': 
                    case '4': 
                    case '5': 
                    case '6': 
                    case '7': 
                    case '8': 
                    case '9': {
                        break;
                    }
                    default: {
                        // not an exponent: leave the position on the 'e'
                        --this.position;
                        noExponent = true;
                        break;
                    }
                }
                if (!noExponent) {
                    int exponentStart = this.position;
                    int exponentValue = 0;
                    while (this.position < end) {
                        char c = input.charAt(this.position);
                        if (c < '0' || c > '9') {
                            break;
                        }
                        // Keeping the value at or below (Integer.MAX_VALUE - 9) / 10 guarantees
                        // that the next multiply-and-add stays inside int.
                        if (exponentValue > (Integer.MAX_VALUE - 9) / 10) {
                            return Float.NaN;
                        }
                        exponentValue = exponentValue * 10 + (c - 48);
                        ++this.position;
                    }
                    // Rejects an exponent sign that has no digits after it, as in "1e+".
                    if (this.position == exponentStart) {
                        return Float.NaN;
                    }
                    if (negativeExponent) {
                        exponent -= exponentValue;
                    } else {
                        exponent += exponentValue;
                    }
                }
            }
        }
        // digitCount + exponent is the number of digits before the decimal point, which roughly
        // bounds the magnitude. Values outside about 1e39 down to 1e-44 are rejected before any
        // scaling, and this check also keeps positive exponents at 38 or below.
        if (digitCount + exponent > 39 || digitCount + exponent < -44) {
            return Float.NaN;
        }
        // The long is rounded when it needs more than 24 significant bits.
        float floatValue = value;
        // A zero value skips scaling, so the sign step below yields 0.0 or -0.0.
        if (value != 0L) {
            if (exponent > 0) {
                floatValue *= positivePowers[exponent];
            } else if (exponent < 0) {
                // Each step multiplies in double by 1e-20 and raises the exponent by 20. For
                // example, an exponent of -45 becomes -25 after one step and then uses
                // negativePowers[25].
                while (exponent < -38) {
                    floatValue = (float)((double)floatValue * 1.0E-20);
                    exponent += 20;
                }
                floatValue *= negativePowers[-exponent];
            }
        }
        if (negative) {
            return -floatValue;
        }
        return floatValue;
    }
}
