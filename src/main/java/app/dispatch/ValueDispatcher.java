/*
 * Holds one target and a selector and exposes them through several callback interfaces: listener
 * invocation, a function apply and a lazy get. invoke and get branch on the selector. apply
 * ignores the selector and always treats the target as a b_2. Each branch casts the target to the
 * type it needs, so the selector must match the target's type.
 */
package app.dispatch;

import androidx.arch.core.util.Function;

import com.applovin.impl.y4;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.zc_2;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

public final class ValueDispatcher implements
        com.google.android.exoplayer2.source.l.a_2,
        Function,
        sq0.a_2,
        LazyValue,
        ListenerSet.Event
{
    public final int type_;
    public final Object target;

    public ValueDispatcher(Object target, int type) {
        type_ = type;
        this.target = target;
    }

    @Override
    public void invoke(Object listener) {
        // Selector 2 pairs the target event with a zc_2 listener; every other selector treats
        // target as an EventTime and listener as an AnalyticsListener.
        switch (type_) {
            case 2: {
                zc_2.a_2 event = (zc_2.a_2) target;
                hy.c0(
                        event,
                        (zc_2) listener);
                break;
            }
            default: {
                AnalyticsListener l = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.O((AnalyticsListener.EventTime) target,
                        l);
                break;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        com.applovin.impl.sdk.ad.b_2 ad = (com.applovin.impl.sdk.ad.b_2) target;
        return com.applovin.impl.sdk.ad.b_2.E(ad, (y4) input);
    }

    @Override
    public Object get() {
        switch (type_) {
            // Selector 3 expects a String target and any other selector a NetworkAdUnit; this
            // class stores no result, so the helper is called again on each get().
            case 3: {
                String value = (String) target;
                return io.bidmachine.D_2.a(value);
            }
            default: {
                NetworkAdUnit unit = (NetworkAdUnit) target;
                return io.bidmachine.ads.networks.gam_dynamic.l.c(unit);
            }
        }
    }
}
