/*
 * Packs six deferred actions into one Runnable. classId picks the action, and target is its only
 * input, cast to the type that action needs.
 */
package com.obnenor.numberama.dev;

import androidx.appcompat.app.AlertDialog;

import com.applovin.impl.t1_2;
import com.ironsource.gl;
import com.my.target.yb_2;
import com.yandex.mobile.ads.impl.ps0;

import io.bidmachine.core.Utils;

public final class DevSettingsRunnable implements Runnable {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public DevSettingsRunnable(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 4 hand the target to static helpers; id 5 or any unlisted id calls b() on the
        // target itself. For id 0 the target must be an AlertDialog.Builder rather than the
        // fragment, and for id 4 a String.
        switch (this.classId) {
            case 0:
                DevSettingsFragment.restartApp((AlertDialog.Builder) this.target);
                break;
            case 1:
                t1_2.G((t1_2) this.target);
                break;
            case 2:
                gl.l((gl) this.target);
                break;
            case 3:
                ps0.d((ps0) this.target);
                break;
            case 4:
                Utils.a((String) this.target);
                break;
            default:
                ((yb_2) this.target).b();
                break;
        }
    }
}
