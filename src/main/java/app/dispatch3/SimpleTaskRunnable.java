package app.dispatch3;

import com.inmobi.media.R4_2;

/**
 * Runs one of two argument-free static calls, selected by the opcode.
 */
public final class SimpleTaskRunnable implements Runnable {
    public final int opcode;

    public SimpleTaskRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        // Only 0 is special; every other opcode runs the default branch.
        switch (opcode) {
            case 0:
                R4_2.c();
                break;
            default:
                // The static field is dereferenced first, so a null value fails here, before the
                // call.
                com.facebook.appevents.b_2.a.getClass();
                com.facebook.appevents.b_2.a();
                break;
        }
    }
}
