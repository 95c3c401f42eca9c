/*
 * Holds string helpers and a set of single-method callbacks in one class, and only isValid reads
 * variant. fromBundle rebuilds colour data from a Bundle. apply wraps a Clock in a new
 * DefaultAnalyticsCollector. The remaining overrides forward their arguments to one static helper
 * each.
 */
package app.compat;

import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.FlagSet;
import app.lifecycle.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.yandex.mobile.ads.impl.e30;
import com.yandex.mobile.ads.impl.er;

import io.bidmachine.AdRequest;
import io.bidmachine.utils.lazy.LazyValue;

public final class Strings implements validation.ValueValidator, com.google.android.exoplayer2.f_2.a_2, Interpolator, functions.Transformer, ListenerSet.IterationFinishedEvent, er, LazyValue {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public Strings(int variant) {
        this.variant = variant;
    }

    public static String concat(String first, String second, String third, String fourth) {
        // This is plain concatenation, so a null argument shows up as the text "null".
        return first + second + third + fourth;
    }

    public static String appendLongAndChar(StringBuilder sb, long value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The text is appended first, and then the builder's full contents are reported together with
     * the two ints and the tag.
     */
    public static void appendAndReport(int first, int second, String text, String tag, StringBuilder sb) {
        sb.append(text);
        sg.bigo.ads.common.t.a_2.a(first, second, tag, sb.toString());
    }

    @Override
    public void a(Object obj) {
        ((e30.a_2) obj).a();
    }

    @Override
    public Object apply(Object obj) {
        return new DefaultAnalyticsCollector((Clock) obj);
    }

    @Override
    public boolean isValid(Object _obj) {
        // Variant 0 needs a strictly positive Double, so 0.0 fails; variant 1 accepts a Long of
        // zero or more; any other variant accepts a String with at least one character and rejects
        // the empty string.
        switch (this.variant) {
            case 0:
                double _timestampUs = (Double) _obj;
                return _timestampUs > 0;
            case 1:
                long _timestampUs2 = (Long) _obj;
                return _timestampUs2 >= 0;
            default:
                String str = (String) _obj;
                return str.length() > 0;
        }
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // -1 marks a value that was not stored; a Bundle holding only the space key yields that
        // space with range and transfer both -1, and missing HDR bytes stay null.
        int space = bundle.getInt(video.ColorData.KEY_SPACE, -1);
        int range = bundle.getInt(video.ColorData.KEY_RANGE, -1);
        int transfer = bundle.getInt(video.ColorData.KEY_TRANSFER, -1);
        byte[] byteArray = bundle.getByteArray(video.ColorData.KEY_HDR_INFO);
        return new video.ColorData(space, range, transfer, byteArray);
    }

    @Override
    public Object get() {
        return AdRequest.i();
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float fraction) {
        return Transition.a(fraction);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.n0((AnalyticsListener) obj, flagSet);
    }
}
