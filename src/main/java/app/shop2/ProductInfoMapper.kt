/*
 * Indexes product infos by productId, and a later duplicate id replaces earlier ones.
 */
package app.shop2

import com.obnenor.numberama.shop.repository.ProductInfo

val ProductInfoMapper: (List<ProductInfo>) -> Map<String, ProductInfo> = {
    it.associateBy { productInfo -> productInfo.productId }
}
