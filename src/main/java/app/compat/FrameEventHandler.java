/*
 * Serves several callback interfaces from one class, with the int kind choosing which listener
 * type invoke calls. Kind 3 calls a media3 Player.Listener and kind 4 an exoplayer2 listener, both
 * for the first rendered frame; any other kind only does a null check on an AnalyticsCallback.
 * Alongside these are a Bundle-to-Timeline.Window mapper, an extractor factory, a state classifier
 * and string and Struct helpers.
 */
package app.compat;

import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.applovin.mediation.MaxAdFormat;
import com.explorestack.protobuf.Struct;
import com.yandex.mobile.ads.impl.v60;
import com.yandex.mobile.ads.impl.z60;

import io.bidmachine.media3.common.Timeline;

import analytics.AnalyticsCallback;
import container.ContainerExtractor;
import extraction.ExtractorProvider;
import extraction.MediaExtractor;
import app.mapper.Mapper;
import util.ListenerList;
import validation.ValueValidator;

public final class FrameEventHandler implements ValueValidator, ListenerSet.Event, ListenerList.Event, z60, Mapper, ExtractorProvider {
    public final int kind;

    public FrameEventHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 3: 
                ((Player.Listener) obj).onRenderedFirstFrame();
                break;
            case 4: 
                ((com.google.android.exoplayer2.w_2.c) obj).onRenderedFirstFrame();
                break;
            default: 
                ((AnalyticsCallback) obj).getClass();
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        return Timeline.Window.fromBundle((Bundle) obj);
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            default: return ((Long) obj).longValue() >= 0;
        }
    }

    // States 1 to 3 are not final, 4 and 5 are; any other value throws
    public static boolean isFinalState(int state) {
        switch (state) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return true;
            default:
                // Throwing null raises a NullPointerException at the throw site.
                throw null;
        }
    }

    /**
     * Fields from struct2 are merged over a copy of struct, and buildPartial skips the check that
     * the result is initialized.
     */
    public static Struct mergeStructs(Struct struct, Struct struct2) {
        return Struct.newBuilder(struct).mergeFrom(struct2).buildPartial();
    }

    /**
     * The number is written before the string: appending 5 and "px" to an empty builder gives
     * "5px".
     */
    public static String appendNumber(StringBuilder sb, String str, int num) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns nothing; the caller reads the result from the builder it passed in.
     */
    public static void appendLabel(MaxAdFormat adFormat, StringBuilder sb, String res) {
        sb.append(adFormat.getLabel());
        sb.append(res);
    }

    @Override
    public v60[] a() {
        return com.yandex.mobile.ads.impl.xc_2.b();
    }

    @Override
    public MediaExtractor[] createExtractors() {
        // Builds a new ContainerExtractor on each call, so callers never share extractor state.
        return new MediaExtractor[]{new ContainerExtractor()};
    }

    /**
     * Neither argument is stored; this constructor only fixes kind at 5.
     */
    public FrameEventHandler(AnalyticsCallback.EventInfo eventInfo, String value) {
        this.kind = 5;
    }
}
