/*
 * Wraps one deferred call as a Runnable; run() selects among five calls by kind, casting the
 * stored target and argument to the chosen call's types, so a kind paired with objects of other
 * classes fails with ClassCastException only when run() executes.
 */
package app.dispatch3;

import com.obnenor.advertizer.ads.FullscreenAd;
import com.obnenor.advertizer.debug.RequestSource;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.E0_2;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c;

import org.json.JSONObject;

// Runs the callback picked by kind on the stored target and argument.
public final class PairLoadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairLoadRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                E0_2.a((E0_2) target, (JSONObject) argument);
                return;
            case 1:
                FullscreenAd.requestLoad((FullscreenAd) target, (RequestSource) argument);
                return;
            case 2:
                com.applovin.impl.sdk.k_2.a((com.applovin.impl.sdk.k_2) target, (AppLovinBidTokenCollectionListener) argument);
                return;
            case 3:
                // The DefaultAdLoader and the Throwable go to a static method on the nested
                // $fetchAdMetadata$1 class; the Throwable is passed as a value, not rethrown here.
                DefaultAdLoader$fetchAdMetadata$1.a((DefaultAdLoader) target, (Throwable) argument);
                return;
            // Any kind other than 0–3 reaches this branch.
            default:
                c.b_2.b((c.b_2) target, (LoadAdError) argument);
                return;
        }
    }
}
