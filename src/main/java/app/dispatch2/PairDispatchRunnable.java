/*
 * Holds an opcode, a target and an argument, and when run casts both objects and passes the
 * argument to one of ten two-object calls. The instance carries its data from the constructor to
 * run, so the queued call can happen later on whichever thread runs it. Only run reads the fields,
 * and the types it expects are fixed by the opcode alone.
 */
package app.dispatch2;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.p1_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.five_corp.ad.internal.movie.exoplayer.a_2;
import com.ironsource.gl;
import com.my.tracker.obfuscated.f0_2;
import com.unity3d.mediation.LevelPlayAdError;
import com.yandex.mobile.ads.impl.ck;
import com.yandex.mobile.ads.impl.p7_2;
import com.yandex.mobile.ads.impl.qj;
import com.yandex.mobile.ads.impl.xj;

import io.appmetrica.analytics.impl.D0_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

import java.util.Map;

public final class PairDispatchRunnable implements Runnable
{
    public final Object target;
    public final int opcode;
    public final Object argument;

    /**
     * Order matters: opcode, then target, then argument. Swapping target and argument compiles but
     * fails with a ClassCastException when the instance runs.
     */
    public PairDispatchRunnable(int opcode, Object target, Object argument)
    {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        // Opcodes 0 to 8 are explicit branches; every other value goes to the default branch,
        // which casts the target to AudioRendererEventListener.EventDispatcher and the argument to
        // Exception before calling f.
        switch (this.opcode)
        {
            case 0:
                ((a_2) this.target).a((com.five_corp.ad.internal.o_2) this.argument);
                return;
            case 1:
                // The argument is cast to a raw Map, so its key and value types are not checked
                // here; a wrong entry type would only surface inside the called method.
                DTBAdMRAIDBannerController.h((DTBAdMRAIDBannerController) this.target, (Map) this.argument);
                return;
            case 2:
                AppLovinAdServiceImpl.e((AppLovinAdServiceImpl) this.target, (p1_2) this.argument);
                return;
            case 3:
                gl.x((gl) this.target, (LevelPlayAdError) this.argument);
                return;
            case 4:
                f0_2.g((f0_2) this.target, (f0_2.c) this.argument);
                return;
            case 5:
                // Opcodes 5, 6 and 7 all take a p7_2 argument but differ in the target type (ck,
                // qj, xj), so the opcode alone decides which target class receives it.
                ck.b((ck) this.target, (p7_2) this.argument);
                return;
            case 6:
                qj.b((qj) this.target, (p7_2) this.argument);
                return;
            case 7:
                xj.b((xj) this.target, (p7_2) this.argument);
                return;
            case 8:
                // The argument for this branch is a PluginErrorDetails, so only opcode 8 may carry
                // that type.
                D0_2.a((D0_2) this.target, (PluginErrorDetails) this.argument);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) this.target, (Exception) this.argument);
        }
    }
}
