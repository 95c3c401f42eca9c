/*
 * Decodes a Label from a Bundle, and isValid accepts any Long of zero or more in either branch, so
 * the variant field changes no result here.
 */
package app.compat;

import android.os.Bundle;

import io.bidmachine.media3.common.Label;

public final class LabelAdapter implements validation.ValueValidator, functions.Transformer {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public LabelAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public Object apply(Object obj) {
        return Label.fromBundle((Bundle) obj);
    }

    @Override
    public boolean isValid(Object _obj) {
        // A null argument is not rejected with false; unboxing it throws NullPointerException.
        switch (this.variant) {
            case 0:
                long _timestampUs = (Long) _obj;
                return _timestampUs >= 0;
            default:
                _timestampUs = (Long) _obj;
                return _timestampUs >= 0;
        }
    }
}
