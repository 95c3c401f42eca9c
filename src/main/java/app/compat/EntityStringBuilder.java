/*
 * Serves as a listener event, a validator and an extractor constructor supplier, chosen by an int
 * kind. For kind 4, invoke reports a player release timeout as a playback error to the callback it
 * receives; every other kind only casts to AnalyticsListener. Static helpers fold a boolean into a
 * hash, append four parts to a builder and log a joined message.
 */
package app.compat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

import io.bidmachine.media3.extractor.DefaultExtractorsFactory;

import java.lang.reflect.Constructor;

import analytics.AnalyticsListener;
import decoder.DecoderEvaluation;
import mediautil.ListenerSet;
import validation.Validator;

public final class EntityStringBuilder implements ListenerSet.Event, Validator, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    public final int kind;

    public EntityStringBuilder(int kind) {
        this.kind = kind;
    }

    public EntityStringBuilder(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.n_2 format, DecoderEvaluation evaluation) {
        // The format and evaluation are dropped; kind is fixed at 5, so invoke takes its default
        // branch.
        kind = 5;
    }

    @Override
    public void invoke(Object o) {
        switch (kind) {
            case 4 -> {
                com.google.android.exoplayer2.w_2.c messageCallback = (com.google.android.exoplayer2.w_2.c) o;
                // Each call builds a new exception, so every callback gets its own error, made
                // with the fixed values 2 and 1003.
                ExoTimeoutException cause = new ExoTimeoutException("Player release timed out.");
                messageCallback.onPlayerError(new ExoPlaybackException(2, cause, 1003));
            }
            default -> ((AnalyticsListener) o).getClass();
        }
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

    @Override
    public boolean isValid(Object o) {
        // Both branches make the same test, so for every kind any non-negative boxed Long passes.
        return switch (kind) {
            case 0 -> (long) o >= 0;
            default -> (long) o >= 0;
        };
    }

    public static int hashCombineBoolean(int seed, int acc, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false. With seed 0 and acc 31, true
        // yields 1231 * 31 = 38161, and a larger product wraps silently on int overflow.
        return (Boolean.hashCode(value) + seed) * acc;
    }

    public static void appendParts(int seed, int acc, String a, String b, StringBuilder sb) {
        // Numbers and strings alternate: appendParts(1, 2, "a", "b", sb) appends "1a2b".
        sb.append(seed).append(a).append(acc).append(b);
    }

    public static void logMessage(String message, String detail, String tag) {
        com.mbridge.msdk.foundation.tools.o0_2.a(tag, new StringBuilder(message).append(detail).toString());
    }
}
