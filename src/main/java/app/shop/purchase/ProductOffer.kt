package app.shop.purchase

import app.category.EventCategory
import app.offers.OfferSource

/**
 * Only productId and offer are kept as properties after construction.
 */
class ProductOffer(val productId: String, source: OfferSource, val offer: EventCategory)
