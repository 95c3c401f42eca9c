/*
 * Models a product offered inside a campaign as a sealed family with one subclass per kind.
 * createFromModel chooses the subclass from a NestedCampaign's ProductType and passes on its id,
 * raw context map and card creative. Where a kind needs more, it also passes a count, a link or
 * cross-promo app data.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

import sdk.data.JsonUtils

sealed class CampaignProduct {

    abstract val productId: String

    abstract val creative: CardCreative?

    abstract val productContext: Map<String, Any>
    fun <T> parsedContext(classOfT: Class<T>): T? = JsonUtils.fromMap(classOfT, productContext)


    companion object {

        // Returns null only when the entry has no type, or when a cross-promo entry lacks the app
        // data it needs.
        internal fun createFromModel(campaign : NestedCampaign) : CampaignProduct? {
            val type = campaign.type
            return when(type) {
                ProductType.SUBSCRIPTION -> CampaignSubscriptionProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.cardCreative
                )

                // Both in-app kinds share one subclass, so the type is passed along to keep
                // consumable and non-consumable apart.
                ProductType.CONSUMABLE,
                ProductType.NON_CONSUMABLE -> CampaignInAppProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.cardCreative,
                    type
                )

                ProductType.INFO -> CampaignInfoProduct(campaign.productId, campaign.productContext, campaign.creativeModel?.cardCreative)

                ProductType.BONUS -> CampaignBonusProduct(campaign.productId, campaign.productContext, campaign.creativeModel?.cardCreative)

                ProductType.REWARDED -> CampaignRewardedProduct(
                    campaign.productId,
                    campaign.productContext,
                    campaign.creativeModel?.cardCreative,
                    campaign.count ?: 0
                )

                ProductType.EXTERNAL_LINK,
                ProductType.DEEP_LINK ->  {
                    val link = campaign.linkUrl

                    // Both link kinds read the same linkUrl and differ only in subclass. A null
                    // link still yields a product, with an empty string as its link.
                    if(type == ProductType.DEEP_LINK) {
                        CampaignDeepLinkProduct(
                            campaign.productId,
                            campaign.productContext,
                            campaign.creativeModel?.cardCreative,
                            link ?: ""
                        )
                    } else {
                        CampaignExternalLinkProduct(
                            campaign.productId,
                            campaign.productContext,
                            campaign.creativeModel?.cardCreative,
                            link ?: ""
                        )
                    }
                }

                ProductType.CROSS_PROMO -> {
                    // Each elvis return exits the whole function with null. A cross-promo entry
                    // missing its application, bundleId or rawPromoLink therefore produces no
                    // product.
                    val app = campaign.application ?: return null
                    val bundle = app.bundleId ?: return null
                    val promoLink = app.rawPromoLink ?: return null
                    CampaignCrossPromoProduct(
                        campaign.productId,
                        campaign.productContext,
                        campaign.creativeModel?.cardCreative,
                        bundle,
                        promoLink
                    )
                }

                // Listing null alongside every ProductType makes the when exhaustive without an
                // else branch. Adding a new ProductType constant will fail to compile until it is
                // handled here.
                null -> null
            }
        }
    }
}
