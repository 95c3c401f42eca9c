/*
 * Runnable that uses a kind code to choose one of five event deliveries, each passing the cast
 * target and argument to a static method. These cover ad meta info, video decoder counters,
 * level-play ad info, a kr and qr pair, and a set-based update.
 */
package app.dispatch3;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D1_2;
import com.ironsource.kr;
import com.ironsource.ol;
import com.ironsource.qr;
import com.ironsource.yr$a;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.yandex.mobile.ads.impl.el0;
import com.yandex.mobile.ads.impl.ym0;

import java.util.HashSet;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventDispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                D1_2.z((D1_2) this.target, (AdMetaInfo) this.argument);
                return;
            case 1:
                // The media3 video dispatcher receives the decoder counters through its static e.
                VideoRendererEventListener.EventDispatcher.e((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            case 2:
                ol.f((ol) this.target, (LevelPlayAdInfo) this.argument);
                return;
            case 3:
                // The target is cast to kr and the argument to qr, but the call goes through yr$a
                // rather than either type.
                yr$a.b((kr) this.target, (qr) this.argument);
                return;
            // Any kind outside 0 to 3 lands here, and the target is taken as a raw HashSet paired
            // with a ym0.
            default:
                ym0 argument = (ym0) this.argument;
                el0.h((HashSet) this.target, argument);
                return;
        }
    }
}
