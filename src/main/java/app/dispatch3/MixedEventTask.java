/*
 * Runnable that uses a kind code to choose one of five static calls, each taking the cast target
 * and argument. The calls cover ad meta info, video decoder counters, a weak reference, a set
 * update and a tk1 event.
 */
package app.dispatch3;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.applovin.impl.w7_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D1_2;
import com.yandex.mobile.ads.impl.el0;
import com.yandex.mobile.ads.impl.sp1;
import com.yandex.mobile.ads.impl.tk1;
import com.yandex.mobile.ads.impl.ym0;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class MixedEventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MixedEventTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (kind) {
            case 0:
                D1_2.y((D1_2) this.target, (AdMetaInfo) this.argument);
                return;
            case 1:
                // Passes the counters to the dispatcher's static d, where the matching kind in
                // EventDispatchTask uses e.
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            case 2:
                w7_2.a((w7_2) this.target, (WeakReference) this.argument);
                return;
            case 3:
                // The target is used as a raw HashSet with a ym0, the same pairing
                // EventDispatchTask sends to el0.h, but here it goes to el0.d.
                ym0 argument = (ym0) this.argument;
                el0.d((HashSet) this.target, argument);
                return;
            // Any kind other than 0 to 3 reaches tk1.e with an sp1 argument.
            default:
                tk1.e((tk1) this.target, (sp1) this.argument);
                return;
        }
    }
}
