/*
 * Defers one of five single-target calls chosen by kind, among them an M5_2 and a b4_2, each
 * passed to a static method on its own class.
 */
package app.dispatch3;

import com.applovin.impl.b4_2;
import com.inmobi.media.M5_2;
import com.inmobi.media.n0_2;
import com.ironsource.ev;

import io.bidmachine.media3.exoplayer.offline.DownloadService;

public final class ReleaseRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public ReleaseRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 3 goes to DownloadService.c.a.
        switch (this.kind) {
            case 0: {
                M5_2.a((M5_2) this.target);
                break;
            }
            case 1: {
                // The target is cast to o0_2 even though the method is on n0_2.
                n0_2.a((com.inmobi.media.o0_2) this.target);
                break;
            }
            case 2: {
                b4_2.k((b4_2) this.target);
                break;
            }
            case 3: {
                ev.d((ev) this.target);
                break;
            }
            default: {
                DownloadService.c.a((DownloadService.c) this.target);
                break;
            }
        }
    }
}
