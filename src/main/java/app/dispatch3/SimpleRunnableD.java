/*
 * Holds no state, and each run calls com.inmobi.media.h2_2.a with no arguments.
 */
package app.dispatch3;

public final class SimpleRunnableD implements Runnable {
    @Override
    public void run() {
        com.inmobi.media.h2_2.a();
    }
}
