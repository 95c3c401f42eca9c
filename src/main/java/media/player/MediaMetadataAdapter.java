/*
 * Collects several small callbacks behind one class, with kind choosing the branch wherever an
 * interface method has more than one. It converts tracks or subtitle configurations, tests that a
 * Long is non-negative, rebuilds a format group from a Bundle and drives a view's alpha from an
 * animator. Two static helpers do int arithmetic and build a class-name string. Constructing with
 * event data always sets kind to 6.
 */
package media.player;

import tracks.FormatGroup;

import checks.Condition;

import events.EventData;

import utils.BundleLists;
import utils.ListenerList;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import listeners.EventListener;

import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.n_2;
import com.google.android.material.internal.l;
import com.google.common.collect.d;
import com.google.common.collect.e;
import com.google.common.collect.m_2;
import com.yandex.mobile.ads.impl.nh0;
import com.yandex.mobile.ads.impl.t01;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;

import java.util.ArrayList;

import app.mapper.Mapper;

public final class MediaMetadataAdapter implements f_2.a_2, Mapper, Condition, ListenerList.Event, l.a_2, nh0.a_2 {

    // Selects which behaviour this shared implementation provides.
    public final int kind;

    public MediaMetadataAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Computes (value * multiplier + offset) * scale in int arithmetic, so overflow wraps
     * silently. For example, (2, 3, 1, 4) gives (6 + 1) * 4 = 28.
     */
    public static int multiplyAdd(int value, int multiplier, int offset, int scale) {
        return (value * multiplier + offset) * scale;
    }

    public static String classNameWithSuffix(Number number, String suffix) {
        // For example, an Integer with suffix "#x" gives "java.lang.Integer#x".
        return number.getClass().getName().concat(suffix);
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return t01.d(first, second, third, fourth, fifth);
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 4:
                return Mp4Extractor.c((Track) obj);
            default:
                return ((MediaItem.SubtitleConfiguration) obj).toBundle();
        }
    }

    @Override
    public void c(View view, ValueAnimator valueAnimator) {
        // The animator's current value must be a Float, or the cast throws before the alpha is
        // set.
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public boolean test(Object obj) {
        switch (kind) {
            case 2:
                // Zero passes; only negative values fail.
                return ((Long) obj).longValue() >= 0;
            default:
                return ((Long) obj).longValue() >= 0;
        }
    }

    @Override
    public f_2 fromBundle(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(FormatGroup.KEY_FORMATS);
        d formats;
        // Without a formats list the fallback collection m_2.f is used instead; otherwise each
        // bundled entry is rebuilt through n_2.q0.
        if (parcelableArrayList == null) {
            e.b_2 iterator = e.c;
            formats = m_2.f;
        } else {
            formats = BundleLists.fromBundleList(n_2.q0, parcelableArrayList);
        }

        // The two-argument getString returns the given default when the id is absent, so the group
        // is never built with a null id.
        return new FormatGroup(bundle.getString(FormatGroup.KEY_ID, ""), (n_2[]) formats.toArray(new n_2[0]));
    }

    @Override
    public void invoke(Object obj) {
        ((EventListener) obj).getClass();
    }

    public MediaMetadataAdapter(EventListener.EventInfo eventInfo, EventData eventData) {
        this.kind = 6;
    }
}
