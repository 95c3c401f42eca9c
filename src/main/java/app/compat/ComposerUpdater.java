/*
 * Bundles a Compose node update helper, a string logger, a kind-driven value check, an
 * interpolation hook and a frame-id filter. The int kind only affects isValid: kind 1 checks that
 * a Double lies in the closed range 0 to 1, and any other kind checks that a Long is not negative.
 * The other methods are independent and share no state.
 */
package app.compat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import metadata.TagDecoder;
import util.Logger;
import validation.ValueValidator;

public final class ComposerUpdater implements ValueValidator, Interpolator, TagDecoder.FrameFilter {
    public final int kind;

    public ComposerUpdater(int kind) {
        this.kind = kind;
    }

    /**
     * Runs three steps in a fixed order: it sets the view configuration on the first composer,
     * enables reusing on the second, then wraps the third in a boxed SkippableUpdater for the
     * caller.
     */
    public static SkippableUpdater updateNode(ComposeUiNode.Companion companion, Composer composer, ViewConfiguration viewConfiguration, Composer composer2, Composer composer3) {
        Updater.set_impl_2(composer, viewConfiguration, companion.getSetViewConfiguration());
        composer2.enableReusing();
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer3));
    }

    /**
     * With number 7, str "retry " and str2 "Net", it passes "Net" as the first argument and "retry
     * 7" as the message.
     */
    public static void logFormatted(int number, String str, String str2) {
        Logger.log(str2, new StringBuilder(str).append(number).toString());
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            case 0: return ((Long) obj).longValue() >= 0;
            // Both ends are inclusive, so 0.0 and 1.0 pass and 1.01 fails.
            case 1: double value = ((Double) obj).doubleValue();
                return value >= 0.0 && value <= 1.0;
            default: return ((Long) obj).longValue() >= 0;
        }
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.g(f);
    }

    // Accepts the COMM and MLLT frame ids
    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        // When version is 2, the fourth character is not compared, so ids starting "COM" or "MLL"
        // pass whatever id3 holds.
        return (((id0 == 'C' && id1 == 'O') && id2 == 'M') && (id3 == 'M' || version == 2)) || (((id0 == 'M' && id1 == 'L') && id2 == 'L') && (id3 == 'T' || version == 2));
    }
}
