/*
 * Runnable that uses a kind code to perform one no-argument action on a single target, mostly
 * through a static method on the target's type. The types include a Room query database, an MRAID
 * interstitial controller and a fullscreen ad.
 */
package app.dispatch3;

import androidx.room.QueryInterceptorDatabase;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.inmobi.media.w5_2;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

public final class SingleValueTask implements Runnable {
    public final int kind;
    public final Object target;

    public SingleValueTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                w5_2.b((w5_2) this.target);
                return;
            case 1:
                QueryInterceptorDatabase.l((QueryInterceptorDatabase) this.target);
                return;
            case 2:
                DTBAdMRAIDInterstitialController.k((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 3:
                // The static e lives on the play callback type but receives the BaseFullscreenAd
                // as its only argument.
                BaseFullscreenAd$play$2.e((BaseFullscreenAd) this.target);
                return;
            case 4:
                io.bidmachine.media3.ui.l.j((io.bidmachine.media3.ui.l) this.target);
                return;
            // Any kind outside 0 to 4 calls t(true) on the target as s6.d.
            default:
                ((s6.d) this.target).t(true);
                return;
        }
    }
}
