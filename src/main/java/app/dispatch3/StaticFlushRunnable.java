/*
 * Wraps the static call oc_2.f(), which takes no arguments, in a Runnable that holds no state.
 */
package app.dispatch3;

import com.inmobi.media.oc_2;

public final class StaticFlushRunnable implements Runnable {
    @Override
    public final void run() {
        oc_2.f();
    }
}
