/*
 * Runnable that keeps a kind code with target, argument and extra objects, and on run passes them,
 * cast, to one of two static methods. Kind 0 goes to w5_2.a with a ya_2 and a Context, and any
 * other kind goes to OfflineLicenseHelper.e.
 */
package app.dispatch3;

import android.content.Context;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.inmobi.media.w5_2;
import com.inmobi.media.ya_2;

public final class ContextTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ContextTask(Object target, Object argument, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    public void run() {
        switch (kind) {
            case 0:
                ya_2 argument = (ya_2) this.argument;
                Context extra = (Context) this.extra;
                w5_2.a((w5_2) target, argument, extra);
                return;
            default:
                // Here the target comes last, after the argument and the DrmSession, unlike the
                // target-first order of kind 0.
                OfflineLicenseHelper.e((J6.q_2) this.argument, (DrmSession) this.extra, (OfflineLicenseHelper) target);
                return;
        }
    }
}
