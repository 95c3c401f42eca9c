/*
 * Holds one ShopFragment in a read-only property.
 */
package app.shop.ui

import com.obnenor.numberama.shop.ShopFragment

class ShopFragmentHolder(val fragment: ShopFragment)
