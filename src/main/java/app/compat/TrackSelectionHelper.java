/*
 * Ranks codecs by name, checks ID3 frames through Mp3Extractor, builds a single-extractor array,
 * forwards track-selection invalidation to DownloadHelper, and validates Longs. Every kind accepts
 * the same range.
 */
package app.compat;

import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;

public final class TrackSelectionHelper implements validation.ValueValidator, TrackSelector.InvalidationListener,
        media.ListenerRegistry.ListenerCall, Id3Decoder.FramePredicate, extractor.ExtractorProvider,
        MediaCodecUtil.e {

    public final int kind;

    public TrackSelectionHelper(ads.mediation2.PlaybackListener.EventInfo listener) {
        this.kind = 3;
    }

    public TrackSelectionHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object input) {
        int checkType = kind;
        long value = (Long) input;
        switch (checkType) {
            case 0:
                return value >= 0L;
            default:
                return value >= 0L;
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
    }

    @Override
    public extractor.ContainerExtractor[] createExtractors() {
        // Each call returns a new array holding one new BasicStreamExtractor.
        return new extractor.ContainerExtractor[]{new streams.BasicStreamExtractor()};
    }

    @Override
    public int getScore(Object input) {
        String className = ((com.google.android.exoplayer2.mediacodec.d) input).a;
        // Generic software codecs rank highest. For example, "c2.android.aac.decoder" scores 1 and
        // "OMX.qcom.video" scores 0.
        if (className.startsWith("OMX.google") || className.startsWith("c2.android")) {
            return 1;
        }
        // The raw MTK audio decoder is scored -1 only below SDK 26. On 26 or later it falls
        // through and scores 0.
        if (media.DeviceInfo.sdkVersion < 26 && className.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    @Override
    public void invoke(Object input) {
        ((ads.mediation2.PlaybackListener) input).getClass();
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.b();
    }

}
