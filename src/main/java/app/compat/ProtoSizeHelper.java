/*
 * Provides a pass-through mapper, a Long validator, a listener cast, and static helpers. The
 * helpers add a varint size to three other sizes, append to a builder, and register two service
 * bindings.
 */
package app.compat;

import com.explorestack.protobuf.CodedOutputStream;

public final class ProtoSizeHelper implements validation.ValueValidator, media.ListenerRegistry.ListenerCall,
        util.Mapper {

    public final int kind;

    public ProtoSizeHelper(ads.mediation2.PlaybackListener.EventInfo listener, decoding.DecoderReport handler) {
        this.kind = 3;
    }

    public ProtoSizeHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        // Returns the same object, now checked as a FrameRecord; any other type throws
        // ClassCastException.
        return (frames.FrameRecord) input;
    }

    @Override
    public boolean isValid(Object input) {
        int id = kind;
        long value = (Long) input;
        switch (id) {
            case 0:
                return value >= 0L;
            default:
                return value >= 0L;
        }
    }

    public static int sumSizes(int first, int second, int third, int fourth) {
        // Only first is converted to its unsigned varint byte count; the other three are added as
        // given. For example, 300 takes 2 bytes, so (300, 4, 5, 6) gives 17.
        return CodedOutputStream.computeUInt32SizeNoTag(first) + second + third + fourth;
    }

    @Override
    public void invoke(Object input) {
        ((ads.mediation2.PlaybackListener) input).getClass();
    }

    public static String appendIntAndChar(StringBuilder builder, int intValue, char c) {
        builder.append(intValue);
        builder.append(c);
        return builder.toString();
    }

    public static void registerProviders(
            di.BindingModule registry,
            Class serviceA,
            Class providerA,
            Class serviceB,
            Class providerB) {
        // The bindings are registered in argument order, with the A pair first.
        registry.register(serviceA).provides(providerA);
        registry.register(serviceB).provides(providerB);
    }

}
