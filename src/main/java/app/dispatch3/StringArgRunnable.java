/*
 * Defers a one-argument callback on a target as a Runnable. The payload is stored as a
 * Serializable and, depending on the opcode, cast to String or to an error type. The constructor
 * takes the opcode last, and a payload of the wrong type fails only when run() executes.
 */
package app.dispatch3;

import com.inmobi.media.D5_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;
import com.yandex.mobile.ads.impl.ih;

import java.io.Serializable;

/**
 * Runs one of several callbacks that take a serializable payload, selected by the opcode.
 */
public final class StringArgRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Serializable payload;

    public StringArgRunnable(Object target, Serializable payload, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                D5_2.c((D5_2) target, (String) payload);
                break;
            case 1:
                VungleInitializer.c((VungleInitializer) target, (VungleError) payload);
                break;
            default:
                // Default for any opcode other than 0 and 1; the payload is cast to String, as in
                // opcode 0.
                ih.a_2.b((ih.a_2) target, (String) payload);
                break;
        }
    }
}
