/*
 * Adapts ShopItemsBuilder to an RxJava three-argument function so three emitted values can be
 * combined into shop rows.
 */
package com.obnenor.numberama.shop

import io.reactivex.rxjava3.functions.Function3 as TripleFunction
import com.obnenor.numberama.shop.repository.ProductInfo
import app.shop.ShopProduct

class ShopItemsCombiner<T1, T2,T3, R>(val shopItemsBuilder: ShopItemsBuilder) : TripleFunction<T1, T2,T3, R> {
  @Suppress("UNCHECKED_CAST")
  override fun apply(t1: T1, t2: T2,t3: T3): R {
    // The casts are unchecked: arguments must come as products, store details, watched counts, in
    // that order, or a ClassCastException surfaces at runtime.
    return shopItemsBuilder.buildShopItems(t1 as List<ShopProduct>, t2 as Map<String, ProductInfo>,t3 as Map<String, Int>) as R
  }
}
