/*
 * Defers one of five single-target calls behind a Runnable. The constructor stores the target and
 * an opcode, and run casts the target according to the opcode and makes the call. The same
 * instance can be posted more than once and repeats the identical call each time.
 */
package app.dispatch2;

import com.five_corp.ad.internal.movie.exoplayer.a_2;
import com.ironsource.id_2;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import io.bidmachine.rendering.ad.view.AdView;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class SimpleDispatchRunnable implements Runnable
{
    public final Object target;
    public final int opcode;

    public SimpleDispatchRunnable(Object target, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Opcodes 0 to 3 are explicit; any other value treats the target as a BridgeEventHandler
        // and calls onAdStopped, so out-of-range codes must still be paired with such a handler.
        switch (this.opcode)
        {
            case 0:
                ((a_2) this.target).c();
                return;
            case 1:
                io.bidmachine.rendering.ad.view.AdView.s((AdView) this.target);
                return;
            case 2:
                id_2.N((id_2) this.target);
                return;
            case 3:
                // The target for this opcode is a VungleThreadPoolExecutor, handed to a static
                // method on AnalyticsClient rather than invoked on itself.
                com.vungle.ads.AnalyticsClient.a((VungleThreadPoolExecutor) this.target);
                return;
            default:
                ((BridgeEventHandler) this.target).onAdStopped();
        }
    }
}
