/*
 * Wraps a target and an opcode as a Runnable that, when run, casts the target to the type for that
 * opcode and makes one of six calls. Both fields are fixed at construction, and run is the only
 * method that reads them.
 */
package app.dispatch2;

import com.applovin.impl.t1_2;
import com.five_corp.ad.internal.movie.exoplayer.a_2;
import com.inmobi.media.P_2;
import com.ironsource.vu;
import com.my.target.common.views.StarsRatingView;

import net.pubnative.lite.sdk.views.HyBidAdView;

public final class SingleTargetRunnable implements Runnable
{
    public final Object target;
    public final int opcode;

    public SingleTargetRunnable(Object target, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Values 0 to 4 select explicit branches; any other opcode, such as 5 or -1, is treated as
        // a HyBidAdView target and passed to HyBidAdView.b.
        switch (this.opcode)
        {
            case 0:
                ((a_2) this.target).f();
                return;
            case 1:
                // The target is cast to vf.a_2, not to P_2, and the static P_2.b receives it; the
                // opcode thus fixes the target type independently of the class whose method runs.
                P_2.b((vf.a_2) this.target);
                return;
            case 2:
                t1_2.B((t1_2) this.target);
                return;
            case 3:
                vu.i((vu) this.target);
                return;
            case 4:
                ((StarsRatingView) this.target).a();
                return;
            default:
                HyBidAdView.b((HyBidAdView) this.target);
        }
    }
}
