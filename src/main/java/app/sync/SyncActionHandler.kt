/*
 * Acts as one callback whose behaviour is picked by mode, with target cast to a different type in
 * each branch. Mode 0 ignores the value and pushes a synchronizing status with no approval
 * required onto a StateSyncManager's loadingState. Mode 1 matches a non-empty list of purchases
 * against the client's consumable and non-consumable products, then processes and tracks each
 * match in list order. Any other mode wraps a Boolean in m_2 and stores it in a MutableState.
 */
package app.sync

import androidx.compose.runtime.MutableState
import app.inapp.InAppScreenController
import billing.Purchase2
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.DefaultProduct
import com.talvotix.sdk.model.ProductType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2

class SyncActionHandler(
    val target: Any,
    val mode: Int,
) : (Any) -> Unit {
    /**
     * Each branch casts target and value without checks, so a mode paired with the wrong argument
     * types throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val self = target as StateSyncManager
                self.loadingState.onNext(SyncStatus(true, false))
            }
            1 -> {
                val purchaseList = value as List<Purchase2>
                if (purchaseList.isNotEmpty()) {
                    val controller = target as InAppScreenController

                    val talvotixClient = controller.talvotixClient
                    // Checked before products are read, so an uninitialized client throws and no
                    // purchase in the list is processed.
                    if (!talvotixClient.initialized.get()) {
                        val message = "Can't access products before client was not initialized."
                        throw IllegalStateException(message)
                    }

                    val allProducts: Iterable<DefaultProduct> = talvotixClient.products
                    // Products of any other ProductType are dropped here, so purchases of them
                    // find no match and go to processUnmatchedPurchase.
                    val products = allProducts.filter {
                        it.type == ProductType.CONSUMABLE
                                || it.type == ProductType.NON_CONSUMABLE
                    }

                    val productsEcommerce = products.map {
                        CampaignInAppProduct(
                            it.productId,
                            it.productContext,
                            null,
                            it.type
                        )
                    }

                    val shopProductsEcommerce =
                        productsEcommerce.map {
                            controller.productMapper.toShopProduct(it as CampaignInAppProduct)
                        }

                    // Processing stops at the first purchase that cannot be handled.
                    for (purchase in purchaseList) {
                        // Only the purchase's first product id is compared, so any further ids on
                        // the same purchase are never looked up.
                        val shopProductInApp =
                            shopProductsEcommerce
                                .find { it.id == purchase.getFirstProductId() }

                        if (shopProductInApp == null) {
                            InAppScreenController.processUnmatchedPurchase(
                                purchase,
                                shopProductsEcommerce,
                                true
                            )
                            break
                        }

                        val isConsumable = shopProductInApp.consumable
                        val productName = shopProductInApp.id

                        // A non-consumable that the client already records as purchased ends the
                        // loop unprocessed, so every later purchase in the list is skipped as
                        // well.
                        if (!isConsumable && controller.talvotixClient.isPurchaseExists(productName)) {
                            break
                        }

                        controller.processPurchase(
                            purchase,
                            shopProductInApp,
                            true,
                            false,
                            null,
                            null
                        )

                        // Tracking runs only after processPurchase returns, so an exception there
                        // skips tracking and all remaining purchases.
                        controller.purchaseTracker.trackPurchase(productName, purchase)
                    }
                }
            }
            else -> {
                val flag = value as Boolean
                @Suppress("UNCHECKED_CAST")
                val self = target as MutableState<Any>
                self.value = m_2(flag)
            }
        }
    }
}
