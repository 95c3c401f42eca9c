/*
 * Defers a call on a target with one argument, packaged as a Runnable, with the call picked by
 * opcode. run() casts target and firstArg to that call's types. Nothing is checked at
 * construction, so a wrong pairing fails with ClassCastException only when run() executes. Opcodes
 * 0 and 2 pass both values to a static method of a third class rather than to the target's own
 * class.
 */
package app.dispatch3;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.inmobi.media.N5_2;
import com.inmobi.media.R5_2;
import com.ironsource.hu;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.yandex.mobile.ads.impl.p3_2;
import com.yandex.mobile.ads.impl.qk1;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

import java.util.Map;

/**
 * Runs one of several one-argument callbacks on a target, selected by the opcode.
 */
public final class MultiArgRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object firstArg;

    public MultiArgRunnable(int opcode, Object target, Object firstArg) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // Here target must be a Map. It is cast to the raw type, so its key and value
                // types are not checked.
                R5_2.a((Map) target, (N5_2) firstArg);
                break;
            case 1:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) firstArg);
                break;
            case 2:
                hu.c((TestSuiteActivity) target, (LevelPlayBannerAdView) firstArg);
                break;
            case 3:
                qk1.c((qk1) target, (p3_2) firstArg);
                break;
            default:
                // Default branch for any opcode outside 0 to 3; firstArg is cast to String.
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) target,
                        (String) firstArg);
                break;
        }
    }
}
