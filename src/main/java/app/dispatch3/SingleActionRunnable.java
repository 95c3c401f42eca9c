/*
 * Wraps one deferred single-object call as a Runnable; the constructor takes the target before the
 * kind, and run() casts the target to the type the chosen case needs and calls it. The default
 * case calls l() on the target itself, so there a null target fails with NullPointerException.
 */
package app.dispatch3;

import com.obnenor.numberama.game.vm.GameViewModel;
import com.five_corp.ad.f_2;
import com.inmobi.media.rc_2;
import com.ironsource.nk;
import com.ironsource.v3_2;

// Runs the callback picked by kind on the stored target.
public final class SingleActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.a((rc_2) target);
                return;
            case 1:
                GameViewModel.runPendingUpdate((GameViewModel) target);
                return;
            case 2:
                com.applovin.impl.q1_2.A((com.applovin.impl.q1_2) target);
                return;
            case 3:
                v3_2.f((nk) target);
                return;
            default:
                ((f_2) target).l();
                return;
        }
    }
}
