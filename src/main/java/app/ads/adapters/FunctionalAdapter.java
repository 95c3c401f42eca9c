/*
 * Bundles several one-method callbacks with static string helpers. The int mode picks behaviour
 * only in isValid and apply; execute, invoke and the stream and constructor providers ignore it.
 * Arguments are cast to the needed type on each call.
 */
package app.ads.adapters;

import app.mapper.Mapper;

import playback.ListenerList;

import analytics.AnalyticsCallback;

import android.net.Uri;

import androidx.media3.common.MediaItem;

import com.bytedance.sdk.openadsdk.no.tcp.HY;
import com.google.android.exoplayer2.q_2;
import com.vungle.ads.internal.util.FileUtility;
import com.yandex.mobile.ads.impl.az;

import io.bidmachine.Function;
import io.bidmachine.ads.networks.nast.NastParams;
import io.bidmachine.util.Executable;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;

import validation.Validator;

public final class FunctionalAdapter implements Validator, Mapper, ListenerList.Event, FileUtility.ObjectInputStreamProvider, az.a_2.a_3, Function, Executable {
   public final int mode;

   @Override
   public boolean isValid(Object value) {
      // Mode 1 accepts non-negative Long values. Any other mode accepts a Double in the closed
      // range 0.0 to 1.0, e.g. 0.5 passes, 1.01 fails, and NaN fails both comparisons.
      switch (this.mode) {
         case 1:
            return (Long)value >= 0L;
         default:
            double number = (Double)value;
            return number >= 0.0 && number <= 1.0;
      }
   }

   @Override
   public void execute(Object target) {
      ((io.bidmachine.rendering.internal.r_2)target).pause();
   }

   @Override
   public void invoke(Object listener) {
      ((AnalyticsCallback)listener).getClass();
   }

   @Override
   public Object apply(Object input) {
      // Mode 4 turns a SubtitleConfiguration into a Bundle; every other mode hands the input to
      // NastParams.b.
      switch (this.mode) {
         case 4:
            return ((MediaItem.SubtitleConfiguration)input).toBundle();
         default:
            return NastParams.b(input);
      }
   }

   @Override
   public ObjectInputStream provideObjectInputStream(InputStream stream) throws IOException {
      return FileUtility.a(stream);
   }

    @Override
   public Constructor a() {
      return az.e();
   }

   public static HY createTcpRequest(String value) {
      HY request = new HY();
      request.tcp(value);
      return request;
   }

   /**
    * The prefix comes first, then the uri's text; a null uri appends the text "null".
    */
   public static String appendUri(Uri uri, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(uri);
      return builder.toString();
   }

   /**
    * This mutates the caller's builder and returns its whole content, not just the added part. For
    * example, a builder holding "x=" with 3 and ',' returns "x=3,".
    */
   public static String appendInteger(StringBuilder builder, Integer number, char suffix) {
      builder.append(number);
      builder.append(suffix);
      return builder.toString();
   }

   /**
    * Returns the builder rather than a String, so callers can keep appending.
    */
   public static StringBuilder concatAll(String first, String second, String third, String fourth, String fifth) {
      return (new StringBuilder()).append(first).append(second).append(third).append(fourth).append(fifth);
   }

    public FunctionalAdapter(int mode) {
       this.mode = mode;
    }

    /**
     * Both arguments are ignored; mode is fixed at 6, which takes the default branches of isValid
     * and apply.
     */
    public FunctionalAdapter(AnalyticsCallback.EventContext eventContext, q_2 source, int index) {
       this.mode = 6;
    }
}
