/*
 * Provides tab view creation, a listener event, a TrackSelectionOverride-to-Bundle mapper and a
 * Long check, plus two label builders. The int kind only affects invoke: kind 4 notifies a
 * Player.Listener of the first rendered frame, while other kinds only do a null check on an
 * AnalyticsCallback. The second constructor ignores its argument and sets kind to 5.
 */
package app.compat;

import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import io.bidmachine.media3.common.TrackSelectionOverride;

import analytics.AnalyticsCallback;
import app.mapper.Mapper;
import util.ListenerList;
import validation.ValueValidator;

public final class TabViewFactory implements ValueValidator, com.yandex.div.internal.widget.tabs.j_2, ListenerSet.Event, ListenerList.Event, Mapper {
    public final int kind;

    public TabViewFactory(int kind) {
        this.kind = kind;
    }

    /**
     * buildLabel(3, 5, "Tab ", "/") returns "Tab 3/5"; the second number is appended last.
     */
    public static String buildLabel(int number, int num, String str, String str2) {
        return new StringBuilder(str).append(number).append(str2).append(num).toString();
    }

    public static String prefixNumber(int number, String str) {
        // prefixNumber(7, "px") returns "7px".
        return number + str;
    }

    @Override
    public com.yandex.div.internal.widget.tabs.u_2.a_2 a(ViewGroup viewGroup, androidx.media3.exoplayer.analytics.J_2 source, com.applovin.impl.sdk.nativeAd.d nativeAd) {
        // A new view object is built on every call from the three arguments.
        return new com.yandex.div.internal.widget.tabs.i_2(viewGroup, source, nativeAd);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
        case 4: ((Player.Listener)obj).onRenderedFirstFrame();
            break;
        default: ((AnalyticsCallback)obj).getClass();
            break;       
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
        // Every kind serializes the override to a Bundle.
        default: return ((TrackSelectionOverride)obj).toBundle();
        }
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
        // Unlike the other checks in this package, zero is rejected here, and kind 5 and every
        // other kind apply the same strict check.
        case 5: return ((Long)obj).longValue() > 0;
        default: break;            
        }
        return ((Long)obj).longValue() > 0;
    }

    public TabViewFactory(AnalyticsCallback.EventInfo eventInfo) {
        this.kind = 5;
    }
}
