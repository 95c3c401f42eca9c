/*
 * Lets one class serve several callback interfaces from media and ad libraries, with the kind
 * value choosing the branch in apply, d and fromBundle. fromBundle rebuilds one of two media
 * objects from a Bundle, replacing missing arrays with empty ones and requiring the URI. d checks
 * a boxed number against a range, apply converts an item through one of two static helpers, and e
 * starts a guarded setup call when it is enabled. createExtractors ignores kind, and invoke only
 * type-checks its argument.
 */
package app.media;

import W5.p_2;

import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;

import com.applovin.impl.u2_2;
import com.applovin.impl.y4;
import com.facebook.internal.I_2;
import com.facebook.internal.k_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import f5.e;

import h5.i_2;
import h5.m_2;

import io.bidmachine.media3.common.util.Log;

import java.util.ArrayList;
import java.util.Objects;

import jd.o_2;

public final class MediaBundleHelper implements
        f_2.a_2,
        o_2,
        p_2.a_2,
        Function,
        k_2.a_2,
        m_2 {
    // Selects which of the implemented callbacks this instance serves.
    public final int kind;

    public MediaBundleHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Both parameters are ignored; this constructor only fixes kind at 6, which matches no
     * explicit case, so every kind switch in this class takes its default branch for such
     * instances.
     */
    public MediaBundleHelper(c5.b_2.a_2 event, e payload) {
        this.kind = 6;
    }

    public static String concatWithPrefix(Object value, String prefix) {
        // Puts the prefix first and then the value; append(Object) goes through String.valueOf, so
        // a null value becomes "null". For example, value 5 with prefix "id=" gives "id=5".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void warnWithCode(int code, String prefix, String tag) {
        // Logs the prefix followed by the code at warning level under tag; prefix "status " and
        // code 404 log "status 404".
        Log.w(tag, new StringBuilder(prefix).append(code).toString());
    }

    @Override
    public Object apply(Object raw) {
        // The input is cast to y4 before the switch, so a non-y4 argument fails with a
        // ClassCastException whatever the kind is.
        y4 item = (y4) raw;
        switch (kind) {
            // Only kind 7 uses the b_2.I conversion; every other kind, including 0 and 6, goes
            // through u2_2.u.
            case 7:
                return com.applovin.impl.sdk.ad.b_2.I(item);
            default:
                return u2_2.u(item);
        }
    }

    @Override
    public i_2[] createExtractors() {
        // A new single-element array holding a fresh s5.a_2 is built on each call, so callers
        // never share extractor instances.
        return new i_2[]{new s5.a_2()};
    }

    @Override
    public boolean d(Object value) {
        switch (kind) {
            // Kind 1 accepts a Long strictly above zero, so 1 passes and 0 fails. Any other kind
            // unboxes a Double and accepts the closed range 0.0 to 1.0, so 0.0 and 1.0 pass and
            // 1.5 fails. A null value throws a NullPointerException on unboxing, and a value of
            // the other boxed type throws a ClassCastException.
            case 1:
                return (Long) value > 0L;
            default:
                return (Double) value >= 0.0d && (Double) value <= 1.0d;
        }
    }


    @Override
    public void e(boolean enabled) {
        // Nothing happens when enabled is false.
        if (enabled) {
            f4.f_2 instance = f4.f_2.a;
            // The I_2.L setup call runs only when o4.a_2.b reports false for f4.f_2.
            if (!o4.a_2.b(f4.f_2.class)) {
                try {
                    I_2.L(new f4.c());
                } catch (Throwable throwable) {
                    o4.a_2.a(f4.f_2.class, throwable);
                }
            }
        }
    }


    @Override
    public f_2 fromBundle(Bundle bundle) {
        switch (kind) {
            case 0: {
                // Bundle getters return 0 or false for absent keys, so a sparse bundle still
                // yields an object with zero durations and counts rather than failing.
                long contentDurationUs = bundle.getLong(AdPlaybackState.a_2.j);
                int adGroupCount = bundle.getInt(AdPlaybackState.a_2.k);
                int removedAdGroupCount = bundle.getInt(AdPlaybackState.a_2.q);
                ArrayList<Uri> adUris = bundle.getParcelableArrayList(AdPlaybackState.a_2.l);
                int[] adStateArray = bundle.getIntArray(AdPlaybackState.a_2.m);
                long[] durationsUs = bundle.getLongArray(AdPlaybackState.a_2.n);
                long adResumePositionUs = bundle.getLong(AdPlaybackState.a_2.o);
                boolean isServerSideInserted = bundle.getBoolean(AdPlaybackState.a_2.p);
                // Absent arrays become empty arrays, so the constructor never receives null for
                // the state, URI or duration arrays; the URI list is copied into a Uri array with
                // toArray.
                return new AdPlaybackState.a_2(
                        contentDurationUs,
                        adGroupCount,
                        removedAdGroupCount,
                        (adStateArray == null) ? new int[0] : adStateArray,
                        (adUris == null) ? new Uri[0] : (adUris.toArray(new Uri[0])),
                        (durationsUs == null) ? new long[0] : durationsUs,
                        adResumePositionUs,
                        isServerSideInserted
                );
            }
            default: {
                // The URI is the one mandatory field: if it is absent, requireNonNull throws a
                // NullPointerException before the builder is touched.
                Uri uri = Objects.requireNonNull((Uri) bundle.getParcelable(q_2.i_2.i));
                String _mediaType = bundle.getString(q_2.i_2.j);
                String drmUuid = bundle.getString(q_2.i_2.k);
                // Both int fields default to 0 when absent, and the string fields stay null, so
                // the builder receives null rather than empty strings.
                int drmLicense = bundle.getInt(q_2.i_2.l, 0);
                int drmMultiSession = bundle.getInt(q_2.i_2.m, 0);
                String toString = bundle.getString(q_2.i_2.n);
                String httpMethod = bundle.getString(q_2.i_2.o);
                q_2.i_2.a_2 builder = new q_2.i_2.a_2();
                builder.a = uri;
                builder.b = _mediaType;
                builder.c = drmUuid;
                builder.d = drmLicense;
                builder.e = drmMultiSession;
                builder.f = toString;
                builder.g = httpMethod;
                // The builder's fields are assigned directly from the read values and then passed
                // whole to the q_2.i_2 constructor.
                return new q_2.i_2(builder);
            }
        }
    }

    /**
     * The cast and getClass call make this throw a ClassCastException for a non-c5.b_2 argument
     * and a NullPointerException for null; otherwise the call has no effect.
     */
    @Override
    public void invoke(Object arg) {
        ((c5.b_2) arg).getClass();
    }

}
