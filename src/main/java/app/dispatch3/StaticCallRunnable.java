/*
 * Wraps the static call m3_2.O(), which takes no arguments, in a Runnable with no state of its
 * own.
 */
package app.dispatch3;

import com.inmobi.media.m3_2;

public final class StaticCallRunnable implements Runnable {
    @Override
    public final void run() {
        m3_2.O();
    }
}
