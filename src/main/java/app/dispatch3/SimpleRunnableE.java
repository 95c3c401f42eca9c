package app.dispatch3;

import com.inmobi.media.sd_2;

/**
 * Holds no state, so every instance behaves the same: each run calls sd_2.b.
 */
public final class SimpleRunnableE implements Runnable {
    @Override
    public void run() {
        sd_2.b();
    }
}
