/*
 * Bundles several callback roles behind one int kind: apply rebuilds a Cue from a Bundle,
 * fromBundle reads a rating whose type tag must be 1, and isValid range-checks a number by kind.
 * invoke only casts its argument to AnalyticsListener and calls getClass, so an argument of any
 * other type throws.
 */
package app.compat;

import android.os.Bundle;

import androidx.media3.common.util.Log;

import io.bidmachine.media3.common.text.Cue;

import analytics.AnalyticsListener;
import app.mapper.Mapper;
import mediautil.Assertions;
import mediautil.ListenerSet;
import source.LoadData;
import source.LoadInfo;
import validation.Validator;

public final class CueBundleReader implements Mapper, Validator, ListenerSet.Event, com.google.android.exoplayer2.f_2.a_2 {

    /**
     * Picks the isValid branch. Kind 0 needs a boxed Double in [0, 1], and any other value needs a
     * non-negative boxed Long.
     */
    public final int kind;

    public CueBundleReader(int kind) {
        this.kind = kind;
    }

    /**
     * The event arguments are not kept; kind becomes 5, so isValid uses its Long branch.
     */
    public CueBundleReader(AnalyticsListener.EventTime eventTime, LoadInfo loadInfo, LoadData loadData) {
        kind = 5;
    }

    @Override
    public Object apply(Object o) {
        return Cue.fromBundle((Bundle) o);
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
        // A missing type key reads as -1 and fails this check, as does any tag other than 1.
        Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.z_2.b, -1) == 1);
        float f = bundle.getFloat(com.google.android.exoplayer2.u_2.e, -1.0F);
        // -1.0F marks an absent value: with nothing stored the no-arg form is built, otherwise the
        // stored float is passed on.
        return f == -1.0F ? new com.google.android.exoplayer2.u_2() : new com.google.android.exoplayer2.u_2(f);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    public static void logWarning(String message, String detail, String tag) {
        // The tag comes last among the parameters but first in the log call, and detail follows
        // message with no separator.
        Log.w(tag, new StringBuilder(message).append(detail).toString());
    }
}
