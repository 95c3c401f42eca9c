/*
 * Wraps one deferred call as a Runnable; run() picks one of six calls by kind and casts the stored
 * target and argument to that call's types, failing with ClassCastException if the creator paired
 * them wrongly. Five cases pass both to a static method; the default calls a method on the target
 * itself, which therefore must not be null.
 */
package app.dispatch3;

import android.content.Context;

import androidx.window.embedding.ExtensionEmbeddingBackend;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.impl.l2_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.inmobi.media.p1_2;
import com.inmobi.media.rc_2;
import com.ironsource.vl;
import com.my.target.g6_2;

import java.util.ArrayList;

// Runs the callback picked by kind on the stored target and argument.
public final class PairSplitRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairSplitRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.a((rc_2) target, (p1_2) argument);
                return;

            case 1:
                // The argument is taken as a raw ArrayList, so its element type is not checked by
                // this cast.
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                        (ExtensionEmbeddingBackend.SplitListenerWrapper) target,
                        (ArrayList) argument
                );
                return;

            case 2:
                ApsAsyncUtil.c(
                        (ApsAsyncUtil.ApsReturnRunnable) target,
                        (ApsAsyncUtil.ApsExecutionListener) argument
                );
                return;

            case 3:
                l2_2.I(
                        (AppLovinBidTokenCollectionListener) target,
                        (String) argument
                );
                return;

            case 4:
                // The argument is itself a Runnable, handed on to vl.c; this class does not invoke
                // it directly.
                vl.c((vl) target, (Runnable) argument);
                return;

            default:
                ((g6_2) target).a((Context) argument);
        }
    }
}
