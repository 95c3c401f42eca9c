/*
 * Runs one of nine deferred calls chosen by kind at construction. Most branches pass the target to
 * a static method and two call an instance method on it. Kind 7 instead does a release step inline
 * on a DefaultDrmSessionManager.c object, guarded by that object's d flag.
 */
package app.dispatch3;

import com.obnenor.numberama.databinding.ShopItemRewardedBinding;
import com.obnenor.numberama.shop.ShopRecyclerAdapter;
import com.applovin.impl.a1_2;
import com.applovin.impl.i3_2;
import com.applovin.impl.y5_2;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.inmobi.media.g8_2;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;

import io.appmetrica.analytics.impl.m1_2;

public final class CleanupRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CleanupRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds above 7 or below 0 all land in the default branch, which treats the target as
        // m1_2.
        switch (this.kind) {
            case 0: {
                g8_2.B((g8_2) this.target);
                break;
            }
            case 1: {
                com.inmobi.media.y1_2.d((com.inmobi.media.y1_2) this.target);
                break;
            }
            case 2: {
                ShopRecyclerAdapter.playRewardAnimation((ShopItemRewardedBinding) this.target);
                break;
            }
            case 3: {
                a1_2.d((a1_2) this.target);
                break;
            }
            case 4: {
                ((i3_2) this.target).h();
                break;
            }
            case 5: {
                y5_2.h((y5_2) this.target);
                break;
            }
            case 6: {
                BannerAdImpl$adPlayCallback$1.c((BannerAdImpl) this.target);
                break;
            }
            case 7: {
                final DefaultDrmSessionManager.c reference = (DefaultDrmSessionManager.c) this.target;
                // d is read before the work and set after it, so once it is true a later run skips
                // both the callback and the removal.
                if (!reference.d) {
                    // When c is null, only the removal from the owner's n collection and the flag
                    // update happen.
                    if (reference.c != null) {
                        reference.c.a(reference.b);
                    }
                    reference.this$0.n.remove(reference);
                    reference.d = true;
                    break;
                }
                break;
            }
            default: {
                ((m1_2) this.target).e();
                break;
            }
        }
    }
}
