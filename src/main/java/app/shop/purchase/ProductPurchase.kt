/*
 * Describes a purchase; only the product id is kept as a property.
 */
package app.shop.purchase

import app.category.EventCategory
import app.shop.ShopReward

class ProductPurchase(val productId: String, source: String, category: EventCategory, reward: ShopReward)
