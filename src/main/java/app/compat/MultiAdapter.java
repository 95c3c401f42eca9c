/*
 * Combines several callbacks in one class, and variant chooses the conversion done in apply; the
 * other overrides forward to one helper each. Most of its logic is in fromBundle, which rebuilds a
 * format record by copying each field from the Bundle into a builder. Whenever a key is missing,
 * fromBundle falls back to the matching value of the shared default instance. Initialization byte
 * arrays are stored under numbered keys and read back in index order until the first missing
 * index. The static helpers assemble strings and a one-entry map for callers.
 */
package app.compat;

import android.app.Activity;
import android.os.Bundle;

import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.extractor.Extractor;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.n_2;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Dm;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.util.Consumer;

import java.util.ArrayList;
import java.util.Map;

public final class MultiAdapter implements validation.ValueValidator, functions.Transformer, com.google.android.exoplayer2.f_2.a_2, mediautil.ListenerList.Event, FunctionWithThrowable, Consumer, ads.mediation.InstanceFactory {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public MultiAdapter(int variant) {
        this.variant = variant;
    }

    public MultiAdapter(ads.mediation2.PlaybackListener.EventContext eventContext, com.google.android.exoplayer2.G_2 item) {
        // Both arguments are ignored, and variant 5 sends apply to its default branch, which
        // serialises a Tracks.Group.
        this.variant = 5;
    }

    /**
     * The builder keeps its earlier contents; for example, a builder holding "x" with 3, "a", "b",
     * "c" returns "x3abc".
     */
    public static String appendIntAndJoin(StringBuilder sb, int number, String first, String second, String third) {
        sb.append(number);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static Map singleEntryMap(String key, String value) {
        return collections.MapCapacities.mapOf(new pairs.ValuePair<>(key, value));
    }

    @Override // ads.mediation.InstanceFactory
    public Object create(ads.mediation.DependencyContainer container) {
        return FirebaseSessionsRegistrar.f(container);
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        io.bidmachine.media3.exoplayer.source.q_2.a(obj);
    }

    @Override
    public Object apply(Object obj) {
        // Variant 3 adapts an extractor and variant 7 maps an Activity; every other variant
        // expects a Tracks.Group and serialises it to a Bundle.
        switch (this.variant) {
            case 3:
                return MediaExtractorCompat.a((Extractor) obj);
            case 7:
                return Dm.b((Activity) obj);
            default:
                return ((Tracks.Group) obj).toBundle();
        }
    }

    @Override
    public boolean isValid(Object _obj) {
        switch (this.variant) {
            case 0:
                long _timestampUs = (Long) _obj;
                return _timestampUs >= 0;
            default:
                _timestampUs = (Long) _obj;
                return _timestampUs >= 0;
        }
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        n_2.a_2 builder = new n_2.a_2();
        // The class loader is set before any parcelable is read, so Metadata, DrmInitData and
        // similar values can be unmarshalled with this library's classes.
        if (bundle != null) {
            ClassLoader classLoader = mediautil.BundleLists.class.getClassLoader();
            int sdkInt = mediautil.MediaUtil.sdkInt;
            bundle.setClassLoader(classLoader);
        }
        // Strings need an explicit null fallback because getString without a default returns null
        // for a missing key; ints, longs and floats use the overloads that take a default instead.
        String string = bundle.getString(n_2.K);
        n_2 defaults = n_2.J;
        builder.a = string == null ? defaults.b : string;
        string = bundle.getString(n_2.L);
        builder.b = string == null ? defaults.c : string;
        string = bundle.getString(n_2.M);
        builder.c = string == null ? defaults.d : string;
        builder.d = bundle.getInt(n_2.N, defaults.e);
        builder.e = bundle.getInt(n_2.O, defaults.f);
        builder.f = bundle.getInt(n_2.P, defaults.g);
        builder.g = bundle.getInt(n_2.Q, defaults.h);
        string = bundle.getString(n_2.R);
        builder.h = string == null ? defaults.j : string;
        Metadata metadata = (Metadata) bundle.getParcelable(n_2.S);
        builder.i = metadata == null ? defaults.k : metadata;
        string = bundle.getString(n_2.T);
        builder.j = string == null ? defaults.l : string;
        string = bundle.getString(n_2.U);
        builder.k = string == null ? defaults.m : string;
        builder.l = bundle.getInt(n_2.V, defaults.n);
        ArrayList arrayList = new ArrayList<>();
        int index = 0;
        while (true) {
            // Each key is the base key, an underscore and the index in base 36, so index 10 reads
            // the suffix "_a". The loop stops at the first missing index, so a gap hides all later
            // arrays.
            byte[] byteArray = bundle.getByteArray(n_2.W + "_" + Integer.toString(index, 36));
            if (byteArray == null) {
                builder.m = arrayList;
                // DrmInitData and the separate byte array read below have no default fallback and
                // stay null when absent.
                builder.n = (DrmInitData) bundle.getParcelable(n_2.X);
                builder.o = bundle.getLong(n_2.Y, defaults.q);
                builder.p = bundle.getInt(n_2.Z, defaults.r);
                builder.q = bundle.getInt(n_2.a0, defaults.s);
                builder.r = bundle.getFloat(n_2.b0, defaults.t);
                builder.s = bundle.getInt(n_2.c0, defaults.u);
                builder.t = bundle.getFloat(n_2.d0, defaults.v);
                builder.u = bundle.getByteArray(n_2.e0);
                builder.v = bundle.getInt(n_2.f0, defaults.x);
                Bundle bundle2 = bundle.getBundle(n_2.g0);
                // Colour data is decoded only when its nested bundle exists; otherwise the builder
                // keeps whatever value it already had.
                if (bundle2 != null) {
                    builder.w = (video.ColorData) video.ColorData.CREATOR.fromBundle(bundle2);
                }
                builder.x = bundle.getInt(n_2.h0, defaults.z);
                builder.y = bundle.getInt(n_2.i0, defaults.A);
                builder.z = bundle.getInt(n_2.j0, defaults.B);
                builder.A = bundle.getInt(n_2.k0, defaults.C);
                builder.B = bundle.getInt(n_2.l0, defaults.D);
                builder.C = bundle.getInt(n_2.m0, defaults.E);
                builder.D = bundle.getInt(n_2.o0, defaults.F);
                builder.E = bundle.getInt(n_2.p0, defaults.G);
                builder.F = bundle.getInt(n_2.n0, defaults.H);
                return new n_2(builder);
            }
            arrayList.add(byteArray);
            index++;
        }
    }

    @Override
    public void invoke(Object object) {
        ((ads.mediation2.PlaybackListener) object).getClass();
    }
}
