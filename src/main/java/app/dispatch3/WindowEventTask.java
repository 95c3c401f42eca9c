/*
 * Runnable that uses a kind code to choose one of seven deliveries, each passing the cast target
 * and argument to a handler. The deliveries cover window layout changes, privacy sheet parameters,
 * audio decoder counters and several String-keyed events.
 */
package app.dispatch3;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.inmobi.media.P1_2;
import com.inmobi.media.Q6_2;
import com.my.target.ib_2;
import com.my.tracker.obfuscated.f0_2;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.PrivacySheetParams;

public final class WindowEventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public WindowEventTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (kind) {
            case 0:
                // The static method is on Q6_2 and receives the P1_2 target first, with the Q6_2
                // argument second.
                Q6_2.a((P1_2) this.target, (Q6_2) this.argument);
                return;
            case 1:
                AdView.n((AdView) this.target, (PrivacySheetParams) this.argument);
                return;
            case 2:
                // Forwards the new WindowLayoutInfo to the sidecar callback wrapper's static a.
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target, (WindowLayoutInfo) this.argument);
                return;
            case 3:
                com.applovin.impl.t1_2.D((com.applovin.impl.t1_2) this.target, (String) this.argument);
                return;
            case 4:
                f0_2.b((f0_2) this.target, (String) this.argument);
                return;
            case 5:
                // Uses the bidmachine copy of the audio dispatcher, so the counters must be that
                // package's DecoderCounters.
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            // Any kind outside 0 to 5 calls f on the ib_2 target with the String argument.
            default:
                ((ib_2) this.target).f((String) this.argument);
                return;
        }
    }
}
