/*
 * Pairs a target with a kind code and, when run, passes the target to one of nine static methods.
 * For v8_2, DelayMetCommandHandler and com.ironsource.lifecycle.b_2 it calls b where
 * CallbackRunnable2 calls a. For BannerAd$adPlayCallback$1 it calls a where that class calls d,
 * and for DashMediaSource it calls a where that class calls b.
 */
package app.dispatch3;

import androidx.room.MultiInstanceInvalidationClient;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.inmobi.media.v8_2;
import com.ironsource.mr;
import com.ironsource.xr;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

import io.bidmachine.media3.exoplayer.dash.DashMediaSource;

public final class ListenerRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public ListenerRunnable2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Unmatched kinds fall through to the io.bidmachine.media3.ui.l branch, so kind 8 and kind
        // 12 both end up there.
        switch (this.kind) {
            case 0: {
                v8_2.b((v8_2) this.target);
                break;
            }
            case 1: {
                MultiInstanceInvalidationClient.b((MultiInstanceInvalidationClient) this.target);
                break;
            }
            case 2: {
                DelayMetCommandHandler.b((DelayMetCommandHandler) this.target);
                break;
            }
            case 3: {
                com.applovin.impl.e0_2.i((com.applovin.impl.e0_2) this.target);
                break;
            }
            case 4: {
                com.ironsource.lifecycle.b_2.b((com.ironsource.lifecycle.b_2) this.target);
                break;
            }
            case 5: {
                // The method is on xr, while the target is cast to mr.
                xr.d((mr) this.target);
                break;
            }
            case 6: {
                BannerAd$adPlayCallback$1.a((BannerAd) this.target);
                break;
            }
            case 7: {
                DashMediaSource.a((DashMediaSource) this.target);
                break;
            }
            default: {
                io.bidmachine.media3.ui.l.f((io.bidmachine.media3.ui.l) this.target);
                break;
            }
        }
    }
}
