/*
 * Bundles several unrelated pieces: float and string helpers, an extractor constructor supplier, a
 * Bundle decoder through ev0, and a mapper that either converts an m32 or serializes a
 * SelectionOverride. It also has a validator whose accepted type depends on kind.
 */
package app.compat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.ironsource.mediationsdk.logger.IronLog;
import com.yandex.mobile.ads.impl.bd0;
import com.yandex.mobile.ads.impl.ev0;
import com.yandex.mobile.ads.impl.m32;
import com.yandex.mobile.ads.impl.tl;
import com.yandex.mobile.ads.impl.u01;

import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.lang.reflect.Constructor;

public final class SelectionBundleFactory implements validation.ValueValidator,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, tl.a_2, bd0, util.Mapper {

    public final int kind;

    public SelectionBundleFactory(int kind) {
        this.kind = kind;
    }

    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // Shifts value by origin, scales it, then adds offset. For example, (5, 1, 2, 3) gives (5
        // - 1) * 2 + 3 = 11.
        return (value - origin) * scale + offset;
    }

    public static String concatWithChar(char suffix, String first, String second) {
        // The output order is first, then second, then the character, even though suffix is the
        // first parameter.
        return new StringBuilder(first).append(second).append(suffix).toString();
    }

    public static String describeFragment(String prefix, Fragment fragment, String suffix) {
        // Uses the fragment's toString, and a null fragment is written as "null".
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static void logVerbose(StringBuilder builder, String first, String second, IronLog log) {
        // Mutates the caller's builder before logging its entire content, not just the two added
        // strings.
        builder.append(first);
        builder.append(second);
        log.verbose(builder.toString());
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 8:
                return u01.f((m32) input);
            default:
                return ((DefaultTrackSelector.SelectionOverride) input).toBundle();
        }
    }

    @Override
    public boolean isValid(Object input) {
        // Kind 0 needs a Double strictly above 0. Other kinds need a Long strictly above 0.
        switch (kind) {
            case 0:
                return (Double) input > 0;
            default:
                return (Long) input > 0L;
        }
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.c();
    }

    @Override
    public tl fromBundle_2(Bundle bundle) {
        return ev0.b(bundle);
    }

}
