/*
 * Dispatches one of seven deferred single-target calls by kind. Kind 0 expects a WeakReference as
 * the target rather than the object itself. Kind 2 passes a GameSwapView to its static
 * onSwapAnimationFinished.
 */
package app.dispatch3;

import com.obnenor.numberama.game.ui.views.tools.GameSwapView;
import com.applovin.impl.b4_2;
import com.inmobi.media.N7_2;
import com.inmobi.media.rc_2;
import com.ironsource.gl;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity;

public final class WeakRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public WeakRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds outside 0 to 5 run VastRewardedActivity.d, so the target must then be that
        // activity.
        switch (this.kind) {
            case 0: {
                // Only the reference is held, so this runnable does not keep its referent strongly
                // reachable.
                N7_2.b((WeakReference) this.target);
                break;
            }
            case 1: {
                rc_2.c((rc_2) this.target);
                break;
            }
            case 2: {
                GameSwapView.onSwapAnimationFinished((GameSwapView) this.target);
                break;
            }
            case 3: {
                b4_2.n((b4_2) this.target);
                break;
            }
            case 4: {
                gl.h((gl) this.target);
                break;
            }
            case 5: {
                LoadOperationState.a((LoadOperationState) this.target);
                break;
            }
            default: {
                VastRewardedActivity.d((VastRewardedActivity) this.target);
                break;
            }
        }
    }
}
