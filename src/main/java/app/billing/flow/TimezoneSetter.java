/*
 * Wraps one target object for four callbacks. The target is invoked as a Function1 with its result
 * cast to Result, or used to set a Device.Builder timezone, or read as a lazy value through v_2.g,
 * or used to map seek times through FlacStreamMetadata.
 */
package app.billing.flow;

import billing.Result;

import transforms.Function2;

import app.util.FunctionInvoker;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;

import functions.Function1;

// One class behind several callbacks; the target's type depends on the interface being used.
public final class TimezoneSetter implements Function2, BinarySearchSeeker.SeekTimestampConverter, Executable, LazyValue {
    public final Object target;

    public TimezoneSetter(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        return (Result) FunctionInvoker.invoke((Function1) this.target, "$tmp0", value, "p0", value);
    }

    @Override
    public void execute(Object value) {
        ((Device.Builder) this.target).setTimezone((String) value);
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam_dynamic.v_2.g((io.bidmachine.ads.networks.gam_dynamic.v_2) this.target);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds into a sample number of the FLAC stream, so the
        // seeker searches in sample units.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }
}
