/*
 * Defers one of two static a calls: kind 0 gives an M5_2 owner and a com.inmobi.media.R1_2, and
 * any other kind gives an m6_2 and a Context.
 */
package app.dispatch3;

import android.content.Context;

import com.inmobi.media.M5_2;
import com.inmobi.media.m6_2;

public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;

    public PairRunnable(final int kind, final Object target, final Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // Every nonzero kind, 1 or -5 alike, takes the m6_2 branch, so arg1 must then be a
        // Context.
        switch (this.kind) {
            case 0: {
                final M5_2 owner = (M5_2) this.target;
                final com.inmobi.media.R1_2 item = (com.inmobi.media.R1_2) this.arg1;
                M5_2.a(owner, item);
                break;
            }
            default: {
                final m6_2 owner = (m6_2) this.target;
                final Context context = (Context) this.arg1;
                m6_2.a(owner, context);
                break;
            }
        }
    }
}
