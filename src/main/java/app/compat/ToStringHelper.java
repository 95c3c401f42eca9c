/*
 * Supplies a Long converter, a DRM keys-restored consumer, a MediaPeriod mapper, a validator keyed
 * on kind, and a frame filter. It also holds static helpers for an affine index, a remembered
 * Compose colour state, and string building.
 */
package app.compat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import io.bidmachine.media3.exoplayer.source.MediaPeriod;

public final class ToStringHelper implements validation.ValueValidator, Consumer, com.applovin.impl.k3_2.a_2,
        util.Mapper, tags.TagDecoder.FrameFilter {

    public final int kind;

    public ToStringHelper(int kind) {
        this.kind = kind;
    }

    public static int computeAffineIndex(int base, int offset, int stride, int shift, int scale) {
        // For example, (2, 1, 4, 3, 2) gives ((2 + 1) * 4 + 3) * 2 = 30. Int overflow wraps.
        return ((base + offset) * stride + shift) * scale;
    }

    @Override
    public Object a(Object input) {
        return com.applovin.impl.m3_2.c((Long) input);
    }

    @Override
    public void accept(Object input) {
        ((DrmSessionEventListener.EventDispatcher) input).drmKeysRestored();
    }

    @Override
    public Object apply(Object input) {
        return io.bidmachine.media3.exoplayer.source.m_2.a((MediaPeriod) input);
    }

    @Override
    public boolean isValid(Object input) {
        switch (kind) {
            case 0:
                return (Long) input >= 0L;
            default:
                double value = (Double) input;
                return 0.0 <= value && value <= 1.0;
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Returns false for every set of arguments.
        return false;
    }

    public static State rememberColorState(long color, Composer composer, int changed) {
        // The colour is boxed, then remembered so the state always holds the latest value.
        // endReplaceableGroup closes a group, so the caller must have opened a replaceable group
        // on this composer first.
        State state = SnapshotStateKt.rememberUpdatedState(Color.box_impl(color), composer, changed);
        composer.endReplaceableGroup();
        return state;
    }

    public static String appendLongAndSuffix(StringBuilder builder, long value, String message) {
        builder.append(value);
        builder.append(message);
        return builder.toString();
    }

}
