/*
 * Adapts several callback shapes: apply wraps an Extractor, execute marks an ad callback as shown,
 * invoke casts to AnalyticsListener, and isValid checks a number against zero by kind. Static
 * helpers fold an int into a hash, build a report for a key and log a message with a number
 * appended.
 */
package app.compat;

import com.google.android.gms.internal.ads.zzdo;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.exoplayer.source.BundledExtractorsAdapter;
import io.bidmachine.media3.extractor.Extractor;

import analytics.AnalyticsListener;
import app.mapper.Mapper;
import mediautil.ListenerSet;
import validation.Validator;

public final class HashCombiner implements
        Mapper,
        Validator,
        ListenerSet.Event,
        Executable {

    public final int kind;

    public HashCombiner(int kind) {
        this.kind = kind;
    }

    public HashCombiner(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.v_2 parameters) {
        // parameters and eventTime are discarded; kind 3 makes isValid read o as a Double.
        kind = 3;
    }

    @Override
    public boolean isValid(Object o) {
        return switch (kind) {
            case 0 -> (long) o >= 0;
            // There is no upper bound: 2.5 passes and -0.1 fails. o must be a boxed Double, or the
            // cast throws.
            default -> (double) o >= 0;
        };
    }

    @Override
    public Object apply(Object o) {
        return BundledExtractorsAdapter.a((Extractor) o);
    }

    @Override
    public void execute(Object o) {
        ((AdProcessCallback) o).processShown();
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    public static int hashCombineInt(int value, int seed, int acc) {
        // Integer.hashCode returns the value itself, so hashCombineInt(3, 1, 31) is (3 + 1) * 31 =
        // 124.
        return (Integer.hashCode(value) + seed) * acc;
    }

    public static com.mbridge.msdk.foundation.same.report.l buildReport(String key) {
        return new com.mbridge.msdk.foundation.same.report.l.b_2(key).a();
    }

    public static void logInt(int value, String message, String tag) {
        // Logs message followed by value with no separator, so "count=" and 4 give "count=4".
        zzdo.zzf(tag, new StringBuilder(message).append(value).toString());
    }
}
