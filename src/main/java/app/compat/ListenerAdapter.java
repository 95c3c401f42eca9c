/*
 * Implements many single-method callbacks. An int kind only chooses isValid's range; every other
 * override forwards to one fixed call whatever the kind. apply restores a track selection override
 * from a Bundle, accept signals that DRM keys loaded, and get returns Utils.c(). Static helpers
 * make a synchronized list, close a fixed run of Compose groups after running content, and write
 * one protobuf string field.
 */
package app.compat;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.yandex.mobile.ads.impl.bv0;
import com.yandex.mobile.ads.impl.tl;

import io.bidmachine.core.Utils;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AnalyticsListener;
import app.mapper.Mapper;
import lambdas.Function2;
import mediautil.ListenerSet;
import validation.Validator;

public final class ListenerAdapter implements
        Consumer,
        Validator,
        tl.a_2,
        ListenerSet.Event,
        Mapper,
        LazyValue {

    /**
     * Kind 0 limits isValid to boxed Longs in [0, 100); any other kind only needs a non-negative
     * Long.
     */
    public final int kind;

    public ListenerAdapter(int kind) {
        this.kind = kind;
    }

    public ListenerAdapter(AnalyticsListener.EventTime eventTime, String name, long first, long second) {
        // name and both longs are dropped; kind 5 selects the default isValid branch.
        kind = 5;
    }

    @Override
    public tl fromBundle_2(Bundle bundle) {
        return bv0.e.b(bundle);
    }

    @Override
    public Object get() {
        return Utils.c();
    }

    @Override
    public boolean isValid(Object o) {
        return switch (kind) {
            // The upper bound is exclusive: 99 passes and 100 fails.
            case 0 -> (long) o >= 0 && (long) o < 100;
            default -> (long) o >= 0;
        };
    }

    @Override
    public Object apply(Object o) {
        return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) o);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    @Override
    public void accept(Object o) {
        ((DrmSessionEventListener.EventDispatcher) o).drmKeysLoaded();
    }

    public static List synchronizedArrayList() {
        // Each list method locks the returned wrapper, but iterating still needs a manual
        // synchronized block on it.
        return Collections.synchronizedList(new ArrayList());
    }

    public static void endComposeGroups(Composer composer, int changed, Function2 content) {
        // content runs while the caller's groups are still open, so it must come before any end
        // call.
        content.invoke(composer, changed);
        // These ends must match the starts the caller opened, in reverse order: three groups, then
        // the node, then two more groups.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static int writeStringField(LazyStringList list, int index, CodedOutputStream output, int fieldNumber, int size, int tagSize) throws IOException {
        GeneratedMessageV3.writeString(output, fieldNumber, list.getRaw(index));
        // getRaw returns the stored element, String or ByteString, for writeString. The returned
        // count only adds tagSize to size and does not measure the bytes written.
        return size + tagSize;
    }
}
