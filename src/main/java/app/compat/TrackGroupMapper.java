/*
 * Converts a track group to a Bundle and validates numbers according to an int kind. Two static
 * helpers handle Compose layout and text styling. rememberTopStartPolicy remembers a top-start box
 * measure policy, then opens a replaceable group that the caller must later close.
 */
package app.compat;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.media3.common.Tracks;

import app.mapper.Mapper;
import validation.Validator;

public final class TrackGroupMapper implements Mapper, Validator {

    public final int kind;

    public TrackGroupMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        return ((Tracks.Group) o).toBundle();
    }

    @Override
    public boolean isValid(Object o) {
        // Kind 0 needs a non-negative boxed Long; any other kind needs a boxed Double between 0
        // and 1 inclusive.
        return switch (kind) {
            case 0 -> (long) o >= 0;
            default -> (double) o >= 0 && (double) o <= 1;
        };
    }

    public static MeasurePolicy rememberTopStartPolicy(Alignment.Companion companion, boolean propagateMinConstraints, Composer composer, int changed, int groupKey) {
        // The policy is remembered before the new group starts, so it belongs to the caller's
        // enclosing group.
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(groupKey);
        return policy;
    }

    public static void applyUnderline(SpannableStringBuilder ssb, int s, int e, int i) {
        // s and e are start and end offsets and i the span flags, all passed straight to setSpan;
        // offsets outside the text make setSpan throw.
        ssb.setSpan(new UnderlineSpan(), s, e, i);
    }
}
