/*
 * Holds mappers, a validator and a Bundle decoder that are chosen by kind. Cues map to a key, and
 * records are encoded into a byte array. fromBundle rebuilds a G_2.a_2 from a required group
 * bundle plus optional arrays, and the AtomConfig callback forwards its result to HyBid.
 */
package app.compat;

import android.os.Bundle;

import io.bidmachine.media3.extractor.text.CuesWithTiming;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.api.SDKConfigAPiClient;

public final class ConfigBundleReader implements validation.ValueValidator, util.Mapper,
        com.google.android.exoplayer2.f_2.a_2, transport.PayloadTransformer,
        SDKConfigAPiClient.AtomConfigListener {

    public final int kind;

    public ConfigBundleReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        // Kind 2 maps cues to their secondary key. Every other kind treats the input as a Record
        // and returns the bytes that ENCODER writes for it.
        switch (kind) {
            case 2:
                return captions.CueKeys.secondaryKey((CuesWithTiming) input);
            default:
                records.Record process = (records.Record) input;
                process.getClass();
                encoding.ObjectEncoder encoder = encoders.RecordEncoding.ENCODER;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(process, byteArrayOutputStream);
                } catch (IOException ignored) {
                    // Writing to memory does not fail; whatever was written is returned.
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public boolean isValid(Object input) {
        // Kind 0 accepts a Double from 0.0 to 1.0 inclusive. Other kinds accept only a Long
        // strictly above zero, so 0L fails.
        switch (kind) {
            case 0:
                double value = (Double) input;
                return 0.0 <= value && value <= 1.0;
            default:
                return (Long) input > 0L;
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        Bundle groupBundle = bundle.getBundle(com.google.android.exoplayer2.G_2.a_2.g);
        // The group bundle is required.
        groupBundle.getClass();
        app.dispatch.TrackGroupModel decoder = (app.dispatch.TrackGroupModel) app.dispatch.TrackGroupModel.FACTORY.fromBundle(groupBundle);
        int[] repeatedCounts = bundle.getIntArray(com.google.android.exoplayer2.G_2.a_2.h);
        // When the arrays are absent, the fallbacks handed to Fallbacks.orDefault are a
        // zero-filled int array and an all-false boolean array, both sized to decoder.length. For
        // example, a length of 3 gives {0,0,0} and {false,false,false}.
        return new com.google.android.exoplayer2.G_2.a_2(
                decoder,
                bundle.getBoolean(com.google.android.exoplayer2.G_2.a_2.j, false),
                util.Fallbacks.orDefault(repeatedCounts, new int[decoder.length]),
                util.Fallbacks.orDefault(bundle.getBooleanArray(com.google.android.exoplayer2.G_2.a_2.i), new boolean[decoder.length]));
    }

    @Override
    public void onAtomValueFetched(Boolean parseResult) {
        HyBid.a(parseResult);
    }

}
