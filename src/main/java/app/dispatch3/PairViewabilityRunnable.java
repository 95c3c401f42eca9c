/*
 * Wraps one deferred call as a Runnable; run() picks one of three calls by kind and casts the
 * stored target and argument to that call's parameter types, which the creator must match or run()
 * throws ClassCastException.
 */
package app.dispatch3;

import android.app.Application;

import com.applovin.impl.l2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.rc_2;

import net.pubnative.lite.sdk.viewability.ViewabilityManager;

// Runs the callback picked by kind on the stored target and argument.
public final class PairViewabilityRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairViewabilityRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // 0 and 1 are explicit; every other kind, including negatives, runs the default branch
        // with an Application argument.
        switch (kind) {
            case 0:
                rc_2.a((rc_2) target, (InMobiAdRequestStatus) argument);
                return;
            case 1:
                l2_2.n((AppLovinNativeAdEventListener) target, (AppLovinNativeAd) argument);
                return;
            default:
                ViewabilityManager.a((ViewabilityManager) target, (Application) argument);
        }
    }
}
