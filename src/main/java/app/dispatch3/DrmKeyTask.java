/*
 * Runnable that uses a kind code to choose one of five actions on a target and an optional
 * argument. Four kinds forward directly to other methods. Kind 3 runs inline: it acquires a DRM
 * session for a holder on the manager's looper and adds the holder to the manager's collection n.
 */
package app.dispatch3;

import android.app.Activity;
import android.os.Looper;

import com.five_corp.ad.internal.x_2;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.inmobi.media.D5_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.yandex.mobile.ads.impl.eq1;

import java.util.Objects;

public final class DrmKeyTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DrmKeyTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                D5_2.a((D5_2) this.target, (String) this.argument);
                return;
            case 1:
                BannerAdImpl$adPlayCallback$1.e((BannerAdImpl) this.target, (VungleError) this.argument);
                return;
            case 2:
                eq1.b((eq1) this.target, (Activity) this.argument);
                return;
            case 3:
                DefaultDrmSessionManager.c sessionHolder = (DefaultDrmSessionManager.c) this.target;
                DefaultDrmSessionManager defaultDrmSessionManager = sessionHolder.this$0;
                // Acquisition happens only when the manager's field p is nonzero and the holder's
                // flag d is false; otherwise this kind does nothing.
                if (defaultDrmSessionManager.p != 0 && !sessionHolder.d) {
                    Looper looper = defaultDrmSessionManager.t;
                    // Throws NullPointerException if looper t was never set, so e is never called
                    // with a null looper.
                    Objects.requireNonNull(looper);
                    // The session returned by e is stored in the holder's c. The call uses the
                    // holder's b and the argument cast to n_2, and the holder is then added to n.
                    sessionHolder.c = defaultDrmSessionManager.e(looper, sessionHolder.b, (com.google.android.exoplayer2.n_2) this.argument, false);
                    defaultDrmSessionManager.n.add(sessionHolder);
                }
                return;
            // Kinds 4 and up, and negative kinds, call a on the x_2 target.
            default:
                ((x_2) this.target).a((com.five_corp.ad.internal.context.l) this.argument);
                return;
        }
    }
}
