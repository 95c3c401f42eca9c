/*
 * Wraps one deferred single-object call as a Runnable: the constructor takes target then kind, and
 * run() casts the target to the type of one of six calls and invokes it, failing with
 * ClassCastException if kind and target do not match.
 */
package app.dispatch3;

import androidx.room.QueryInterceptorStatement;

import com.amazon.device.ads.DTBMetricsProcessor;
import com.five_corp.ad.internal.context.s_2;
import com.inmobi.media.E0_2;
import com.inmobi.media.ea;
import com.ironsource.ol;

// Runs the callback picked by kind on the stored target.
public final class SingleCleanupRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleCleanupRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ea.b((ea) target);
                return;
            case 1:
                // The target is cast to E0_2 but handed to a static method of x0_2.
                com.inmobi.media.x0_2.a((E0_2) target);
                return;
            case 2:
                QueryInterceptorStatement.e((QueryInterceptorStatement) target);
                return;
            case 3:
                DTBMetricsProcessor.b((DTBMetricsProcessor) target);
                return;
            case 4:
                ol.i((ol) target);
                return;
            default:
                ((s_2) target).a();
        }
    }
}
