/*
 * Reads a rating with type tag 2 from a Bundle, and also acts as a listener event, a string parser
 * hook and a validator. fromBundle takes a count that defaults to 5 and an optional float value.
 */
package app.compat;

import android.os.Bundle;

import com.yandex.mobile.ads.impl.ib1;
import com.yandex.mobile.ads.impl.je0;

import analytics.AnalyticsListener;
import mediautil.Assertions;
import mediautil.ListenerSet;
import validation.Validator;

public final class FloatRatingBundleReader implements ListenerSet.Event, com.google.android.exoplayer2.f_2.a_2, je0.a_2, Validator {

    public final int kind;

    public FloatRatingBundleReader(int kind) {
        this.kind = kind;
    }

    public FloatRatingBundleReader(AnalyticsListener.EventTime eventTime, boolean flag) {
        // eventTime and flag are not stored; kind is set to 3.
        kind = 3;
    }

    @Override
    public boolean isValid(Object o) {
        return switch (kind) {
            case 0 -> (long) o >= 0;
            default -> (long) o >= 0;
        };
    }

    @Override
    public Object a(String s) {
        return ib1.c(s);
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // Rejects bundles whose type tag is missing (read as -1) or is anything other than 2.
        Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.z_2.b, -1) == 2);
        int i = bundle.getInt(com.google.android.exoplayer2.D_2.f, 5);
        float rating = bundle.getFloat(com.google.android.exoplayer2.D_2.g, -1.0F);
        // Example: a bundle holding only the type tag gives i = 5 and rating -1.0F, so the
        // one-argument constructor receives 5.
        return rating == -1.0F ? new com.google.android.exoplayer2.D_2(i) : new com.google.android.exoplayer2.D_2(i, rating);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }
}
