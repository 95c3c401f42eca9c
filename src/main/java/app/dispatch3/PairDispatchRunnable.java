/*
 * Wraps one deferred call as a Runnable that holds a selector plus an untyped target and argument
 * until run() executes. run() matches kind against seven explicit cases and a default, casts both
 * references to the parameter types of the chosen call, and invokes it once; nothing is validated
 * when the object is built, so a kind paired with objects of the wrong class fails only as a
 * ClassCastException at run time.
 */
package app.dispatch3;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.ironsource.gl;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.yandex.mobile.ads.impl.pf_2;

import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;

// Runs the callback picked by kind on the stored target and argument.
public final class PairDispatchRunnable implements Runnable {
    /**
     * Cases 0 to 6 are explicit; 7 and every other value use the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.media.q1_2.a((com.inmobi.media.q1_2) target, (RelativeLayout) argument);
                return;
            case 1:
                ApsAdViewImpl.f((ApsAdViewImpl) target, (String) argument);
                return;
            case 2:
                com.applovin.impl.sdk.q_2.a((com.applovin.impl.sdk.q_2) target, (GetTopicsRequest) argument);
                return;
            case 3:
                gl.c((gl) target, (LevelPlayReward) argument);
                return;
            case 4:
                BiddingBaseManager.a((BiddingBaseManager) target, (BiddingSignals) argument);
                return;
            case 5:
                VungleWebClient.a((VungleWebClient) target, (WebView) argument);
                return;
            case 6:
                pf_2.b((pf_2) target, (Activity) argument);
                return;
            // The default casts the target to the exoplayer q_2 and the argument to a
            // playback-info update, so any unlisted kind must carry those types.
            default:
                io.bidmachine.media3.exoplayer.q_2.a(
                        (io.bidmachine.media3.exoplayer.q_2) target,
                        (ExoPlayerImplInternal.PlaybackInfoUpdate) argument
                );
                return;
        }
    }
}
