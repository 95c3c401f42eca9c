/*
 * Defers a call that needs the target plus one extra argument, with kind picking among five
 * pairings such as a ShopViewModel with a ShopItem or a w0_2 with a Context. Both values are fixed
 * at construction and cast only when run executes.
 */
package app.dispatch3;

import android.content.Context;

import com.obnenor.numberama.shop.ShopItem;
import com.obnenor.numberama.shop.ShopViewModel;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.g8_2;
import com.ogury.ad.internal.v8_2;
import com.yandex.mobile.ads.impl.ih;
import com.yandex.mobile.ads.impl.sx;

import io.appmetrica.analytics.impl.w0_2;

public final class ContextRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;

    public ContextRunnable(final int kind, final Object target, final Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 are explicit, and every other value goes to the v8_2 branch, whose arg1
        // must be a vf.l.
        switch (this.kind) {
            case 0: {
                g8_2.z((g8_2) this.target, (AdMetaInfo) this.arg1);
                break;
            }
            case 1: {
                ShopViewModel.dispatchGrantedBonus((ShopViewModel) this.target, (ShopItem) this.arg1);
                break;
            }
            case 2: {
                ih.a_2.f((ih.a_2) this.target, (sx) this.arg1);
                break;
            }
            case 3: {
                w0_2.a((w0_2) this.target, (Context) this.arg1);
                break;
            }
            default: {
                v8_2.a((v8_2) this.target, (vf.l) this.arg1);
                break;
            }
        }
    }
}
