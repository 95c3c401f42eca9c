/*
 * Maps HLS wrappers or Bundles to track data depending on kind. It also supplies a stream
 * extractor and a u01 factory, validates Longs, indexes a list from its end, and forwards a
 * first-frame event.
 */
package app.compat;

import android.os.Bundle;

import com.yandex.mobile.ads.impl.ig1;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.u01;
import com.yandex.mobile.ads.impl.v60;
import com.yandex.mobile.ads.impl.z60;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;

import java.util.List;

public final class HlsTrackProvider implements validation.ValueValidator, sq0.a_2, z60, util.Mapper,
        extractor.ExtractorProvider {

    public final int kind;

    public HlsTrackProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        // Kind 5 maps an HlsSampleStreamWrapper. Every other kind expects a Bundle and decodes a
        // TrackGroupArray from it.
        switch (kind) {
            case 5:
                return io.bidmachine.media3.exoplayer.hls.d.a((HlsSampleStreamWrapper) input);
            default:
                return TrackGroupArray.fromBundle((Bundle) input);
        }
    }

    @Override
    public v60[] a() {
        return u01.e();
    }

    @Override
    public extractor.ContainerExtractor[] createExtractors() {
        return new extractor.ContainerExtractor[]{new containers.ContainerStreamExtractor()};
    }

    @Override
    public boolean isValid(Object input) {
        int classId = kind;
        long code = (Long) input;
        switch (classId) {
            case 0:
                return code >= 0L;
            default:
                return code >= 0L;
        }
    }

    /**
     * Offset 1 returns the last element and offset size returns the first. Offset 0, or any value
     * above size, makes get throw IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, List values) {
        return values.get(values.size() - offset);
    }

    @Override
    public void invoke(Object input) {
        ((ig1.b_2) input).onRenderedFirstFrame();
    }

}
