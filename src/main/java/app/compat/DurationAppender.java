/*
 * Packs several unrelated single-method callbacks into one class, and the int variant picks how
 * apply, isValid and invoke behave. Every other override ignores variant and forwards its argument
 * to one static helper. The two-argument constructor ignores both arguments and fixes variant to
 * 6, which sends invoke down its playback-listener branch. The static helpers only build strings
 * or hash values for callers and never read instance state.
 */
package app.compat;

import android.os.Bundle;

import androidx.media3.common.StreamKey;

import com.yandex.mobile.ads.impl.v60;
import com.yandex.mobile.ads.impl.z60;

import io.bidmachine.Function;
import io.bidmachine.ads.networks.nast.NastParams;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.MediaParserExtractorAdapter;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.util.Executable;

import java.util.Map;

public final class DurationAppender implements validation.ValueValidator, functions.Transformer, mediautil.ListenerList.Event, z60, Function, ListenerSet.Event, ProgressiveMediaExtractor.Factory, Executable {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public DurationAppender(int variant) {
        this.variant = variant;
    }

    public DurationAppender(ads.mediation2.PlaybackListener.EventContext eventContext, source.LoadInfo loadInfo) {
        // Both arguments are dropped and only variant 6 is kept, so apply takes its default branch
        // and invoke takes its listener branch.
        this.variant = 6;
    }

    public static int hashStep(Map map, int offset, int factor) {
        // The arithmetic is int and wraps on overflow; for example, a map hashing to 10 with
        // offset 1 and factor 31 gives (10 + 1) * 31 = 341.
        return (map.hashCode() + offset) * factor;
    }

    public static StringBuilder wrapNumber(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static void appendLabeledLong(StringBuilder sb, String label, long value, String suffix) {
        sb.append(label);
        sb.append(value);
        sb.append(suffix);
    }

    @Override // com.yandex.mobile.ads.impl.z60
    public v60[] a() {
        return com.yandex.mobile.ads.impl.bb_2.b();
    }

    @Override
    public Object apply(Object obj) {
        // Only variant 3 decodes a stream key, and the argument must then be a Bundle; every other
        // variant, 6 included, hands the object to the default conversion.
        switch (this.variant) {
            case 3:
                return StreamKey.fromBundle((Bundle) obj);
            default:
                return NastParams.a(obj);
        }
    }

    @Override // io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }

    @Override
    public boolean isValid(Object _obj) {
        // Both branches accept a Long of zero or more, so 0L passes and -1L fails; a non-Long
        // argument throws ClassCastException, and null throws NullPointerException on unboxing.
        switch (this.variant) {
            case 0:
                long _appMetricaInitializationTimeoutSeconds = (Long) _obj;
                return _appMetricaInitializationTimeoutSeconds >= 0;
            default:
                _appMetricaInitializationTimeoutSeconds = (Long) _obj;
                return _appMetricaInitializationTimeoutSeconds >= 0;
        }
    }

    @Override
    public void execute(Object obj) {
        ((io.bidmachine.rendering.internal.r_2) obj).m();
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object object) {
        switch (this.variant) {
            // Variant 6 touches the listener only through getClass, which throws on null and
            // otherwise has no effect; any other variant must receive a Player.Listener and
            // reports a rendered first frame.
            case 6:
                ((ads.mediation2.PlaybackListener) object).getClass();
                return;
            default:
                ((Player.Listener) object).onRenderedFirstFrame();
                return;
        }
    }
}
