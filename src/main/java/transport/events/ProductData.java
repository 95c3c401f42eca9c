/*
 * AutoValue-annotated value holding an optional product id.
 */
package transport.events;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProductData {

    @Nullable
    public abstract Integer getProductId();
}
