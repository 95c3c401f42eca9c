/*
 * Wraps one deferred single-object call as a Runnable; the constructor takes target then kind, and
 * run() casts the target for one of seven calls, throwing ClassCastException if kind and target
 * class do not match.
 */
package app.dispatch3;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.inmobi.media.rc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.unity3d.services.banners.view.ScarBannerContainer;

import net.pubnative.lite.sdk.location.HyBidLocationManager;
import net.pubnative.lite.sdk.views.HyBidAdView;

// Runs the callback picked by kind on the stored target.
public final class SingleStopRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleStopRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.b((rc_2) target);
                return;
            case 1:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target);
                return;
            // Unlike the other cases, this calls a method on the target object itself, so a null
            // target throws NullPointerException here.
            case 2:
                ((HyBidLocationManager) target).stopLocationUpdates();
                return;
            case 3:
                DTBAdMRAIDBannerController.r((DTBAdMRAIDBannerController) target);
                return;
            case 4:
                com.applovin.impl.t1_2.H((com.applovin.impl.t1_2) target);
                return;
            case 5:
                ScarBannerContainer.a((ScarBannerContainer) target);
                return;
            // Kind 6 and every value outside 0–5 reach this branch.
            default:
                HyBidAdView.a((HyBidAdView) target);
        }
    }
}
