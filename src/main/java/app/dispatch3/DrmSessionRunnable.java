/*
 * Defers a call that needs two objects and an int, packaged as a Runnable. The constructor takes
 * index first and opcode third, an order that differs from the field order. Opcode 0 passes second
 * and index to a static call on first. Any other opcode treats first as a holder of an int and an
 * object and calls m on second with those two values plus index.
 */
package app.dispatch3;

import com.inmobi.media.ya_2;

/**
 * Runs one of two callbacks that take two objects and an int index, selected by the opcode.
 */
public final class DrmSessionRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final int index;

    public DrmSessionRunnable(int index, Object first, int opcode, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                ya_2 second = (ya_2) this.second;
                int index = this.index;
                com.inmobi.media.y1_2.a((com.inmobi.media.y1_2) this.first, second, index);
                break;
            }
            default: {
                com.google.android.exoplayer2.drm.b_2.a_2 first = (com.google.android.exoplayer2.drm.b_2.a_2) this.first;
                int id = first.a;
                com.google.android.exoplayer2.drm.b_2 second = (com.google.android.exoplayer2.drm.b_2) this.second;
                // getClass() leaves the value unchanged but throws NullPointerException at this
                // point if second is null.
                second.getClass();
                int index = this.index;
                second.m(id, first.b, index);
                break;
            }
        }
    }
}
