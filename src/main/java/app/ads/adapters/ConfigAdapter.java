/*
 * Gathers several unrelated one-method callbacks (validator, consumer, mapper, listener event,
 * lazy value, instance factory) into one class, so a single instance can be passed wherever any of
 * those interfaces is expected. The int mode set at construction is read only by isValid; every
 * other instance method ignores it. Each method casts its Object argument to the type it needs, so
 * passing the wrong type throws ClassCastException at call time.
 */
package app.ads.adapters;

import app.mapper.Mapper;

import components.ComponentKey;
import components.ComponentLookup;
import components.InstanceFactory;

import playback.ListenerList;

import analytics.AnalyticsCallback;

import android.os.Bundle;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.explorestack.protobuf.DescriptorProtos;
import com.yandex.mobile.ads.impl.bv0;
import com.yandex.mobile.ads.impl.tl;

import io.bidmachine.core.Utils;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Set;

import validation.Validator;

import org.json.JSONObject;

import version.library.LibraryUserAgentProvider;
import version.library.LibraryVersion;
import version.library.LibraryVersionRegistry;

public final class ConfigAdapter implements Validator, Consumer, Mapper, ListenerList.Event, tl.a_2, LazyValue, InstanceFactory {
   public final int mode;

   /**
    * The index must lie within the list of message types in the protobuf descriptor, otherwise
    * List.get throws IndexOutOfBoundsException.
    */
   public static Object getMessageTypeDescriptor(int index){
      return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
   }

   /**
    * optBoolean yields false for a missing or non-boolean key, so with expected FALSE an absent
    * key counts as a match; a null expected throws NullPointerException.
    */
   public static boolean hasBooleanValue(JSONObject object, String key, Boolean expected) {
      return expected.equals(object.optBoolean(key));
   }

   @Override
   public boolean isValid(Object value) {
      // Both branches accept only non-negative Long values, e.g. 0 passes and -1 fails; a null
      // value throws NullPointerException on unboxing.
      switch (this.mode) {
         case 1:
            return (Long)value >= 0L;
         default:
            return (Long)value >= 0L;
      }
   }

   @Override
   public void accept(Object value) {
      DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher)value;
      dispatcher.drmKeysRemoved();
   }

   /**
    * The cast and getClass are the only effects, so a null listener or a non-AnalyticsCallback
    * listener throws.
    */
   @Override
   public void invoke(Object listener) {
      ((AnalyticsCallback)listener).getClass();
   }

   @Override
   public Object apply(Object input) {
      return TrackGroupArray.fromBundle((Bundle)input);
   }

   @Override
   public Object get() {
      return Utils.b();
   }

   @Override
   public Object create(ComponentLookup lookup) {
      // Every registered LibraryVersion component is collected here and handed to the provider
      // with the shared registry.
      Set versions = lookup.getAll(ComponentKey.of(LibraryVersion.class));
      // Shared registry, created lazily with double-checked locking
      LibraryVersionRegistry registry = LibraryVersionRegistry.instance;
      if (registry == null) {
         synchronized (LibraryVersionRegistry.class) {
            // Reading again inside the lock stops two threads that both saw null from each
            // creating a registry.
            registry = LibraryVersionRegistry.instance;
            if (registry == null) {
               registry = new LibraryVersionRegistry();
               LibraryVersionRegistry.instance = registry;
            }
         }
      }
      return new LibraryUserAgentProvider(versions, registry);
   }

   @Override
   public tl fromBundle_2(Bundle bundle) {
      return bv0.b_2.b(bundle);
   }

    public ConfigAdapter(int mode) {
       this.mode = mode;
    }

    /**
     * Both arguments are ignored; mode is fixed at 5, which takes the default branch of isValid.
     */
    public ConfigAdapter(AnalyticsCallback.EventContext eventContext, int index) {
       this.mode = 5;
    }
}
