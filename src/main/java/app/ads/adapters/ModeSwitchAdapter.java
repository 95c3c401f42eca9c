/*
 * Combines a validator, a mapper and an executable in one class, with the int mode selecting the
 * branch in isValid and apply. It also carries small static arithmetic and string helpers.
 */
package app.ads.adapters;

import app.mapper.Mapper;

import analytics.AnalyticsEvents;

import android.os.Bundle;

import androidx.media3.common.text.Cue;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;

import validation.Validator;

import okio.Path;

import playback.Flags;

public final class ModeSwitchAdapter implements Validator, Mapper, Executable {
   public final int mode;

   @Override
   public boolean isValid(Object value) {
      // Mode 1 requires a strictly positive Double, so 0.0 is rejected; other modes accept any
      // non-negative Long.
      switch (this.mode) {
         case 1:
            return (Double)value > 0.0;
         default:
            return (Long)value >= 0L;
      }
   }

   @Override
   public void execute(Object callback) {
      ((AdProcessCallback)callback).processDestroy();
   }

   @Override
   public Object apply(Object input) {
      // Mode 4 rebuilds a Cue from a Bundle; every other mode wraps the input Flags in a new
      // AnalyticsEvents.
      switch (this.mode) {
         case 4:
            return Cue.fromBundle((Bundle)input);
         default:
            return new AnalyticsEvents((Flags)input);
      }
   }

   /**
    * The offset is added before the factor applies. For example, value 2, scale 3, offset 1 and
    * factor 0.5 give (6+1)*0.5 = 3.5.
    */
   public static float scaleAndOffset(float value, float scale, float offset, float factor) {
      return (value * scale + offset) * factor;
   }

   /**
    * Mutates the passed builder and returns all of its content, with a null flag written as
    * "null".
    */
   public static String appendBoolean(StringBuilder builder, Boolean flag, char suffix) {
      builder.append(flag);
      builder.append(suffix);
      return builder.toString();
   }

   public static String appendPath(Path path, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(path);
      return builder.toString();
   }

    public ModeSwitchAdapter(int mode) {
       this.mode = mode;
    }
}
