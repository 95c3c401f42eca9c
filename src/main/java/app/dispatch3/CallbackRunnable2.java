/*
 * Wraps a deferred single-target call in a Runnable. The constructor stores the target and a kind
 * code, and run switches on the code to pass the target to one of nine calls. Both fields are
 * final, so a posted instance always makes the same call.
 */
package app.dispatch3;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.obnenor.numberama.tutorial.vm.TutorialViewModel;
import com.inmobi.media.v8_2;
import com.ironsource.x5_2;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

import io.bidmachine.media3.exoplayer.dash.DashMediaSource;

public final class CallbackRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of BoolRunnable, which takes the
     * kind first.
     */
    public CallbackRunnable2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 to 7 are matched exactly, and any other value, such as 9 or -1, reaches the
        // DashMediaSource branch.
        switch (this.kind) {
            case 0: {
                v8_2.a((v8_2) this.target);
                break;
            }
            case 1: {
                TutorialViewModel.j((TutorialViewModel) this.target);
                break;
            }
            case 2: {
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) this.target);
                break;
            }
            case 3: {
                DelayMetCommandHandler.a((DelayMetCommandHandler) this.target);
                break;
            }
            case 4: {
                com.ironsource.lifecycle.b_2.a((com.ironsource.lifecycle.b_2) this.target);
                break;
            }
            case 5: {
                x5_2.I((x5_2) this.target);
                break;
            }
            // This branch calls an instance method on the target, so a null target throws
            // NullPointerException here. The static branches pass a null target on to the callee
            // instead.
            case 6: {
                ((com.my.tracker.obfuscated.j2) this.target).f();
                break;
            }
            case 7: {
                BannerAd$adPlayCallback$1.d((BannerAd) this.target);
                break;
            }
            default: {
                DashMediaSource.b((DashMediaSource) this.target);
                break;
            }
        }
    }
}
