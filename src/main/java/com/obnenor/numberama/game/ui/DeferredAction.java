/*
 * Runnable that holds two objects and, when run, makes one of three deferred calls on them, chosen
 * by classId. Case 0 applies a HintPair to a GameFragment. Case 1 reports an audio decoder release
 * with the string arg to the listener held by the audio dispatcher. Any other id passes a DRM
 * dispatcher's index and target to the object in arg.
 */
package com.obnenor.numberama.game.ui;

import W5.N_2;

import com.google.android.exoplayer2.audio.d;
import com.google.android.exoplayer2.source.i_2;

import game.hints.HintPair;

public final class DeferredAction implements Runnable {
    // Selects which action run() performs.
    public final int classId;
    public final Object data;
    public final Object arg;

    public DeferredAction(int classId, Object data, Object arg) {
        this.classId = classId;
        this.data = data;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object arg = this.arg;
        Object data = this.data;
        switch (this.classId) {
            case 0:
                GameFragment.applyHintPair((GameFragment) data, (HintPair) arg);
                return;
            case 1:
                d.a_2 dispatcher = (d.a_2) data;
                // getClass() throws NullPointerException for null data before the listener is
                // reached.
                dispatcher.getClass();
                int value = N_2.a;
                dispatcher.b.onAudioDecoderReleased((String) arg);
                return;
            default:
                com.google.android.exoplayer2.drm.b_2.a_2 drmDispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) data;
                int index = drmDispatcher.a;
                i_2.b_2 target = drmDispatcher.b;
                ((com.google.android.exoplayer2.drm.b_2) arg).p(index, target);
                return;
        }
    }
}
