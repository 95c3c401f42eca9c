/*
 * Supplies tab view creation, a Bundle-to-TrackSelectionOverride mapper, a SampleQueue consumer,
 * an array factory and a Double range check. Both branches of isValid accept only a Double from 0
 * to 1 inclusive, so kind does not change any result. The two static helpers add a size to two
 * others and start a StringBuilder from a string.
 */
package app.compat;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.zzck;
import com.yandex.mobile.ads.impl.v60;
import com.yandex.mobile.ads.impl.yk1;
import com.yandex.mobile.ads.impl.z60;

import io.bidmachine.media3.common.TrackSelectionOverride;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.SampleQueue;

import app.mapper.Mapper;
import validation.ValueValidator;

public final class TrackOverrideFactory implements ValueValidator, com.yandex.div.internal.widget.tabs.j_2, z60, Mapper, Consumer {
    public final int kind;

    public TrackOverrideFactory(int kind) {
        this.kind = kind;
    }

    public static int sumSizes(int value, int size2, int size3) {
        // The first term is computed from value, and the two sizes are added to it unchanged.
        return zzck.zzw(value) + size2 + size3;
    }

    public static StringBuilder newBuilder(String res) {
        // Returns the builder rather than a String, so callers can keep appending to it.
        return new StringBuilder().append( res );
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            case 0: {
                double value = ((Double) obj).doubleValue();
                // 0.0 and 1.0 pass, while -0.1 and 1.5 fail; a null input throws
                // NullPointerException on unboxing.
                return value >= 0.0 && value <= 1.0;
            }
            default: {
                double value = ((Double) obj).doubleValue();
                return value >= 0.0 && value <= 1.0;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        return TrackSelectionOverride.fromBundle((Bundle) obj);
    }

    @Override
    public void accept(Object obj) {
        // The input must be a SampleQueue.c, or the cast throws ClassCastException.
        SampleQueue.c item = (SampleQueue.c)obj;
        SampleQueue.a(item);
    }

    @Override
    public com.yandex.div.internal.widget.tabs.u_2.a_2 a(ViewGroup viewGroup, androidx.media3.exoplayer.analytics.J_2 source, com.applovin.impl.sdk.nativeAd.d nativeAd) {
        // Builds the same kind of result as the matching method in TabViewFactory, but from a
        // different class.
        return new com.yandex.div.internal.widget.tabs.k_2(viewGroup, source, nativeAd);
    }

    @Override
    public v60[] a() {
        return yk1.b();
    }

}
