/*
 * Groups a track and subtitle converter, validators, and small view and JSON callbacks in one
 * class, with variant choosing the apply and isValid behaviour. The JSON merge and the view
 * callback forward to or act on their arguments directly. classKeyedMap and joinToBuilder are
 * static builders for callers.
 */
package app.compat;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.TrackGroup;

import io.appmetrica.analytics.impl.Rn;
import io.appmetrica.analytics.impl.Un;
import io.bidmachine.media3.common.MediaItem;

import java.util.HashMap;

import org.json.JSONObject;

public final class TrackAdapter implements validation.ValueValidator, functions.Transformer, mediautil.ListenerList.Event, com.google.android.material.internal.l.a_2, Un {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public TrackAdapter(int variant) {
        this.variant = variant;
    }

    public TrackAdapter(ads.mediation2.PlaybackListener.EventContext eventContext) {
        // The listener context is ignored, and variant 5 makes apply decode a subtitle
        // configuration and isValid use the Long check.
        this.variant = 5;
    }

    public static StringBuilder joinToBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static HashMap classKeyedMap(Class cls, encoding.TypeEncoder encoder) {
        HashMap hashMap = new HashMap<>();
        // The map holds exactly one entry, keyed by the class object, and callers may add further
        // entries to it.
        hashMap.put(cls, encoder);
        return hashMap;
    }

    @Override // io.appmetrica.analytics.impl.Un
    public JSONObject a(JSONObject jSONObject, JSONObject other) {
        return Rn.a(jSONObject, other);
    }

    @Override
    public Object apply(Object obj) {
        // Variant 4 serialises a TrackGroup to a Bundle; every other variant treats the input as a
        // Bundle and decodes a subtitle configuration from it.
        switch (this.variant) {
            case 4:
                return ((TrackGroup) obj).toBundle();
            default:
                return MediaItem.SubtitleConfiguration.fromBundle((Bundle) obj);
        }
    }

    @Override // com.google.android.material.internal.l.a_2
    public void c(View view, ValueAnimator valueAnimator) {
        // The animator must produce Float values; each update moves the view vertically to the
        // current animated value.
        view.setTranslationY((Float) valueAnimator.getAnimatedValue());
    }

    @Override
    public boolean isValid(Object _obj) {
        // Variant 0 accepts a Double from 0 to 1 inclusive, so 0.5 passes and 2.0 fails; other
        // variants accept a Long of zero or more, so 2L passes.
        switch (this.variant) {
            case 0:
                double _timestampUs = (Double) _obj;
                return _timestampUs >= 0 && _timestampUs <= 1;
            default:
                long _timestampUs2 = (Long) _obj;
                return _timestampUs2 >= 0;
        }
    }

    @Override
    public void invoke(Object object) {
        ((ads.mediation2.PlaybackListener) object).getClass();
    }
}
