/*
 * Maps an opcode and a single target onto one of nine deferred calls through a Runnable. The
 * constructor records the two values, and run casts the target per opcode before calling. Targets
 * are not limited to ad objects: one opcode expects an Android Context and another a plain String,
 * so the caller picks the target type to match the code.
 */
package app.dispatch2;

import android.content.Context;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.d1;
import com.five_corp.ad.internal.movie.F_2;
import com.ironsource.id_2;
import com.ironsource.x5_2;

import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.rendering.ad.view.AdView;

public final class UtilityDispatchRunnable implements Runnable
{
    public final Object target;
    public final int opcode;

    public UtilityDispatchRunnable(Object target, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Codes 0 to 7 are explicit branches; any other value, for example 8, treats the target as
        // a DefaultAudioSink and calls DefaultAudioSink.c on it.
        switch (this.opcode)
        {
            case 0:
                ((F_2) this.target).a();
                return;
            case 1:
                io.bidmachine.rendering.ad.view.AdView.o((AdView) this.target);
                return;
            case 2:
                com.amazon.device.ads.DTBAdMRAIDBannerController.g((DTBAdMRAIDBannerController) this.target);
                return;
            case 3:
                // Here the target must be an Android Context, which is passed straight to the
                // static d1.c.
                d1.c((Context) this.target);
                return;
            case 4:
                id_2.K((id_2) this.target);
                return;
            case 5:
                x5_2.L((x5_2) this.target);
                return;
            case 6:
                androidx.work.impl.workers.ConstraintTrackingWorker.a((ConstraintTrackingWorker) this.target);
                return;
            case 7:
                // This opcode expects the target to be a String, so a non-String target fails with
                // a ClassCastException when run executes.
                io.bidmachine.iab.utils.Utils.b((String) this.target);
                return;
            default:
                DefaultAudioSink.c((DefaultAudioSink) this.target);
        }
    }
}
