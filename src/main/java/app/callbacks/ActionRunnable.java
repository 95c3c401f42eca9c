/*
 * Wraps one deferred action as a Runnable. The constructor stores a target and a kind code, and
 * run() casts the target to the type that kind expects and calls one method on it. Nothing checks
 * the pairing before run(), so a target of the wrong type throws ClassCastException only when the
 * runnable executes.
 */
package app.callbacks;

import control.StateController;

import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper;

import com.amazon.device.ads.DTBAdRequest;
import com.applovin.impl.v4_2;
import com.facebook.internal.n_2;
import com.ironsource.qr;
import com.ironsource.yr;

import dropdown.DropdownDelegate;

public final class ActionRunnable implements Runnable {

    /**
     * Receiver of the action; its runtime type must match the cast used for the chosen kind.
     */
    public final Object target;
    // Selects which action run() performs on the target.
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((com.five_corp.ad.internal.fullscreen.a_2) target).a();
                return;
            case 1:
                ((StateController) target).moveTo(2);
                return;
            case 2:
                ((HlsSampleStreamWrapper.Callback) target).onPrepared();
                return;
            case 3:
                DTBAdRequest.c((DTBAdRequest) target);
                return;
            case 4:
                v4_2.b((v4_2) target);
                return;
            case 5:
                ((n_2.a_2) target).onCompleted();
                return;
            case 6:
                yr.h((qr) target);
                return;
            default:
                // Any kind outside 0 to 6 treats the target as a dropdown delegate. It reads the
                // popup state once and passes it to updatePopupState before storing it, so both
                // see the same value.
                DropdownDelegate spinner = (DropdownDelegate) target;
                boolean popupShowing = spinner.textView.isPopupShowing();
                spinner.updatePopupState(popupShowing);
                spinner.popupShowing = popupShowing;
                return;
        }
    }
}
