/*
 * Wraps one deferred call as a Runnable; run() picks one of five calls by kind and casts the
 * stored target and argument to its parameter types, which the creator must match or run() throws
 * ClassCastException.
 */
package app.dispatch3;

import android.webkit.WebView;

import com.applovin.impl.b8_2;
import com.five_corp.ad.internal.adselector.a_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.rc_2;
import com.ironsource.gl;
import com.unity3d.mediation.LevelPlayAdInfo;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

// Runs the callback picked by kind on the stored target and argument.
public final class PairListenerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairListenerRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.b((rc_2) target, (InMobiAdRequestStatus) argument);
                return;
            case 1:
                b8_2.a((b8_2) target, (WebView) argument);
                return;
            case 2:
                gl.y((gl) target, (LevelPlayAdInfo) argument);
                return;
            case 3:
                // The argument is an Exception object passed as data, not thrown here.
                PNBitmapDownloader.b((PNBitmapDownloader) target, (Exception) argument);
                return;
            // Every kind besides 0–3 ends here; the target is cast to b_2 while the static method
            // called belongs to a_2.
            default:
                a_2.c((com.five_corp.ad.internal.adselector.b_2) target, (com.five_corp.ad.internal.o_2) argument);
        }
    }
}
