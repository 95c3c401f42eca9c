/*
 * Turns campaign SDK products and their JSON contexts into shop products for display. In-app
 * products are mapped first, each parsing its own productContext JSON into a
 * CampaignProductContext. A parsed ScreenState then adds one subscription and any rewarded slots
 * at the positions it gives. Bonus counts come from the shared parseBonusCounts, which the
 * companion also exposes for slot rewardeds.
 */
package app.inapp

import logging.Logger2
import app.shop.ShopProduct
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopProductSub
import app.shop.ShopReward
import app.support.JsonUtils2
import com.google.gson.Gson
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignRewardedProduct
import javax.inject.Inject
import org.json.JSONObject

class CampaignProductsMapper @Inject constructor() {

    private val gson: Gson = Gson()
    /**
     * Positions index the growing list, and a position at or past its end appends. With in-apps
     * [A, B], a subscription at position 1 gives [A, S, B].
     */
    fun mapProducts(inapps: List<CampaignInAppProduct>, context: ScreenState?): ArrayList<ShopProduct> {
        Logger2.log("inapps = ${inapps.map { it.productId }}")
        val products = ArrayList<ShopProduct>(
            inapps.map { mapInAppProduct(it) }
        )

        context?.subs?.also {
            val period = it.subscriptionPeriod
            val product = ShopProductSub(period)
            if (it.position >= products.size) {
                products.add(product)
            } else {
                products.add(it.position, product)
            }
        }

        // Slots are inserted in ascending position order, so each position is the slot's index at
        // the moment it is inserted; rewardeds at 0 and 2 added to [A, B] give [R0, A, R1, B].
        context?.rewardeds
            .orEmpty()
            .sortedWith(RewardSlotPositionComparator())
            .forEach { slot ->
                val product = toRewardedItem(slot)
                if (slot.position >= products.size) {
                    products.add(product)
                } else {
                    products.add(slot.position, product)
                }
            }

        return products
    }

    /**
     * The map is written out as JSON text and read back as a ScreenState; a null map gives null.
     */
    fun parseCampaign(context: Map<String, Any>?): ScreenState? = context?.let {
        JsonUtils2.fromJsonOrNull(gson, JSONObject(it).toString(), ScreenState::class.java)
    }


    fun mapInAppProduct(inApp: CampaignInAppProduct): ShopProductInApp {
        // A null context still yields a product: pack size SMALL, not popular, with no bonus
        // counts and no ads removal.
        val context = parseProductContext(JSONObject(inApp.productContext))
        return ShopProductInApp(
            reward = parseBonusCounts(context),
            id = inApp.productId,
            costMultiplier = context?.oldPriceMultiplier,
            discountPercent = context?.rewardDiscountPercent,
            consumable = inApp.isConsumable(),
            packSize = context?.getPackSize() ?: ItemDecor.SMALL,
            popular = context?.popular ?: false,
            borderColor = context?.borderColor,
            color = context?.color
        )
    }

    /**
     * Unlike slot rewardeds, pack size and popularity are fixed here and the id comes from the
     * product; a count below 1, such as 0, becomes 1.
     */
    fun mapRewardedProduct(reward: CampaignRewardedProduct): ShopProductRewarded {
        val context = parseProductContext(JSONObject(reward.productContext))
        return ShopProductRewarded(
            id = reward.productId,
            reward = parseBonusCounts(context),
            discountPercent = null,
            rewardedAmount = if (reward.count >= 1) reward.count else 1,
            packSize = ItemDecor.SMALL,
            popular = false,
            color = context?.color


        )
    }

    private fun parseProductContext(context: JSONObject): CampaignProductContext? =
        JsonUtils2.fromJsonOrNull(gson, context.toString(), CampaignProductContext::class.java)


    companion object {
        // Each bonus count is taken from the first item with that name, so a repeated name keeps
        // its first count, and a missing name gives null. Ads removal is on if any item names
        // "noads", whatever its count.
        fun parseBonusCounts(context: CampaignProductContext?): ShopReward {
            val bonusItems = context?.items ?: emptyList()
            return ShopReward(
                hints = bonusItems.find { it.bonus == "hints" }?.count,
                undos = bonusItems.find { it.bonus == "undos" }?.count,
                bombs = bonusItems.find { it.bonus == "bombs" }?.count,
                swaps = bonusItems.find { it.bonus == "swaps" }?.count,
                addNumbers = bonusItems.find { it.bonus == "addNumbers" }?.count,
                hasNoAds = bonusItems.any { it.bonus == "noads" },
            )
        }

        // Slot rewardeds have no product id of their own: the caller names one (a screen's
        // rewarded slot takes its campaign's name). Their color comes from the slot rather than
        // from its context.
        fun toRewardedItem(item: CampaignRewardSlot, id: String? = null): ShopProductRewarded {
            val context = item.context
            return ShopProductRewarded(
                id = id,
                reward = parseBonusCounts(context),
                discountPercent = context?.rewardDiscountPercent,
                rewardedAmount = item.rewardCount,
                packSize = context?.getPackSize() ?: ItemDecor.SMALL,
                popular = context?.popular ?: false,
                color = item.color
            )
        }
    }
}
