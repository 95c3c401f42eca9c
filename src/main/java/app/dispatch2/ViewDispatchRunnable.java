/*
 * Bundles an opcode and one target into a Runnable and, when run, dispatches to one of ten
 * single-target calls. The target types range from Android views and Room and AndroidX helpers to
 * ad-SDK objects, and the opcode alone decides which cast and call apply. The instance keeps no
 * other state, so running it again repeats the same call.
 */
package app.dispatch2;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.AutoCloser;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.five_corp.ad.internal.movie.F_2;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.ironsource.id_2;
import com.ironsource.x5_2;
import com.yandex.mobile.ads.impl.rk1;

import io.bidmachine.BidMachineAd$d;

public final class ViewDispatchRunnable implements Runnable
{
    public final Object target;
    public final int opcode;

    public ViewDispatchRunnable(Object target, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Opcodes 0 to 8 select explicit calls; any other value casts the target to BidMachineAd$d
        // and calls its static b.
        switch (this.opcode)
        {
            case 0:
                ((F_2) this.target).b();
                return;
            case 1:
                ContentLoadingProgressBar.d((ContentLoadingProgressBar) this.target);
                return;
            case 2:
                AutoCloser.a((AutoCloser) this.target);
                return;
            case 3:
                com.amazon.device.ads.DTBAdMRAIDBannerController.n((DTBAdMRAIDBannerController) this.target);
                return;
            case 4:
                MaxAdViewImpl.i((MaxAdViewImpl) this.target);
                return;
            case 5:
                // Any View is accepted as the target here, because it is cast to View rather than
                // to BottomAppBar before BottomAppBar.a is called.
                BottomAppBar.a((View) this.target);
                return;
            case 6:
                id_2.H((id_2) this.target);
                return;
            case 7:
                x5_2.M((x5_2) this.target);
                return;
            case 8:
                rk1.g((rk1) this.target);
                return;
            default:
                BidMachineAd$d.b((BidMachineAd$d) this.target);
        }
    }
}
