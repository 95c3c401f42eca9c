/*
 * Captures a target and an argument at construction and forwards each callback to a static helper,
 * casting both fields to the types that helper expects. Only the callback matching the types
 * supplied at construction works; the others throw ClassCastException.
 */
package app.ads.adapters;

import com.chartboost.sdk.impl.g0_2;
import com.chartboost.sdk.impl.wb_2;
import com.chartboost.sdk.impl.y1_2;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.ig1;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.xa0;
import com.yandex.mobile.ads.impl.zc_2;

import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class DelegatingCallback implements wb_2.b_2, sq0.b_2, ListenerSet.Event {
   public final Object target;
   public final Object argument;

   @Override
   public void a() {
      g0_2.a((g0_2)this.target, (y1_2)this.argument);
   }

    @Override
   public void a(Object value, xa0 data) {
      hy.W((hy)this.target, (ig1)this.argument, (zc_2)value, data);
   }

   /**
    * The target must be an EventTime and the argument a TrackSelectionParameters; the listener
    * received here is passed as the helper's third argument.
    */
   @Override
   public void invoke(Object listener) {
      DefaultAnalyticsCollector.q((AnalyticsListener.EventTime)this.target, (TrackSelectionParameters)this.argument, (AnalyticsListener)listener);
   }

    public DelegatingCallback(Object target, Object argument) {
      this.target = target;
      this.argument = argument;
   }
}
