/*
 * Dispatches a Bundle to one of four rating readers chosen by its type tag. It also acts as a
 * Cue-to-Bundle mapper, a validator, a listener event and a failure listener. fromBundle reads the
 * tag and passes the whole Bundle on unchanged.
 */
package app.compat;

import android.os.Bundle;

import io.bidmachine.media3.common.text.Cue;

import analytics.AnalyticsListener;
import callbacks.FailureListener;
import app.mapper.Mapper;
import mediautil.ListenerSet;
import validation.Validator;

public final class RatingBundleReader implements Mapper, FailureListener, Validator, com.google.android.exoplayer2.f_2.a_2, ListenerSet.Event {

    public final int kind;

    public RatingBundleReader(int kind) {
        this.kind = kind;
    }

    public RatingBundleReader(AnalyticsListener.EventTime eventTime, boolean flag) {
        // eventTime and flag are dropped; kind 5 selects the Long branch of isValid.
        kind = 5;
    }

    @Override
    public Object apply(Object o) {
        // o must be a Cue, or the cast throws ClassCastException.
        return ((Cue) o).toBinderBasedBundle();
    }

    @Override
    public boolean isValid(Object o) {
        return switch (kind) {
            case 0 -> (double) o >= 0 && (double) o <= 1;
            default -> (long) o >= 0;
        };
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // A bundle without the type key reads -1 and falls to the default branch.
        int t = bundle.getInt(com.google.android.exoplayer2.z_2.b, -1);
        return switch (t) {
            case 0 -> (com.google.android.exoplayer2.z_2) com.google.android.exoplayer2.o_2.h.fromBundle(bundle);
            case 1 -> (com.google.android.exoplayer2.z_2) com.google.android.exoplayer2.u_2.f.fromBundle(bundle);
            case 2 -> (com.google.android.exoplayer2.z_2) com.google.android.exoplayer2.D_2.h.fromBundle(bundle);
            case 3 -> (com.google.android.exoplayer2.z_2) com.google.android.exoplayer2.E_2.h.fromBundle(bundle);
            // Example: tag 7, or a missing tag, throws IllegalArgumentException instead of
            // returning a rating.
            default -> throw new IllegalArgumentException(StringConcat.withNumber(t, "Unknown RatingType: "));
        };
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    /**
     * Failures are discarded; nothing is logged or rethrown.
     */
    @Override
    public void onFailure(Exception e) {
    }
}
