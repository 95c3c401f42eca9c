/*
 * Wraps one object and an opcode so that a deferred call with no arguments on that object can be
 * passed around as a Runnable. The constructor only stores both values. run() picks the call by
 * opcode and casts target to the type that call expects. The caller must therefore pair each
 * opcode with a target of the matching type, or run() throws ClassCastException.
 */
package app.dispatch3;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.z3_2;
import com.google.android.material.search.SearchView;
import com.inmobi.media.y5_2;
import com.ironsource.pd_2;
import com.my.tracker.obfuscated.w0_2;
import com.yandex.mobile.ads.impl.uc1;

/**
 * Runs one of several argument-free actions on a target, selected by the opcode.
 */
public final class ActionDispatchRunnable implements Runnable {
    /**
     * Opcodes 0 to 6 each select their own call; any other value, negative or large, falls into
     * the default branch.
     */
    public final int opcode;
    public final Object target;

    public ActionDispatchRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The cast happens only here, so a target of the wrong type is caught when run() executes,
        // not when the object is built.
        switch (opcode) {
            case 0:
                y5_2.z((y5_2) target);
                break;
            case 1:
                DtbOmSdkSessionManager.g((DtbOmSdkSessionManager) target);
                break;
            case 2:
                com.applovin.impl.sdk.j_2.g((com.applovin.impl.sdk.j_2) target);
                break;
            case 3:
                z3_2.a((z3_2) target);
                break;
            case 4:
                SearchView.d((SearchView) target);
                break;
            case 5:
                pd_2.i((pd_2) target);
                break;
            case 6:
                ((w0_2) target).a();
                break;
            default:
                uc1.d((uc1) target);
                break;
        }
    }
}
