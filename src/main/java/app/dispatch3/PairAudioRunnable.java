/*
 * Wraps one deferred call as a Runnable whose run() chooses among three static calls by kind,
 * casting the stored target and argument to that call's parameter types. Nothing is checked at
 * construction, so a kind paired with wrongly typed objects fails only with a ClassCastException
 * when run() executes.
 */
package app.dispatch3;

import com.inmobi.media.rc_2;
import com.ironsource.gl;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

// Runs the callback picked by kind on the stored target and argument.
public final class PairAudioRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairAudioRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched explicitly; kind 2 and any other value take the default branch.
        switch (kind) {
            case 0:
                rc_2.a((rc_2) target, (String) argument);
                return;
            case 1:
                gl.s((gl) target, (LevelPlayAdInfo) argument);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.b(
                        (AudioRendererEventListener.EventDispatcher) target,
                        (DecoderCounters) argument
                );
        }
    }
}
