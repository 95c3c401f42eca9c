/*
 * Concrete EventPayload holding a required payload, a priority and optional product data, with the
 * code always null. Equality and hashing use all four values visible through the getters, so an
 * instance compares equal to any other EventPayload that exposes the same values.
 */
package transport.events;

import androidx.annotation.Nullable;

public final class EncodedEvent<T> extends EventPayload<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority priority;
    public final ProductData productData;

    /**
     * Rejects a null payload up front, which lets hashCode and equals call payload methods without
     * a null check.
     */
    public EncodedEvent(Object payload, Priority priority, @Nullable ProductDataImpl productDataImpl) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = (T) payload;
        this.priority = priority;
        this.productData = productDataImpl;
    }

    @Override
    @Nullable
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    @Nullable
    public ProductData getProductData() {
        return this.productData;
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        // Folds in each field in turn, XOR then multiply by 1000003; with code null this starts as
        // (0 ^ 1000003) * 1000003 before the payload hash is mixed in.
        int hashCode = ((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003;
        ProductData productData = this.productData;
        // Mixes in priority and then product data the same way, counting product data as 0 when
        // null, and ends with one more multiply.
        return ((((hashCode ^ this.priority.hashCode()) * 1000003) ^ (productData != null ? productData.hashCode() : 0))) * 1000003;
    }

    @Override
    public String toString() {
        // The eventContext entry always prints null.
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + ", eventContext=" + ((Object) null) + "}";
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            return true;
        }
        // Compares through the other object's getters rather than its fields, so it works for any
        // EventPayload implementation.
        if (other instanceof EventPayload) {
            EventPayload eventPayload = (EventPayload) other;
            Integer num = this.code;
            if (num == null) {
                if (eventPayload.getCode() != null) {
                    return false;
                }
            } else if (!num.equals(eventPayload.getCode())) {
                return false;
            }
            if (this.payload.equals(eventPayload.getPayload()) && this.priority.equals(eventPayload.getPriority())) {
                ProductData productData = this.productData;
                if (productData == null) {
                    if (eventPayload.getProductData() != null) {
                        return false;
                    }
                } else if (!productData.equals(eventPayload.getProductData())) {
                    return false;
                }
                return result;
            }
        }
        return false;
    }
}
