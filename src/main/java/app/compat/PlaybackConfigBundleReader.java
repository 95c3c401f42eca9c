/*
 * Rebuilds a configuration of two long values and three flags from a Bundle, checking each long
 * before storing it in a builder. It also serves as a component factory, a function chosen by kind
 * and a validator. Every key falls back to the matching field of a shared defaults instance, and
 * the builder then produces the result. The static helpers append values to a caller's builder and
 * return its whole text.
 */
package app.compat;

import android.app.ActivityManager;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import analytics.AnalyticsListener;
import components.ComponentContainer;
import components.ComponentFactory;
import mediautil.Assertions;
import mediautil.ListenerSet;
import source.LoadData;
import source.LoadInfo;
import validation.Validator;

public final class PlaybackConfigBundleReader implements
        ComponentFactory,
        com.google.android.exoplayer2.f_2.a_2,
        Function,
        FunctionWithThrowable,
        Validator,
        ListenerSet.Event {

    public final int kind;

    public PlaybackConfigBundleReader(int kind) {
        this.kind = kind;
    }

    public PlaybackConfigBundleReader(AnalyticsListener.EventTime eventTime, LoadInfo loadInfo, LoadData loadData) {
        // The load details are discarded; kind 5 sends apply to its default branch and isValid to
        // its Long branch.
        kind = 5;
    }

    @Override
    public Object apply(Object o) {
        // Kinds 6 and 7 cast o to the same input type. Every other kind, including 0 and 5, treats
        // o as an ActivityManager, so a mismatched argument throws ClassCastException.
        return switch (kind) {
            case 6 -> com.applovin.impl.sdk.ad.b_2.O((com.applovin.impl.y4) o);
            case 7 -> com.applovin.impl.u2_2.t((com.applovin.impl.y4) o);
            default -> io.appmetrica.analytics.impl.E2_2.c((ActivityManager) o);
        };
    }

    @Override
    public boolean isValid(Object o) {
        return switch (kind) {
            // Any String of one or more characters passes, even one made only of spaces; a
            // non-String throws ClassCastException.
            case 0 -> ((String) o).length() >= 1;
            // Strictly positive: 0 fails here, unlike the >= 0 checks of the other validators.
            default -> (long) o > 0;
        };
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        com.google.android.exoplayer2.q_2.b_2.a_2 builder = new com.google.android.exoplayer2.q_2.b_2.a_2();
        com.google.android.exoplayer2.q_2.b_2 defaults = com.google.android.exoplayer2.q_2.b_2.g;
        // A missing key takes the default's value, which must still pass the check below.
        long minRetryTimeMs = bundle.getLong(com.google.android.exoplayer2.q_2.b_2.h, defaults.b);
        Assertions.checkArgument(minRetryTimeMs >= 0);
        builder.a = minRetryTimeMs;
        long retryDelayOnSplitOrMergeMs = bundle.getLong(com.google.android.exoplayer2.q_2.b_2.i, defaults.c);
        // Long.MIN_VALUE is allowed as a special value alongside non-negative ones; -1, for
        // example, fails the check.
        Assertions.checkArgument(retryDelayOnSplitOrMergeMs == Long.MIN_VALUE || retryDelayOnSplitOrMergeMs >= 0);
        builder.b = retryDelayOnSplitOrMergeMs;
        // The three flags are copied without any checks, and each falls back to its own default.
        builder.c = bundle.getBoolean(com.google.android.exoplayer2.q_2.b_2.j, defaults.d);
        builder.d = bundle.getBoolean(com.google.android.exoplayer2.q_2.b_2.k, defaults.e);
        builder.e = bundle.getBoolean(com.google.android.exoplayer2.q_2.b_2.l, defaults.f);
        return new com.google.android.exoplayer2.q_2.c(builder);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    public static String appendExceptionLabel(RecyclerView e, StringBuilder sb) {
        // Appends the view's exceptionLabel text to the caller's builder, which keeps it, and
        // returns everything the builder holds.
        sb.append(e.exceptionLabel());
        return sb.toString();
    }

    public static String appendValue(StringBuilder builder, Object id, String name) {
        // id goes through append(Object), so null becomes "null"; the result includes whatever the
        // builder held before.
        builder.append(id);
        builder.append(name);
        return builder.toString();
    }
}
