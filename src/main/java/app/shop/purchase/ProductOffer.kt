/*
 * Pairs a product id with the event category of an offer.
 */
package app.shop.purchase

import app.category.EventCategory

class ProductOffer(val productId: String, source: String, val offer: EventCategory)
