/*
 * Zero-argument action that, when invoked, passes the stored subscription product to the supplied
 * activator.
 */
package app.popup

import com.obnenor.numberama.activity.campaigns.SubscriptionProductActivator
import com.talvotix.sdk.model.CampaignSubscriptionProduct

internal class ProductClickAction(
    private val onProductClick: SubscriptionProductActivator,
    private val product: CampaignSubscriptionProduct,
) : () -> Unit {
    override fun invoke() {
        onProductClick(product)
    }
}
