/*
 * Wraps one deferred call as a Runnable; run() picks one of five calls by kind and casts the
 * stored target and argument to that call's types, so a kind paired with objects of the wrong
 * classes fails with ClassCastException at run time.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.rc_2;
import com.ironsource.gl;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.util.ImageLoader;
import com.yandex.mobile.ads.impl.ps0;

import function.Callback;

// Runs the callback picked by kind on the stored target and argument.
public final class PairStatusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairStatusRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.a((rc_2) target, (AdMetaInfo) argument);
                return;
            case 1: {
                // Here the target holds the error and the argument the listener.
                LevelPlayAdError error = (LevelPlayAdError) target;
                // gl.w takes the listener first, so the stored pair is passed in reverse order.
                gl.w((gl) argument, error);
                return;
            }
            case 2:
                ShowOperationState.d((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                return;
            case 3:
                // The target is a String here, passed with the callback to the static loader
                // method.
                ImageLoader.a((String) target, (Callback) argument);
                return;
            default:
                ps0.g((ps0) target, (String) argument);
        }
    }
}
