/*
 * Creates the shop fragment with the products to list and the source it was opened from.
 * ShopArgumentsBuilder writes both into its arguments.
 */
package app.navigation

import analytics.ShopOpenedSource
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import app.shop.ShopProduct
import com.obnenor.numberama.shop.ShopArgumentsBuilder
import com.obnenor.numberama.shop.ShopFragment

/**
 * Opens the shop ("shop_screen") with the campaign's products and where it was opened from.
 */
class ShopFactory(
    private val products: List<ShopProduct>,
    private val source: ShopOpenedSource,
) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        val fragment = ShopFragment()
        // The arguments go on the fresh fragment before it is returned, so they are in place when
        // it is attached.
        fragment.arguments = Bundle().also(ShopArgumentsBuilder(products, source))
        return fragment
    }
}
