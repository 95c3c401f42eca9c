/*
 * Defers a call on a target with two arguments, packaged as a Runnable. The constructor stores the
 * target, both arguments and the opcode (given third) unchanged. run() casts them to the types of
 * the call the opcode picks, so a mismatch shows up only as a ClassCastException when run()
 * executes.
 */
package app.dispatch3;

import com.applovin.impl.j4_2;
import com.inmobi.media.D5_2;
import com.ogury.ad.internal.v8_2;

import functions.Function1;

import java.util.concurrent.Executor;

/**
 * Runs one of several two-argument callbacks on a target, selected by the opcode.
 */
public final class ExecutorRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ExecutorRunnable(Object target, Object firstArg, int opcode, Object secondArg) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                D5_2.b((D5_2) this.target, (String) this.firstArg, (String) this.secondArg);
                break;
            case 1:
                j4_2.d((j4_2) this.target, (Executor) this.firstArg, (j4_2.b_2) this.secondArg);
                break;
            default:
                // Default branch for any opcode other than 0 and 1. secondArg is passed as a plain
                // Object without a cast, so any value, including null, gets through here.
                v8_2.a((v8_2) this.target, (Function1) this.firstArg, this.secondArg);
                break;
        }
    }
}
