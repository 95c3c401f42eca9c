/*
 * Wraps one deferred call as a Runnable; run() dispatches on kind to one of six calls, casting the
 * stored target and argument to that call's parameter types. Cases 0 to 4 call static methods,
 * while the default calls an instance method on the target itself, so there the target must be
 * non-null as well as of the right class.
 */
package app.dispatch3;

import com.inmobi.media.Xb_2;
import com.inmobi.media.rc_2;

import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.PlayerMessage;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.rendering.ad.view.AdView;

// Runs the callback picked by kind on the stored target and argument.
public final class PairSeekRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairSeekRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.a((rc_2) target, (Xb_2) argument);
                return;
            case 1:
                // The argument is cast to the rendering model's Error class, not java.lang.Error.
                AdView.v((AdView) target, (io.bidmachine.rendering.model.Error) argument);
                return;
            case 2:
                ExoPlayerImplInternal.c((ExoPlayerImplInternal) target, (PlayerMessage) argument);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.d(
                        (AudioRendererEventListener.EventDispatcher) target,
                        (AudioSink.AudioTrackConfig) argument
                );
                return;
            case 4:
                io.bidmachine.media3.exoplayer.source.n_2.d(
                        (io.bidmachine.media3.exoplayer.source.n_2) target,
                        (SeekMap) argument
                );
                return;
            // Reached by kind 5 and by every value outside 0–4.
            default:
                ((com.five_corp.ad.internal.ad.k_2) target).a((com.five_corp.ad.internal.view.I_2) argument);
        }
    }
}
