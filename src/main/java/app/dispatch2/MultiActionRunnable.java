/*
 * Turns a target object and an opcode into a Runnable that performs one of ten single-target
 * calls, so many distinct actions can be posted through one class. The constructor only records
 * the two values, and run does the casting and dispatch. Correctness rests on the caller pairing
 * each opcode with a target of the type its branch casts to.
 */
package app.dispatch2;

import androidx.activity.ComponentActivity;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.t1_2;
import com.five_corp.ad.internal.movie.exoplayer.a_2;
import com.inmobi.media.s1_2;
import com.ironsource.gl;
import com.yandex.mobile.ads.impl.c72;

import io.bidmachine.rendering.ad.view.AdView;

public final class MultiActionRunnable implements Runnable
{
    public final Object target;
    public final int opcode;

    /**
     * Takes the target first and the opcode second, unlike the pair runnables, which take the
     * opcode first.
     */
    public MultiActionRunnable(Object target, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Opcodes 0 to 8 map to fixed calls; any other value, such as 9 or a negative number, runs
        // the default branch, which treats the target as io.bidmachine.rendering.internal.view.f_2
        // and calls its static g.
        switch (this.opcode)
        {
            case 0:
                ((a_2) this.target).i();
                return;
            case 1:
                s1_2.a((s1_2) this.target);
                return;
            case 2:
                io.bidmachine.rendering.ad.view.AdView.u((AdView) this.target);
                return;
            case 3:
                // The target here must be a ComponentActivity, so this opcode cannot share a
                // target type with the ad-view branches.
                androidx.activity.ComponentActivity.c((ComponentActivity) this.target);
                return;
            case 4:
                com.amazon.device.ads.DTBAdMRAIDBannerController.k((DTBAdMRAIDBannerController) this.target);
                return;
            case 5:
                t1_2.A((t1_2) this.target);
                return;
            case 6:
                gl.p((gl) this.target);
                return;
            case 7:
                c72.b((c72) this.target);
                return;
            case 8:
                io.bidmachine.media3.exoplayer.source.n_2.a((io.bidmachine.media3.exoplayer.source.n_2) this.target);
                return;
            default:
                io.bidmachine.rendering.internal.view.f_2.g((io.bidmachine.rendering.internal.view.f_2) this.target);
        }
    }
}
