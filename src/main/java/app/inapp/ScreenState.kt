/*
 * Describes a screen configuration that Gson fills from JSON: screen id, subscription and rewarded
 * slots, promo params, url, button type and price display flags. Two computed properties turn the
 * raw strings into enums, so callers match on ScreenId and TripleButtonType instead of text.
 */
package app.inapp

import com.google.gson.annotations.SerializedName

import java.util.Locale

class ScreenState {
    @SerializedName("screenId")
    var screenId: String? = null

    @SerializedName("subs")
    var subs: SubscriptionPromoContext? = null

    @SerializedName("rewardeds")
    var rewardeds: List<CampaignRewardSlot>? = null

    @SerializedName("smallSubs")
    var smallSubs: List<Any>? = null

    @SerializedName("screenRewarded")
    var screenRewarded: CampaignRewardSlot? = null

    @SerializedName("promoParams")
    var promoParams: PromoParams? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("button_type")
    private var buttonType: String? = null

    @SerializedName("hiddenPrice")
    var hiddenPrice: Boolean = false

    @SerializedName("hiddenDiscount")
    var hiddenDiscount: Boolean = false

    @SerializedName("showPrice")
    var showPrice: Boolean = false

    /**
     * Matching is exact and case-sensitive, so shop_screen gives SHOP but Shop_Screen gives null.
     * Unknown ids and a null screenId also give null.
     */
    val screenType: ScreenId?
        get() = when (screenId) {
            "noads_popup" -> ScreenId.NO_ADS_OFFER_DIALOG
            "choose_inapp" -> ScreenId.CHOOSE_INAPP_DIALOG
            "choose_inapp_new" -> ScreenId.CHOOSE_INAPP_DIALOG_NEW
            "simple_refill_popup" -> ScreenId.SIMPLE_REFILL_POPUP
            "shop_screen" -> ScreenId.SHOP
            "pause_section" -> ScreenId.PAUSE_LTO_POPUP
            "pause_section_no_btn" -> ScreenId.PAUSE_SALE_POPUP
            "no_ui" -> ScreenId.NO_UI
            else -> null
        }

    /**
     * The value is lowercased with Locale.US before matching, so BUY maps to Buy. A null or
     * unknown value falls back to Price instead of null.
     */
    val buttonTypeEnum: TripleButtonType
        get() = when (buttonType?.lowercase(Locale.US)) {
            "refill" -> TripleButtonType.Refill
            "buy" -> TripleButtonType.Buy
            "get" -> TripleButtonType.Get
            else -> TripleButtonType.Price
        }
}
