/*
 * Runnable that uses a kind code to pick one of seven operations on a target and an argument, both
 * copied into locals before the switch. Most kinds forward the pair to a static method. Kind 1
 * runs the target as a Runnable and reports any failure through the argument. The default kind
 * asks FirebaseMessaging for a value and completes a TaskCompletionSource with that value or with
 * the thrown exception.
 */
package app.dispatch3;

import S6.PopupDialog;
import S6.PopupDialog$a;

import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.a_2;
import com.inmobi.media.C0_2;
import com.inmobi.media.E0_2;
import com.ironsource.ol;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import java.lang.ref.WeakReference;

public final class DualValueTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DualValueTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                C0_2.a((E0_2) target, (WeakReference) argument);
                return;
            case 1:
                // Only Exception is caught, so an Error thrown by the runnable leaves run without
                // being recorded on the future.
                Runnable runnable = (Runnable) target;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    // Record the failure on the owning future, then rethrow it
                    ((PopupDialog$a) ((PopupDialog.b_2) argument)).this$0.setException(e);
                    // This rethrow of a caught Exception compiles because Runnable.run declares no
                    // checked exceptions, so only unchecked ones can arrive here. The caller of
                    // run still sees the failure.
                    throw e;
                }
            case 2:
                WorkForegroundRunnable.a((WorkForegroundRunnable) target, (SettableFuture) argument);
                return;
            case 3:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) target, (com.applovin.impl.w2_2) argument);
                return;
            case 4:
                ol.g((ol) target, (LevelPlayAdInfo) argument);
                return;
            case 5:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
            default:
                TaskCompletionSource completionSource = (TaskCompletionSource) argument;
                a_2 logger = FirebaseMessaging.l;
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                // Throws NullPointerException before any work if the target is null.
                messaging.getClass();
                try {
                    // An exception from a is passed to setException instead of leaving run, so a
                    // failed lookup still completes the task.
                    completionSource.setResult(messaging.a());
                } catch (Exception e) {
                    completionSource.setException(e);
                }
                return;
        }
    }
}
