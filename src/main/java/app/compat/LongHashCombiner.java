/*
 * Gathers a kind-driven mapper and value check with three static helpers for hashing, Compose
 * content and list access. apply returns a Timeline.Period from a Bundle for kind 5 and otherwise
 * passes CuesWithTiming to CuesWithTimingSubtitle.a. isValid checks a non-negative Long for kind 0
 * and a Double in the range 0 to 1 for every other kind.
 */
package app.compat;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.media3.common.Timeline;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;

import java.util.ArrayList;

import functions.TriFunction;
import app.mapper.Mapper;
import validation.ValueValidator;

public final class LongHashCombiner implements ValueValidator, Mapper {
    public final int kind;

    public LongHashCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // The default branch comes first in the source, but case 5 still matches its own kind.
            default: return CuesWithTimingSubtitle.a((CuesWithTiming)obj);
            case 5: return Timeline.Period.fromBundle((Bundle) obj);
        }
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Long) obj).longValue() >= 0;
            default:
                double value = ((Double) obj).doubleValue();
                return value >= 0.0 && value <= 1.0;
        }
    }

    public static int hashCombine(int total, int multiplier, long value) {
        // Long.hashCode folds the high 32 bits into the low ones; with value 5, total 10 and
        // multiplier 31 the result is (5 + 10) * 31 = 465, and larger products wrap around in int
        // arithmetic.
        return (Long.hashCode(value) + total) * multiplier;
    }

    public static void invokeContent(int flags, TriFunction content, SkippableUpdater updater, Composer $composer, int groupKey) {
        // The content is invoked before the replaceable group opens, so it is not part of that
        // group; the caller must still close the group.
        content.invoke(updater, $composer, flags);
        $composer.startReplaceableGroup(groupKey);
    }

    public static Object getFromEnd(int i, ArrayList arrayList) {
        // With i 1 the last element is returned; an i of 0 or greater than the list size throws
        // IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - i);
    }
}
