/*
 * Holds no state, and each run calls the static ga_2.a with no arguments.
 */
package app.dispatch3;

import com.inmobi.media.ga_2;

public final class SimpleRunnableA implements Runnable {
    @Override
    public void run() {
        ga_2.a();
    }
}
