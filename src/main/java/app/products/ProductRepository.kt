package app.products

import android.app.Application
import app.billing2.BillingManager

/**
 * The store products the purchase flow sells, with the billing manager that loads their details.
 * The app graph holds one.
 */
class ProductRepository(
    val application: Application,
    val billingManager: BillingManager,
)
