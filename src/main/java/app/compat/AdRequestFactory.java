/*
 * Groups several unrelated single-method helpers under one class, where the int kind given at
 * construction picks the branch inside get and isValid. isValid treats kind 1 as a check on a
 * Double and every other kind as a check on a Long, so callers must pass the boxed type that
 * matches the kind. The static appendMap and appendFloat helpers only build strings and use no
 * instance state.
 */
package app.compat;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.yandex.mobile.ads.impl.bd0;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.ro;

import io.bidmachine.AdRequest$c;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;

import validation.ValueValidator;

public final class AdRequestFactory implements ValueValidator, Interpolator, bd0, LazyValue {
    public final int kind;

    public AdRequestFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Every kind, including any unexpected value, takes the default branch, so the result does
        // not depend on kind.
        switch (this.kind) {
            default: return AdRequest$c.a();
        }
    }

    /**
     * Returns the builder's whole content, not only the appended part: a builder holding "m=" with
     * map {a=1} and ')' gives "m={a=1})".
     */
    public static String appendMap(StringBuilder sb, Map map, char suffix) {
        sb.append(map);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public boolean isValid(Object obj) {
        // Unboxing a null argument throws NullPointerException, and a mismatched boxed type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: return ((Long) obj).longValue() >= 0;
            case 1: return ((Double) obj).doubleValue() >= 0.0;
            default: return ((Long) obj).longValue() >= 0;
        }
    }

    /**
     * Appending 1.5f and 's' to an empty builder gives "1.5s".
     */
    public static String appendFloat(StringBuilder sb, float f, char suffix) {
        sb.append(f);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.c(f);
    }

    @Override
    public Object apply(Object obj) {
        return new hy((ro) obj);
    }
}
