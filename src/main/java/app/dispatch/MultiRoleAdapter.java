/*
 * Implements several callback interfaces in one class. The int type fixed at construction changes
 * behaviour only in isValid and apply; every other method acts the same for all instances. isValid
 * accepts fractions from 0 to 1 or non-negative longs. apply converts between Bundles and media
 * objects. The rest delegate to static helpers or scale a view from an animator.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.TrackGroup;

import checks.ValueCheck;

import com.yandex.mobile.ads.impl.t01;
import com.yandex.mobile.ads.impl.v60;
import com.yandex.mobile.ads.impl.z60;

import events.ListenerList;

import io.appmetrica.analytics.impl.Sn;
import io.appmetrica.analytics.impl.Un;
import io.bidmachine.media3.common.StreamKey;
import io.bidmachine.media3.datasource.DataSpec;
import io.bidmachine.media3.datasource.cache.CacheKeyFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import listeners.EventListener;

import mapping.ValueMapper;

import org.json.JSONObject;

public final class MultiRoleAdapter implements
        ValueCheck,
        ValueMapper,
        ListenerList.Event,
        com.google.android.material.internal.l.a_2,
        z60,
        Un,
        CacheKeyFactory
{
    public final int type;

    public MultiRoleAdapter(int type) {
        this.type = type;
    }

    public MultiRoleAdapter(EventListener.Events events) {
        this.type = 5;
    }

    @Override
    public void invoke(Object value) {
        ((EventListener) value).getClass();
    }

    /**
     * Copies m first, so later changes to m do not show through the returned read-only map; a null
     * m throws NullPointerException.
     */
    public static Map unmodifiableCopy(HashMap m) {
        return Collections.unmodifiableMap(new HashMap<>(m));
    }

    @Override
    public JSONObject a(JSONObject first, JSONObject second) {
        return Sn.a(first, second);
    }

    @Override
    public void c(View view, ValueAnimator animation) {
        // The animator must yield Float values; both axes take the same value, so 0.5 halves the
        // view's width and height together.
        Float value = (Float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }

    public void release(Object entry) {
        ((com.google.android.exoplayer2.source.p_2.b_2) entry).b.release();
    }

    @Override
    public boolean isValid(Object input) {
        switch (type) {
            default:
            // Type 0 and every type other than 1 accept a Double in the closed range 0.0 to 1.0;
            // NaN fails both comparisons and is rejected.
            case 0: {
                double value = (Double) input;
                return (value >= 0.0 && value <= 1.0);
            }
            case 1:
                // Type 1 accepts any non-negative Long, zero included.
                return (Long) input >= 0;
        }
    }

    @Override
    public Object apply(Object input) {
        switch (type) {
            // Only type 4 decodes a Bundle into a TrackGroup; every other type encodes a StreamKey
            // into a Bundle, so the direction depends on how the instance was built.
            case 4:
                return TrackGroup.fromBundle((Bundle) input);
            default:
                return ((StreamKey) input).toBundle();
        }
    }

    @Override
    public v60[] a() {
        return t01.c();
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }
}
