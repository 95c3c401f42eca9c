/*
 * Wraps one deferred single-object call as a Runnable; the constructor takes target then kind, and
 * run() casts the target to the type one of four static calls expects, throwing ClassCastException
 * if they were paired wrongly.
 */
package app.dispatch3;

import android.content.Context;

import androidx.lifecycle.ComputableLiveData;

import com.inmobi.media.yc_2;
import com.onesignal.core.internal.application.impl.ApplicationService;

// Runs the callback picked by kind on the stored target.
public final class SingleEventRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleEventRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                yc_2.d((Context) target);
                return;
            case 1:
                ComputableLiveData.a((ComputableLiveData<?>) target);
                return;
            case 2:
                com.applovin.impl.sdk.k_2.b((com.applovin.impl.sdk.k_2) target);
                return;
            // Every kind other than 0–2 casts the target to b_2 for ApplicationService.b.
            default:
                ApplicationService.b((com.onesignal.common.threading.b_2) target);
                return;
        }
    }
}
