/*
 * Wraps one target object for three callbacks. The target is forwarded to j4_2.b, or invoked as a
 * Function1 with its result cast to ValuePair, or used as a Device.Builder whose ringmute flag is
 * set.
 */
package app.billing.flow;

import transforms.Function2;

import app.util.FunctionInvoker;

import com.applovin.impl.j4_2;

import core.ValuePair;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;

import functions.Function1;

// One class behind several callbacks; the target's type depends on the interface being used.
public final class RingmuteSetter implements Function2, j4_2.b_2, Executable {
    public final Object target;

    public RingmuteSetter(Object target) {
        this.target = target;
    }

    @Override
    public final void a(boolean flag, Object first, Object second) {
        j4_2.b((Runnable) this.target, flag, first, second);
    }

    @Override
    public Object apply(Object value) {
        return (ValuePair) FunctionInvoker.invoke((Function1) this.target, "$tmp0", value, "p0", value);
    }

    @Override
    public void execute(Object value) {
        // A null value throws on unboxing, and a value that is not a Boolean fails the cast.
        boolean booleanValue = ((Boolean) value).booleanValue();
        ((Device.Builder) this.target).setRingmute(booleanValue);
    }
}
