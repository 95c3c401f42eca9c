/*
 * Defers one of five two-argument calls, with kind selecting the pairing. run casts target and
 * arg1 to that pairing's types before the call. Among the pairings, a WindowInsets with a Context
 * goes to v3_2.b, and a ProfileInstallerInitializer with a Context goes to its static a.
 */
package app.dispatch3;

import android.content.Context;
import android.view.WindowInsets;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.inmobi.media.v3_2;
import com.yandex.mobile.ads.impl.d4_2;
import com.yandex.mobile.ads.impl.g62;
import com.yandex.mobile.ads.impl.mj;
import com.yandex.mobile.ads.impl.z3_2;

public final class InsetsRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;

    public InsetsRunnable(final int kind, final Object target, final Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // Any kind not in 0 to 3, negatives included, is treated as the z3_2 and d4_2 pairing.
        switch (this.kind) {
            case 0: {
                // Here the first argument is the WindowInsets, so the target need not belong to
                // the class whose method runs.
                v3_2.b((WindowInsets) this.target, (Context) this.arg1);
                break;
            }
            case 1: {
                // Both casts run before the call, so a wrong arg1 type throws ClassCastException
                // before the dispatcher is used.
                final DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                final DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.arg1;
                DrmSessionEventListener.EventDispatcher.d(eventDispatcher, drmSessionEventListener);
                break;
            }
            case 2: {
                final ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                final Context context = (Context) this.arg1;
                ProfileInstallerInitializer.a(profileInstallerInitializer, context);
                break;
            }
            case 3: {
                final mj owner = (mj) this.target;
                final g62 item = (g62) this.arg1;
                mj.d(owner, item);
                break;
            }
            default: {
                final z3_2 owner = (z3_2) this.target;
                final d4_2 item = (d4_2) this.arg1;
                z3_2.b(owner, item);
                break;
            }
        }
    }
}
