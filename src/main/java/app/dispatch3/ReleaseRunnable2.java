/*
 * Defers a call with no arguments on a target as a Runnable, picked by opcode. Eight branches pass
 * the cast target to a static method. Every other opcode treats the target as a PreferencesQueue
 * and writes its items to its SharedPreferences as one string under the queue's name.
 */
package app.dispatch3;

import android.content.SharedPreferences;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.z3_2;
import com.ironsource.bj;
import com.vungle.ads.internal.VungleInitializer;
import com.yandex.mobile.ads.impl.ub2;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

import java.util.Iterator;

import queue.PreferencesQueue;

/**
 * Runs one of several argument-free actions on a target, selected by the opcode; the default
 * writes a {@link PreferencesQueue} to its shared preferences.
 */
public final class ReleaseRunnable2 implements Runnable {
    public final int opcode;
    public final Object target;

    public ReleaseRunnable2(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                com.inmobi.media.y1_2.c((com.inmobi.media.y1_2) this.target);
                break;
            case 1:
                DtbOmSdkSessionManager.b((DtbOmSdkSessionManager) this.target);
                break;
            case 2:
                com.applovin.impl.sdk.j_2.l((com.applovin.impl.sdk.j_2) this.target);
                break;
            case 3:
                z3_2.b((z3_2) this.target);
                break;
            case 4:
                bj.h((bj) this.target);
                break;
            case 5:
                VungleInitializer.b((VungleInitializer) this.target);
                break;
            case 6:
                ub2.b((ub2) this.target);
                break;
            case 7:
                HlsSampleStreamWrapper.a((HlsSampleStreamWrapper) this.target);
                break;
            default:
                PreferencesQueue target = (PreferencesQueue) this.target;
                // Holding the lock on the items collection during the loop keeps other code that
                // locks the same collection from changing it while it is read.
                synchronized (target.items) {
                    SharedPreferences.Editor edit = target.preferences.edit();
                    String str = target.queueName;
                    // Each item is followed by the separator.
                    StringBuilder sb = new StringBuilder();
                    Iterator it = target.items.iterator();
                    while (it.hasNext()) {
                        // Example: items "a" and "b" with separator "," give "a,b,". The trailing
                        // separator is kept, and an empty queue stores an empty string.
                        sb.append((String) it.next());
                        sb.append(target.separator);
                    }
                    // commit() writes synchronously and its boolean result is ignored. Because it
                    // runs inside the lock, the stored string matches the items as the loop read
                    // them.
                    edit.putString(str, sb.toString()).commit();
                    break;
                }
        }
    }
}
