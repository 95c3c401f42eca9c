/*
 * Defers a call on one target as a Runnable, choosing the call by opcode and casting the target to
 * the type that call needs. Opcodes 0 to 6 pass the target to a static method. Every other value
 * calls a on a DefaultDrmSession with null.
 */
package app.dispatch3;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.i3_2;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.inmobi.media.D5_2;
import com.inmobi.media.g8_2;
import com.ironsource.bj;

/**
 * Runs one of several single-target callbacks, selected by the opcode.
 */
public final class SingleArgRunnable2 implements Runnable {
    public final int opcode;
    public final Object target;

    public SingleArgRunnable2(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                D5_2.a((D5_2) target);
                break;
            case 1:
                g8_2.A((g8_2) target);
                break;
            case 2:
                com.inmobi.media.y1_2.g((com.inmobi.media.y1_2) target);
                break;
            case 3:
                DtbOmSdkSessionManager.h((DtbOmSdkSessionManager) target);
                break;
            case 4:
                i3_2.d((i3_2) target);
                break;
            case 5:
                bj.f((bj) target);
                break;
            case 6:
                com.my.tracker.obfuscated.q0_2.c((com.my.tracker.obfuscated.q0_2) target);
                break;
            default:
                ((DefaultDrmSession) target).a(null);
                break;
        }
    }
}
