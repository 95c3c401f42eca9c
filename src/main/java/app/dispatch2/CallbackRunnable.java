/*
 * Lets one Runnable class stand in for eight different calls that take only a target object. The
 * constructor fixes the target and an opcode, and run casts the target to the type that opcode
 * expects and invokes the matching call once per run. The fields are final and set only in the
 * constructor, so a queued instance repeats the same action each time it is run.
 */
package app.dispatch2;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.five_corp.ad.internal.movie.exoplayer.a_2;
import com.inmobi.media.P_2;
import com.ironsource.vu;
import com.unity3d.ads.IUnityAdsInitializationListener;

import io.bidmachine.rendering.ad.view.AdView;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class CallbackRunnable implements Runnable
{
    public final Object target;
    public final int opcode;

    public CallbackRunnable(Object target, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Codes 0 to 6 each select one call; any other value, for example 7 or -1, reaches the
        // default branch, which calls closeLayout on a PNAPIContentInfoView. An unexpected code
        // paired with a different target type therefore fails with a ClassCastException.
        switch (this.opcode)
        {
            case 0:
                ((a_2) this.target).j();
                return;
            case 1:
                P_2.a((vf.a_2) this.target);
                return;
            case 2:
                io.bidmachine.rendering.ad.view.AdView.l((AdView) this.target);
                return;
            case 3:
                com.amazon.device.ads.DTBAdMRAIDBannerController.i((DTBAdMRAIDBannerController) this.target);
                return;
            case 4:
                vu.k((vu) this.target);
                return;
            case 5:
                ((IUnityAdsInitializationListener) this.target).onInitializationComplete();
                return;
            case 6:
                io.bidmachine.rendering.internal.view.f_2.f((io.bidmachine.rendering.internal.view.f_2) this.target);
                return;
            default:
                ((PNAPIContentInfoView) this.target).closeLayout();
        }
    }
}
