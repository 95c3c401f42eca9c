/*
 * Defers one two-argument static call: kind 0 passes target and flag to g8_2.C, and every other
 * kind, negative ones included, passes them to ih.a_2.a.
 */
package app.dispatch3;

import com.inmobi.media.g8_2;
import com.yandex.mobile.ads.impl.ih;

public final class BoolRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public BoolRunnable(final int kind, final Object target, final boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The target must match the chosen branch's type, or the cast throws ClassCastException
        // when run executes.
        switch (this.kind) {
            case 0: {
                g8_2.C((g8_2) this.target, this.flag);
                break;
            }
            default: {
                ih.a_2.a((ih.a_2) this.target, this.flag);
                break;
            }
        }
    }
}
