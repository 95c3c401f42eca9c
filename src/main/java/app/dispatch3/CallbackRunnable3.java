/*
 * Packages a target and one payload so that a one-argument callback can run later, for example
 * when posted to another thread. run() switches on opcode and casts target and payload to the pair
 * of types that callback needs. The constructor checks nothing, so the opcode, target type and
 * payload type must agree when the object is built. Opcode 6 differs from the rest: the payload is
 * the receiver, and values are read out of the target.
 */
package app.dispatch3;

import android.net.Uri;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;

import com.applovin.sdk.AppLovinSdk;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.y5_2;
import com.ironsource.c7_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.internal.VungleInternal;
import com.yandex.mobile.ads.impl.ih;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.protobuf.Waterfall;

import lazy.LazyValue2;

/**
 * Runs one of several one-argument callbacks on a target, selected by the opcode.
 */
public final class CallbackRunnable3 implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object payload;

    public CallbackRunnable3(int opcode, Object target, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 6 each have a branch; any other value reaches the default branch, which
        // treats target as a WaterfallLoader.
        switch (opcode) {
            case 0:
                y5_2.B((y5_2) this.target, (AdMetaInfo) this.payload);
                break;
            case 1:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.target, (Uri) this.payload);
                break;
            case 2:
                com.applovin.impl.sdk.j_2.h((com.applovin.impl.sdk.j_2) this.target,
                        (AppLovinSdk.SdkInitializationListener) this.payload);
                break;
            case 3:
                c7_2.c((c7_2) this.target, (IronSourceError) this.payload);
                break;
            case 4:
                // Here target is a BidTokenCallback passed as the first argument of a static call,
                // not the receiver, and the payload must be a LazyValue2.
                VungleInternal.a((BidTokenCallback) this.target, (LazyValue2) this.payload);
                break;
            case 5:
                ih.a_2.g((ih.a_2) this.target, (Exception) this.payload);
                break;
            case 6:
                // The target holds an int in field a and an object in field b. Both are read and
                // passed to k on the payload, so the payload acts and the target only supplies the
                // arguments.
                com.google.android.exoplayer2.drm.b_2.a_2 target = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
                int a = target.a;
                com.google.android.exoplayer2.source.i_2.b_2 mediaInfo = target.b;
                ((com.google.android.exoplayer2.drm.b_2) this.payload).k(a, mediaInfo);
                break;
            default:
                WaterfallLoader.c((WaterfallLoader) this.target, (Waterfall.Configuration.AdUnit) this.payload);
                break;
        }
    }
}
