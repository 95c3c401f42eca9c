/*
 * Chooses one of eight deferred calls by kind. Seven pass the target to a static method. The
 * default branch treats the target as f_2 and decrements its count k while holding the monitor of
 * its field a. The decrement that reaches exactly zero calls a(), and a decrement past zero stores
 * an IllegalStateException in m.
 */
package app.dispatch3;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.applovin.impl.b4_2;
import com.vungle.ads.internal.session.UnclosedAdDetector;
import com.yandex.mobile.ads.impl.pc2;

import net.pubnative.lite.sdk.network.PNHttpClient;
import net.pubnative.lite.sdk.network.PendingRequest;

import t5.f_2;

public final class CloseRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CloseRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 6 runs the counter branch, so a wrong code with a non-f_2
        // target throws ClassCastException.
        switch (this.kind) {
            case 0: {
                com.inmobi.media.N_2.a((com.inmobi.media.N_2) this.target);
                break;
            }
            case 1: {
                DefaultAnalyticsCollector.Q((DefaultAnalyticsCollector) this.target);
                break;
            }
            case 2: {
                b4_2.o((b4_2) this.target);
                break;
            }
            case 3: {
                UnclosedAdDetector.b((UnclosedAdDetector) this.target);
                break;
            }
            case 4: {
                pc2.j((pc2) this.target);
                break;
            }
            case 5: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.y((io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector) this.target);
                break;
            }
            case 6: {
                PNHttpClient.a((PendingRequest) this.target);
                break;
            }
            default: {
                final f_2 counter = (f_2) this.target;
                // Counts down under the lock: completes at zero, records an error below zero.
                synchronized (counter.a) {
                    // The l check comes first and short-circuits the test, so while l is true k is
                    // left unchanged. For example, k = 1 becomes 0 and calls a(), while k = 0
                    // becomes -1 and records the error.
                    if (!counter.l && --counter.k <= 0L) {
                        if (counter.k < 0L) {
                            final IllegalStateException error;
                            // Java monitors are reentrant, so entering the monitor already held by
                            // the outer block does not block this thread.
                            synchronized (counter.a) {
                                error = new IllegalStateException();
                                counter.m = error;
                            }
                        } else {
                            counter.a();
                        }
                    }
                    break;
                }
            }
        }
    }
}
