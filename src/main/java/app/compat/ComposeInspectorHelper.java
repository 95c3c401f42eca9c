/*
 * Groups small helpers behind one int kind: isValid checks a number's range according to kind, and
 * fromBundle_2 hands a Bundle straight on. The static helpers convert dp to pixels, build strings
 * and record a Dp inspector property.
 */
package app.compat;

import android.os.Bundle;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import com.yandex.mobile.ads.impl.a32;
import com.yandex.mobile.ads.impl.tl;

import validation.Validator;

public final class ComposeInspectorHelper implements tl.a_2, Validator {

    /**
     * Selects the isValid branch. Kind 0 needs a non-negative boxed Long, and any other value
     * needs a boxed Double in [0, 1].
     */
    public final int kind;

    public ComposeInspectorHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public tl fromBundle_2(Bundle bundle) {
        return a32.d.b(bundle);
    }

    @Override
    public boolean isValid(Object o) {
        return switch (kind) {
            case 0 -> (long) o >= 0;
            // Example: kind 1 with 0.5 gives true and with 1.5 gives false. An argument of the
            // wrong box type makes the cast throw ClassCastException.
            default -> (double) o >= 0 && (double) o <= 1;
        };
    }

    public static int dpToPx(float dp) {
        return com.mbridge.msdk.foundation.tools.t0_2.a(com.mbridge.msdk.foundation.controller.c.n().d(), dp);
    }

    public static int lengthPlus(int base, String text) {
        // String.valueOf turns null into "null", so a null text adds 4: lengthPlus(2, null)
        // returns 6.
        return String.valueOf(text).length() + base;
    }

    public static ValueElementSequence putDpProperty(float value, ValueElementSequence propertyHolder, String name, InspectorInfo info) {
        propertyHolder.set(name, Dp.box_impl(value));
        // Returns info's own property sequence, which is not necessarily the propertyHolder that
        // received the value.
        return info.getProperties();
    }

    public static String concatFour(int number, String first, String second, String third) {
        // The number goes between first and second: concatFour(7, "a", "b", "c") gives "a7bc", and
        // a null first throws NullPointerException.
        return new StringBuilder(first).append(number).append(second).append(third).toString();
    }
}
