/*
 * Defers one of five three-argument static calls, with target, arg1 and arg2 cast to the types the
 * chosen kind expects. Kind 0 passes a String, a raw Map and a Qb_2 to Lb_2.c. Kind 1 sends a
 * Format and a DecoderReuseEvaluation to a media3 audio dispatcher. Kind 2 passes a b1_2, a List
 * and a CustomTabsSession. Kind 3 passes a com.applovin.impl.sdk.network.d with an
 * AppLovinPostbackListener.
 */
package app.dispatch3;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.applovin.impl.b1_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.inmobi.media.Lb_2;
import com.inmobi.media.Qb_2;
import com.yandex.mobile.ads.impl.hw0;
import com.yandex.mobile.ads.impl.se2;
import com.yandex.mobile.ads.impl.xe2;

import java.util.List;
import java.util.Map;

public final class TypedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * As in ParamRunnable, kind is the third parameter, between arg1 and arg2.
     */
    public TypedRunnable(final Object target, final Object arg1, final int kind, final Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Casts happen inside each branch, so a mismatched argument throws ClassCastException only
        // when run executes, not at construction. Any kind other than 0 to 3 runs hw0.b with an
        // xe2 and an se2.
        switch (this.kind) {
            case 0: {
                final String s = (String) this.target;
                final Map map = (Map) this.arg1;
                final Qb_2 value = (Qb_2) this.arg2;
                // The Map is raw, so its key and value types are not checked at this point.
                Lb_2.c(s, map, value);
                break;
            }
            case 1: {
                final AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                final Format format = (Format) this.arg1;
                final DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.arg2;
                AudioRendererEventListener.EventDispatcher.h(eventDispatcher, format, decoderReuseEvaluation);
                break;
            }
            case 2: {
                final b1_2 owner = (b1_2) this.target;
                final List list = (List) this.arg1;
                final CustomTabsSession customTabsSession = (CustomTabsSession) this.arg2;
                b1_2.b(owner, list, customTabsSession);
                break;
            }
            case 3: {
                final com.applovin.impl.sdk.network.b_2 service = (com.applovin.impl.sdk.network.b_2) this.target;
                final com.applovin.impl.sdk.network.d payload = (com.applovin.impl.sdk.network.d) this.arg1;
                final AppLovinPostbackListener appLovinPostbackListener = (AppLovinPostbackListener) this.arg2;
                com.applovin.impl.sdk.network.b_2.e(service, payload, appLovinPostbackListener);
                break;
            }
            default: {
                final hw0 source = (hw0) this.target;
                final xe2 item = (xe2) this.arg1;
                final se2 extra = (se2) this.arg2;
                hw0.b(source, item, extra);
                break;
            }
        }
    }
}
