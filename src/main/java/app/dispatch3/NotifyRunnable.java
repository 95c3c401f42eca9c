/*
 * Stores a target and a kind code, and run uses the code to pick one of eleven calls. Kinds 5, 9
 * and the default call an instance method on the target directly, such as notifyDataSetChanged or
 * onPrepared. The other kinds pass the target to a static method,
 * GameFragment.dispatchAchievementBounce among them.
 */
package app.dispatch3;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.obnenor.numberama.game.ui.GameFragment;
import com.inmobi.media.g8_2;
import com.ironsource.bj;
import com.ironsource.p6_2;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

public final class NotifyRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NotifyRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 to 9 are listed, and 10 or any other value runs the
        // HlsSampleStreamWrapper.Callback branch.
        switch (this.kind) {
            case 0: {
                g8_2.y((g8_2) this.target);
                break;
            }
            case 1: {
                com.inmobi.media.y1_2.e((com.inmobi.media.y1_2) this.target);
                break;
            }
            case 2: {
                DtbOmSdkSessionManager.e((DtbOmSdkSessionManager) this.target);
                break;
            }
            case 3: {
                GameFragment.dispatchAchievementBounce((GameFragment) this.target);
                break;
            }
            case 4: {
                com.applovin.impl.sdk.j_2.i((com.applovin.impl.sdk.j_2) this.target);
                break;
            }
            // This is an instance call on the target, so a null target throws NullPointerException
            // here rather than inside a callee.
            case 5: {
                ((com.applovin.impl.z0_2) this.target).notifyDataSetChanged();
                break;
            }
            case 6: {
                bj.e((bj) this.target);
                break;
            }
            case 7: {
                p6_2.e((p6_2) this.target);
                break;
            }
            case 8: {
                com.my.tracker.obfuscated.q0_2.b((com.my.tracker.obfuscated.q0_2) this.target);
                break;
            }
            case 9: {
                ((io.appmetrica.analytics.impl.p0_2) this.target).q();
                break;
            }
            // The target only has to implement HlsSampleStreamWrapper.Callback, and that
            // implementation's onPrepared is what runs.
            default: {
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                break;
            }
        }
    }
}
