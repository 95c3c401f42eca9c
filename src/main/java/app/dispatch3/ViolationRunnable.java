/*
 * Defers one of four two-argument calls chosen by kind. Kind 0 leaves the target uncast and passes
 * it as a plain Object alongside an A7_2 owner. Kind 2 hands a String and a Violation to
 * FragmentStrictMode.a.
 */
package app.dispatch3;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.inmobi.media.A7_2;

public final class ViolationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;

    public ViolationRunnable(final int kind, final Object target, final Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // Kinds other than 0 to 2 run the com.ogury.ad.internal.h1_2 branch, whose arg1 must be a
        // vf.a_2.
        switch (this.kind) {
            case 0: {
                // No cast is applied, so any object, null included, reaches A7_2.a, and only arg1
                // has to be an A7_2.
                final Object source = this.target;
                final A7_2 owner = (A7_2) this.arg1;
                A7_2.a(source, owner);
                break;
            }
            case 1: {
                final MaxFullscreenAdImpl.b_2 handler = (MaxFullscreenAdImpl.b_2) this.target;
                final MaxAd maxAd = (MaxAd) this.arg1;
                MaxFullscreenAdImpl.b_2.c(handler, maxAd);
                break;
            }
            case 2: {
                final String s = (String) this.target;
                final Violation violation = (Violation) this.arg1;
                FragmentStrictMode.a(s, violation);
                break;
            }
            default: {
                final com.ogury.ad.internal.h1_2 owner = (com.ogury.ad.internal.h1_2) this.target;
                final vf.a_2 action = (vf.a_2) this.arg1;
                com.ogury.ad.internal.h1_2.a(owner, action);
                break;
            }
        }
    }
}
