/*
 * Holds no state, and each run calls the static com.inmobi.media.w2_2.a.
 */
package app.dispatch3;

public final class SimpleRunnableB implements Runnable {
    @Override
    public void run() {
        com.inmobi.media.w2_2.a();
    }
}
