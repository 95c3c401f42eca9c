/*
 * Runnable that uses a kind code to choose one of five listener callbacks and passes the cast
 * target and argument to it. The callbacks range from SDK-internal types to a level-play ad info,
 * a String message, an interstitial ad and a signal-collection result.
 */
package app.dispatch3;

import com.five_corp.ad.AdLoader;
import com.five_corp.ad.internal.util.f_2;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.inmobi.media.Rc_2;
import com.inmobi.media.l7_2;
import com.ironsource.dl;
import com.ironsource.sdk.controller.v_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c;

public final class ListenerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ListenerTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (kind) {
            case 0:
                l7_2.a((l7_2) this.target, (Rc_2) this.argument);
                return;
            case 1:
                dl.g((dl) this.target, (LevelPlayAdInfo) this.argument);
                return;
            case 2:
                // For kind 2 the argument must be a String; any other type fails with
                // ClassCastException.
                v_2.r_2.a((v_2.r_2) this.target, (String) this.argument);
                return;
            case 3:
                // Delivers a loaded AdManagerInterstitialAd to the static a of the nested c.b_2
                // type.
                c.b_2.a((c.b_2) this.target, (AdManagerInterstitialAd) this.argument);
                return;
            // Every kind other than 0 to 3 passes the collect-signal callback and f_2 result to
            // AdLoader.a.
            default:
                AdLoader.a((AdLoader.CollectSignalCallback) this.target, (f_2) this.argument);
                return;
        }
    }
}
