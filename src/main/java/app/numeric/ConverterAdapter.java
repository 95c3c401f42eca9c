/*
 * Gathers small unrelated callbacks behind one class. The kind field picks the behaviour wherever
 * an interface method has more than one, and only isValid and apply read it. Two static helpers
 * build a string from a float and put two entries into a map.
 */
package app.numeric;

import app.events.ListenerList;

import android.os.Bundle;

import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;

import app.common.Dependency;
import app.listeners.Listener;
import app.validation.Validator;

import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.yandex.mobile.ads.impl.bv0;
import com.yandex.mobile.ads.impl.tl;

import io.bidmachine.Function;
import io.bidmachine.rendering.internal.s_2;
import io.bidmachine.util.Executable;

import java.util.HashMap;

import app.conversion.Converter;

public final class ConverterAdapter implements Converter, Validator, ListenerList.Event, INativeTokenGeneratorListener, tl.a_2, Function, Executable {
    /**
     * Fixed per instance. The second constructor always sets it to 6, which lands in the default
     * branches of isValid and apply.
     */
    public final int kind;

    public ConverterAdapter(int kind){
        this.kind = kind;
    }

    /**
     * Appends the value and then the suffix to the builder in place, and returns the builder's
     * full contents, including anything already in it. For example, an empty builder with 1.5f and
     * "px" returns "1.5px".
     */
    public static String appendFloat(StringBuilder sb, String suffix, float value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
    /**
     * Both entries are put in order, with i boxed to an Integer. If key2 equals key, the second
     * value replaces the first.
     */
    public static void putPair(HashMap hashMap, String key, Integer integer, int i, String key2) {
        hashMap.put(key, integer);
        hashMap.put(key2, i);
    }

    @Override
    public boolean isValid(Object obj) {
        // Kind 1 accepts any non-negative Long. All other kinds expect a Double in the closed
        // range 0 to 1, so 1.0 passes while 1.01 and NaN fail. An argument of another type throws
        // ClassCastException.
        switch (kind) {
            case 1:
                return (Long) obj >= 0;
            default:
                double d = (Double) obj;
                return d >= 0.0d && d <= 1.0d;
        }
    }

    @Override
    public void execute(Object obj) {
        ((s_2) obj).f();
    }

    @Override
    public tl fromBundle_2(Bundle bundle){
        return bv0.b(bundle);
    }

    @Override
    public void invoke(Object obj) {
        ((Listener) obj).getClass();
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 4 and 5 cast the argument to the matching media type. Any other kind returns
        // toString, which throws on a null argument.
        switch (kind) {
            case 4:
                return BundledExtractorsAdapter.a((Extractor) obj);
            case 5:
                return ((DefaultTrackSelector.SelectionOverride) obj).toBundle();
            default:
                return obj.toString();
        }
    }

    @Override
    public void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }

    /**
     * Both arguments are ignored; only the kind is set.
     */
    public ConverterAdapter(Listener.Settings settings, Dependency dependency) {
        this.kind = 6;
    }
}
