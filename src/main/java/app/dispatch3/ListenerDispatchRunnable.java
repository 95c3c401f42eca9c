/*
 * Wraps one deferred call as a Runnable: the constructor only stores a selector and two untyped
 * references, and run() later casts them to the types the chosen case needs and passes both to a
 * single static method. Callers must pair each kind with a target and argument of matching runtime
 * classes, because a mismatch surfaces only as a ClassCastException when run() executes.
 */
package app.dispatch3;

import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.H5_2;
import com.inmobi.media.k2_2;
import com.inmobi.media.m8;
import com.ironsource.dl;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.yandex.mobile.ads.impl.ok1;
import com.yandex.mobile.ads.impl.pf_2;

import io.bidmachine.media3.exoplayer.video.CompositingVideoSinkProvider;
import io.bidmachine.media3.exoplayer.video.VideoSink;

// Runs the callback picked by kind on the stored target and argument.
public final class ListenerDispatchRunnable implements Runnable {
    /**
     * Values 0 to 4 pick a fixed case; every other value, negatives included, reaches the default
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ListenerDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                H5_2.a((H5_2) target, (m8) argument);
                return;
            case 1:
                k2_2.a((k2_2) target, (ViewGroup) argument);
                return;
            case 2:
                dl.v((dl) target, (LevelPlayAdInfo) argument);
                return;
            case 3:
                ok1.b((ok1) target, (pf_2) argument);
                return;
            case 4:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d.b_2.b(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d.b_2) target,
                        (LoadAdError) argument);
                return;
            // Any kind outside 0–4 casts here, so a stray value fails or calls this method rather
            // than being ignored.
            default:
                CompositingVideoSinkProvider.f_2.b((CompositingVideoSinkProvider.f_2) target, (VideoSink.Listener) argument);
        }
    }
}
