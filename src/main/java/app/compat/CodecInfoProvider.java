/*
 * Groups a decoder-list lookup, a no-op event subscriber, a numeric validator keyed on kind, and a
 * helper that logs an exception message. None of them shares state with the others.
 */
package app.compat;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class CodecInfoProvider implements validation.ValueValidator, events.EventChannel.Subscriber,
        media.ListenerRegistry.ListenerCall, com.google.android.exoplayer2.mediacodec.e {

    public final int kind;

    /**
     * Ignores all three arguments and sets kind to 3.
     */
    public CodecInfoProvider(ads.mediation2.PlaybackListener.EventInfo listener, boolean enabled, int index) {
        this.kind = 3;
    }

    public CodecInfoProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean secureDecoder, boolean tunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.e(mimeType, secureDecoder, tunnelingDecoder);
    }

    @Override
    public void onEvent(events.ChannelEvent event) {
    }

    @Override
    public boolean isValid(Object input) {
        // With kind 0 the input must be a non-negative Long. Any other kind needs a Double in the
        // closed range 0 to 1, so 1.0 passes and 1.01 fails.
        switch (kind) {
            case 0:
                return (Long) input >= 0L;
            default:
                double value = (Double) input;
                return 0.0 <= value && value <= 1.0;
        }
    }

    public static void reportException(Exception exception, StringBuilder message, String tag) {
        // This mutates the caller's builder. A null exception message is appended as the text
        // "null".
        message.append(exception.getMessage());
        com.mbridge.msdk.foundation.tools.o0_2.b(tag, message.toString());
    }

    @Override
    public void invoke(Object input) {
        ((ads.mediation2.PlaybackListener) input).getClass();
    }

}
