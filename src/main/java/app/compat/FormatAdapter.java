/*
 * Decodes a Format from a Bundle and checks that numbers are not negative, with variant choosing
 * which number type is checked; the static helper appends a boolean and a character to a builder
 * and returns the builder's whole text.
 */
package app.compat;

import android.os.Bundle;

import androidx.media3.common.Format;

public final class FormatAdapter implements validation.ValueValidator, functions.Transformer {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public FormatAdapter(int variant) {
        this.variant = variant;
    }

    public static String appendBooleanAndChar(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public Object apply(Object obj) {
        return Format.fromBundle((Bundle) obj);
    }

    @Override
    public boolean isValid(Object _obj) {
        // Variant 0 expects a Long and any other variant a Double; both accept zero, so 0L and 0.0
        // pass while -1 fails.
        switch (this.variant) {
            case 0:
                long _appMetricaInitializationTimeoutSeconds = (Long) _obj;
                return _appMetricaInitializationTimeoutSeconds >= 0;
            default:
                double _timestampUs = (Double) _obj;
                return _timestampUs >= 0;
        }
    }
}
