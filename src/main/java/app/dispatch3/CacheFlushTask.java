/*
 * Runnable whose run calls the static kc_2.b with no arguments.
 */
package app.dispatch3;

import com.inmobi.media.kc_2;

public final class CacheFlushTask implements Runnable {
    public void run() {
        kc_2.b();
    }
}
