/*
 * Wraps one deferred single-object call as a Runnable; the constructor takes target then kind, and
 * run() casts the target for one of eight static calls and passes it on, so a kind paired with a
 * target of another class throws ClassCastException only when run() executes.
 */
package app.dispatch3;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.mediation.g_2;
import com.inmobi.media.E0_2;
import com.inmobi.media.ya_2;
import com.ironsource.ru_2;
import com.yandex.mobile.ads.impl.g41;

// Runs the callback picked by kind on the stored target.
public final class SingleDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 6 are explicit; 7 and any other value reach the default.
        switch (kind) {
            case 0:
                E0_2.d((E0_2) target);
                return;
            case 1:
                ya_2.b((ya_2) target);
                return;
            case 2:
                a_2.p((a_2) target);
                return;
            case 3:
                g_2.k((g_2) target);
                return;
            case 4:
                com.applovin.impl.sdk.j_2.o((com.applovin.impl.sdk.j_2) target);
                return;
            case 5:
                ru_2.f((ru_2) target);
                return;
            case 6:
                g41.g((g41) target);
                return;
            default:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2.a(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2) target);
                return;
        }
    }
}
