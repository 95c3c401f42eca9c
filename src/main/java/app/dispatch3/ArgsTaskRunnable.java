/*
 * Defers a call that takes a target plus two arguments and packages it as a Runnable. The
 * constructor takes the opcode in third position, between the two arguments, and stores all four
 * values unchanged. run() casts target, firstArg and secondArg to the types of the call the opcode
 * selects. A mismatch between the opcode and the argument types shows up only when run() executes,
 * as a ClassCastException.
 */
package app.dispatch3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.mediation.g_2;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;
import com.inmobi.media.D5_2;
import com.yandex.mobile.ads.impl.fb0;
import com.yandex.mobile.ads.impl.ih;
import com.yandex.mobile.ads.impl.wx;

import net.pubnative.lite.sdk.UserAgentProvider;

/**
 * Runs one of several two-argument callbacks on a target, selected by the opcode.
 */
public final class ArgsTaskRunnable implements Runnable {
    /**
     * Values 0 through 3 choose a call; every other value runs the default branch, which expects a
     * Context and a SharedPreferences.
     */
    public final int opcode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ArgsTaskRunnable(Object target, Object firstArg, int opcode, Object secondArg) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // Both arguments are cast to String; a null for either passes the cast and is
                // handed on as null.
                D5_2.c((D5_2) target, (String) firstArg, (String) secondArg);
                break;
            case 1:
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) target, (View) firstArg, (FriendlyObstructionPurpose) secondArg);
                break;
            case 2:
                g_2.l((g_2) target, (MaxAdapterResponseParameters) firstArg, (Activity) secondArg);
                break;
            case 3:
                ih.a_2.i((ih.a_2) target, (fb0) firstArg, (wx) secondArg);
                break;
            default:
                UserAgentProvider.a((UserAgentProvider) target, (Context) firstArg, (SharedPreferences) secondArg);
                break;
        }
    }
}
