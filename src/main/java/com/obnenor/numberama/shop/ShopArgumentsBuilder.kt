/*
 * Writes the product list and the shop-opened source into a fragment arguments Bundle.
 */
package com.obnenor.numberama.shop

import android.os.Bundle
import analytics.ShopOpenedSource
import app.shop.ShopProduct

class ShopArgumentsBuilder(
    private val products: List<ShopProduct>,
    private val source: ShopOpenedSource
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putSerializable("arg_products", ArrayList(products))
        // The source is stored as its enum ordinal, so reading it back needs the same constant
        // order.
        bundle.putInt("ShopOpenedSource", source.ordinal)
    }
}
