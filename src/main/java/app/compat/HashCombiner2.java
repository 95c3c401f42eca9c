/*
 * Provides a cue-to-Bundle mapper, a single-extractor factory, a callback that reports a closed
 * process, a Bundle decoder, and a Long validator keyed on kind.
 */
package app.compat;

import android.os.Bundle;

import com.yandex.mobile.ads.impl.tl;
import com.yandex.mobile.ads.impl.vz;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.text.Cue;

public final class HashCombiner2 implements validation.ValueValidator, tl.a_2, Executable, util.Mapper,
        extractor.ExtractorProvider {

    public final int kind;

    public HashCombiner2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return ((Cue) input).toSerializableBundle();
    }

    @Override
    public extractor.ContainerExtractor[] createExtractors() {
        // Each call builds a new array holding one new FramedStreamExtractor.
        return new extractor.ContainerExtractor[]{new streams.FramedStreamExtractor()};
    }

    @Override
    public boolean isValid(Object input) {
        // Kind 0 allows 0L. Any other kind requires a value strictly greater than zero.
        switch (kind) {
            case 0:
                return (Long) input >= 0L;
            default:
                return (Long) input > 0L;
        }
    }

    @Override
    public void execute(Object input) {
        ((AdProcessCallback) input).processClosed();
    }

    @Override
    public tl fromBundle_2(Bundle bundle) {
        return vz.d.b(bundle);
    }

    public static int hashScaled(int seed, int scale, String value) {
        // Uses int arithmetic, so large values wrap without warning. For example, "a" hashes to
        // 97, and with seed 3 and scale 2 the result is 200.
        return (value.hashCode() + seed) * scale;
    }

}
