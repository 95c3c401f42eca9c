/*
 * AutoValue-annotated base for an event: optional code, a payload, a priority and optional product
 * data.
 */
package transport.events;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EventPayload<T> {

    @Nullable
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();

    @Nullable
    public abstract ProductData getProductData();


}
