/*
 * Calls N3_2.a on the stored target, with null as the middle argument and the stored flag last.
 */
package app.dispatch3;

import com.inmobi.media.N3_2;

public final class FlagRunnable implements Runnable {
    public final N3_2 target;
    public final boolean flag;

    public FlagRunnable(final N3_2 target, final boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        N3_2.a(this.target, null, this.flag);
    }
}
