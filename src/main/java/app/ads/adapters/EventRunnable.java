/*
 * Packs four values and a static call into a Runnable, so the call can be deferred or posted
 * elsewhere and run later. mode selects which of three static calls run makes and how the four
 * stored objects are cast.
 */
package app.ads.adapters;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.impl.u2_2;
import com.yandex.mobile.ads.impl.ni0;
import com.yandex.mobile.ads.impl.x31;

import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

public final class EventRunnable implements Runnable {
   public final int mode;
   public final Object receiver;
   public final Object argument;
   public final Object eventInfo;
   public final Object eventData;

   @Override
   public final void run() {
      // Mode 0 and mode 1 pick specific calls, and any other value falls through to the media
      // source event dispatch. Mismatched types surface as ClassCastException only when run
      // executes, not at construction.
      switch (this.mode) {
         case 0:
            u2_2.a((u2_2)this.receiver, (String)this.argument, (String)this.eventInfo, (StartCallback)this.eventData);
            break;
         case 1:
            x31.a_2.a_3.b((x31)this.receiver, (x31.a_2.a_3)this.argument, (ni0)this.eventInfo, (x31.a_2)this.eventData);
            break;
         default:
            MediaSourceEventListener.EventDispatcher.f((MediaSourceEventListener.EventDispatcher)this.receiver, (MediaSourceEventListener)this.argument, (LoadEventInfo)this.eventInfo, (MediaLoadData)this.eventData);
      }

   }

   /**
    * mode comes last here but is stored first; the other four are stored unchanged.
    */
   public EventRunnable(Object receiver, Object argument, Object eventInfo, Object eventData, int mode) {
      this.mode = mode;
      this.receiver = receiver;
      this.argument = argument;
      this.eventInfo = eventInfo;
      this.eventData = eventData;
   }
}
