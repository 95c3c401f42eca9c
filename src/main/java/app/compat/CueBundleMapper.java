/*
 * Collects a Compose density lookup, a string builder, an interpolation hook, a kind-driven value
 * check and a kind-driven bundle mapper. Kind 5 makes apply read a Timeline.Window from a Bundle,
 * while any other kind turns a Cue into a serializable Bundle. isValid checks a non-negative Long
 * for kind 0 and a non-negative Double for every other kind.
 */
package app.compat;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.Cue;

import app.mapper.Mapper;
import validation.ValueValidator;

public final class CueBundleMapper implements ValueValidator, Interpolator, Mapper {
    public final int kind;

    public CueBundleMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Opens a replaceable group with the given key before reading LocalDensity, so the caller must
     * close that group afterwards to keep the composer's groups balanced.
     */
    public static Object consumeDensity(Composer composer, int key) {
        composer.startReplaceableGroup(key);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.b(f);
    }

    /**
     * buildString(42, "t=", "ms") returns "t=42ms".
     */
    public static String buildString(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2).toString();
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            case 0: return (((Long) obj).longValue() >= 0);
            default: return (((Double) obj).doubleValue() >= 0.0);
        }

    }

    @Override
    public Object apply(Object obj) {
        // The input must be a Bundle for kind 5 and a Cue otherwise, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 5: return Timeline.Window.fromBundle((Bundle) obj);
            default: return ((Cue) obj).toSerializableBundle();
        }
    }
}
