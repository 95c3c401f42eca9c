/*
 * Defers one of three calls on a stored target: kind 0 passes a com.inmobi.media.k_2 to f1_2.b,
 * kind 1 passes a Fragment to Fragment.a, and all other kinds call b on a t9_2.
 */
package app.dispatch3;

import androidx.fragment.app.Fragment;

import com.my.target.t9_2;

public final class SingleRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                com.inmobi.media.f1_2.b((com.inmobi.media.k_2) this.target);
                break;
            }
            case 1: {
                Fragment.a((Fragment) this.target);
                break;
            }
            default: {
                ((t9_2) this.target).b();
                break;
            }
        }
    }
}
