/*
 * Holds no state, and each run calls ga_2.c, a sibling of SimpleRunnableA's call.
 */
package app.dispatch3;

import com.inmobi.media.ga_2;

public final class SimpleRunnableC implements Runnable {
    @Override
    public void run() {
        ga_2.c();
    }
}
