/*
 * Packages one deferred two-object call as a Runnable: the constructor stores an opcode, a target
 * and an argument, and run later casts both objects and passes the argument to the method the
 * opcode selects. Callers must pair each opcode with objects of the matching types, because a
 * mismatch only shows up as a ClassCastException when run executes, not when the instance is
 * built.
 */
package app.dispatch2;

import androidx.work.impl.WorkerWrapper;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.v2_2;
import com.five_corp.ad.internal.movie.exoplayer.m_2;
import com.inmobi.media.Y9_2;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import vf.l;

public final class AdsPairRunnable implements Runnable
{
    public final Object target;
    public final int opcode;
    public final Object argument;

    /**
     * The opcode comes first here, then the target, then the argument; the one-object runnables in
     * this package take the target first.
     */
    public AdsPairRunnable(int opcode, Object target, Object argument)
    {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        // Opcodes 0 to 3 each pick one fixed call; any other value, including negatives, falls
        // through to the default branch, which hands an AdPlaybackState to AdsMediaSource.c.a.
        switch (this.opcode)
        {
            case 0:
                ((com.five_corp.ad.internal.movie.exoplayer.n_2) this.target).b((m_2) this.argument);
                return;
            case 1:
                Y9_2.a((l) this.target, (Y9_2) this.argument);
                return;
            case 2:
                WorkerWrapper.a((WorkerWrapper) this.target, (J6.m_2) this.argument);
                return;
            case 3:
                MaxAdViewImpl.c((MaxAdViewImpl) this.target, (v2_2) this.argument);
                return;
            default:
                AdsMediaSource.c.a(
                        (io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.c) this.target,
                        (AdPlaybackState) this.argument
                );
        }
    }
}
