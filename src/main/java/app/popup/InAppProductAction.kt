/*
 * Binds one product to a product callback so it can later be invoked with no arguments.
 */
package app.popup

import com.talvotix.sdk.model.CampaignInAppProduct

internal class InAppProductAction(
    private val productCallback: (CampaignInAppProduct) -> Unit,
    private val product: CampaignInAppProduct
) : () -> Unit {
    override fun invoke() {
        productCallback.invoke(product)
    }
}
