/*
 * Lets one object serve as several callback interfaces, with every method casting the stored
 * target unconditionally. apply() picks one of three conversions of its argument by kind. invoke()
 * passes the stored player state and a listener to a static helper on SimpleBasePlayer. get()
 * derives a value from a stored network ad unit. A caller may only use the method that matches the
 * target the object was built with.
 */
package app.functions;

import mapping.MappedEntry;

import functional.Function2;

import app.util.FunctionInvoker;

import android.app.usage.UsageStatsManager;

import androidx.arch.core.util.Function;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import com.applovin.impl.y4;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.E2_2;
import io.appmetrica.analytics.impl.g2_2;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.utils.lazy.LazyValue;

import lambda.Function1;

public final class DispatchFunction implements Function2, ListenerSet.Event, Function, FunctionWithThrowable, LazyValue {

    // Selects which behaviour this shared implementation provides.
    public final int kind;
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            // Kind 0 calls the stored function through FunctionInvoker and casts the result to
            // MappedEntry; kind 1 and any kind above 2 reach the default branch.
            case 0:
                return (MappedEntry) FunctionInvoker.invoke((Function1) target, "$tmp0", obj, "p0", obj);
            case 2:
                return com.applovin.impl.sdk.ad.b_2.F((com.applovin.impl.sdk.ad.b_2) target, (y4) obj);
            default:
                return E2_2.b((g2_2) target, (UsageStatsManager) obj);
        }
    }

    @Override
    public void invoke(Object object) {
        SimpleBasePlayer.T((SimpleBasePlayer.State) target, (Player.Listener) object);
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam.g_2.b((NetworkAdUnit) target);
    }

}
