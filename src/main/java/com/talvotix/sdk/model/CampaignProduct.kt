package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

import data.JsonUtils

sealed class CampaignProduct {

    abstract fun getProductId() : String

    abstract fun getCreative() : CardCreative?

    abstract val productContext: Map<String, Any>
    fun <T> parsedContext(classOfT: Class<T>): T? = JsonUtils.fromMap(classOfT, productContext)


    companion object {

        // Returns null when the type is missing or a cross-promo entry lacks its application,
        // bundle id or promo link. Every other type always yields a product.
        internal fun createFromModel(campaign : NestedCampaign) : CampaignProduct? {
            val type = campaign.type
            return when(type) {
                ProductType.SUBSCRIPTION -> CampaignSubscriptionProduct(
                    campaign.getProductId(),
                    campaign.getProductContext(),
                    campaign.getCreativeModel()?.getCardCreative()
                )

                ProductType.CONSUMABLE,
                ProductType.NON_CONSUMABLE -> CampaignInAppProduct(
                    campaign.getProductId(),
                    campaign.getProductContext(),
                    campaign.getCreativeModel()?.getCardCreative(),
                    type
                )

                ProductType.INFO -> CampaignInfoProduct(campaign.getProductId(), campaign.getProductContext(), campaign.getCreativeModel()?.getCardCreative())

                ProductType.BONUS -> CampaignBonusProduct(campaign.getProductId(), campaign.getProductContext(), campaign.getCreativeModel()?.getCardCreative())

                ProductType.REWARDED -> CampaignRewardedProduct(
                    campaign.getProductId(),
                    campaign.getProductContext(),
                    campaign.getCreativeModel()?.getCardCreative(),
                    campaign.getCount() ?: 0
                )

                ProductType.EXTERNAL_LINK,
                ProductType.DEEP_LINK ->  {
                    // A missing link becomes an empty string, so link products are kept even
                    // without a URL, unlike cross-promo products.
                    val link = campaign.getLinkUrl()

                    if(type == ProductType.DEEP_LINK) {
                        CampaignDeepLinkProduct(
                            campaign.getProductId(),
                            campaign.getProductContext(),
                            campaign.getCreativeModel()?.getCardCreative(),
                            link ?: ""
                        )
                    } else {
                        CampaignExternalLinkProduct(
                            campaign.getProductId(),
                            campaign.getProductContext(),
                            campaign.getCreativeModel()?.getCardCreative(),
                            link ?: ""
                        )
                    }
                }

                ProductType.CROSS_PROMO -> {
                    // Any missing piece drops the whole product instead of building one with a
                    // partial target.
                    val app = campaign.getApplication() ?: return null
                    val bundle = app.getBundleId() ?: return null
                    val promoLink = app.getRawPromoLink() ?: return null
                    CampaignCrossPromoProduct(
                        campaign.getProductId(),
                        campaign.getProductContext(),
                        campaign.getCreativeModel()?.getCardCreative(),
                        bundle,
                        promoLink
                    )
                }

                // Both the enum values and null are listed with no else branch, so a new
                // ProductType value fails compilation until it is mapped here.
                null -> null
            }
        }
    }
}
