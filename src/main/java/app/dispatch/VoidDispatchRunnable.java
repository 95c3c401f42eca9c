/*
 * Another selector-plus-target Runnable: run() casts the target for the chosen case and passes it
 * to one method. Case 0 instead sets a shared flag. Selectors 0 to 10 are explicit, and every
 * other value falls to the FileLoader branch. Several cases call sibling methods on types that
 * DispatchRunnable also dispatches to, so one target can be posted through either class under
 * different selectors.
 */
package app.dispatch;

import androidx.room.QueryInterceptorDatabase;

import com.ironsource.ls;
import com.ironsource.mq;
import com.ironsource.yr;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

import tasks.TaskRunner;

public final class VoidDispatchRunnable implements Runnable {
    public final int type_;
    public final Object target;

    public VoidDispatchRunnable(Object target, int type) {
        type_ = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type_) {
            case 0: {
                com.google.android.exoplayer2.source.m_2 m = (com.google.android.exoplayer2.source.m_2) target;
                // Setting G makes BiArgRunnable case 0 compute B as false from then on; the cast
                // above still requires the target to be an m_2.
                app.state2.G = true;
                break;
            }
            case 1: {
                TaskRunner.Task task = (TaskRunner.Task) target;
                // execute() is called directly on whichever thread runs this Runnable.
                task.execute();
                break;
            }
            case 2: {
                com.inmobi.media.c7_2.a((com.inmobi.media.c7_2) target);
                break;
            }
            case 3: {
                com.inmobi.media.w5_2.e((com.inmobi.media.w5_2) target);
                break;
            }
            case 4: {
                QueryInterceptorDatabase queryInterceptorDatabase =
                        (QueryInterceptorDatabase) target;
                androidx.room.QueryInterceptorDatabase.e(queryInterceptorDatabase);
                break;
            }
            case 5: {
                com.amazon.device.ads.DTBAdMRAIDInterstitialController
                        c = (com.amazon.device.ads.DTBAdMRAIDInterstitialController) target;
                com.amazon.device.ads.DTBAdMRAIDInterstitialController.l(c);
                break;
            }
            case 6: {
                com.applovin.impl.v3_2 v = (com.applovin.impl.v3_2) target;
                com.applovin.impl.v3_2.d(v);
                break;
            }
            case 7: {
                mq.j((mq) target);
                break;
            }
            case 8: {
                // Case 8 casts the target to ls, not to mq as case 7 does.
                yr.f((ls) target);
                break;
            }
            case 9: {
                BaseFullscreenAd baseFullscreenAd = (BaseFullscreenAd) target;
                BaseFullscreenAd$play$2.d(baseFullscreenAd);
                break;
            }
            case 10: {
                PreloadMediaSource mediaSource = (PreloadMediaSource) target;
                PreloadMediaSource.e(mediaSource);
                break;
            }
            default: {
                // Selectors above 10 or below 0 land here, so the target must then be a
                // FileLoader.
                FileLoader loader = (FileLoader) target;
                FileLoader.c(loader);
                break;
            }
        }
    }
}
