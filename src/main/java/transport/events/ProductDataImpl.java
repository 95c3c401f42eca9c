/*
 * ProductData implementation storing a nullable product id; equality and hashing depend only on
 * that id.
 */
package transport.events;

import androidx.annotation.Nullable;

public final class ProductDataImpl extends ProductData {
    public final Integer productId;

    public ProductDataImpl(@Nullable Integer productId) {
        this.productId = productId;
    }

    @Override
    @Nullable
    public Integer getProductId() {
        return this.productId;
    }

    @Override
    public int hashCode() {
        Integer num = this.productId;
        // A null id hashes as 0 ^ 1000003 = 1000003, while id 1 gives 1 ^ 1000003 = 1000002.
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }

    @Override
    public String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            return true;
        }
        // Reads the other side through getProductId, so this equals any ProductData with the same
        // id, or when both ids are null.
        if (other instanceof ProductData) {
            Integer num = this.productId;
            Integer productId = ((ProductData) other).getProductId();
            if (num == null) {
                if (productId != null) {
                    result = false;
                }
            } else {
                result = num.equals(productId);
            }
            return result;
        }
        return false;
    }
}
