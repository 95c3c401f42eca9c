package app.inapp

import java.util.Locale

class ScreenState {
    @t7.c("screenId")
    var screenId: String? = null

    @t7.c("subs")
    var subs: SubscriptionPromoContext? = null

    @t7.c("rewardeds")
    var rewardeds: List<CampaignRewardSlot>? = null

    @t7.c("smallSubs")
    var smallSubs: List<Any>? = null

    @t7.c("screenRewarded")
    var screenRewarded: CampaignRewardSlot? = null

    @t7.c("promoParams")
    var promoParams: PromoParams? = null

    @t7.c("url")
    var url: String? = null

    /**
     * Private; read it only through buttonTypeEnum.
     */
    @t7.c("button_type")
    private var buttonType: String? = null

    @t7.c("hiddenPrice")
    var hiddenPrice: Boolean = false

    @t7.c("hiddenDiscount")
    var hiddenDiscount: Boolean = false

    @t7.c("showPrice")
    var showPrice: Boolean = false

    /**
     * An unknown or null screenId yields null rather than a default screen, so callers must handle
     * a missing type.
     */
    val screenType: ScreenId?
        get() = when (screenId) {
            "noads_popup" -> ScreenId.NOADS_POPUP
            "choose_inapp" -> ScreenId.CHOOSE_INAPP_DIALOG
            "choose_inapp_new" -> ScreenId.CHOOSE_INAPP_DIALOG_NEW
            "simple_refill_popup" -> ScreenId.SIMPLE_REFILL_POPUP
            "shop_screen" -> ScreenId.SHOP
            "pause_section" -> ScreenId.PAUSE_SECTION
            "pause_section_no_btn" -> ScreenId.PAUSE_SECTION_NO_BTN
            "no_ui" -> ScreenId.NO_UI
            else -> null
        }

    /**
     * Matching uses the US locale, so the result does not depend on the device locale (for example
     * Turkish dotted I). Null or unknown values fall back to Price.
     */
    val buttonTypeEnum: TripleButtonType
        get() = when (buttonType?.toLowerCase(Locale.US)) {
            "refill" -> TripleButtonType.Refill
            "buy" -> TripleButtonType.Buy
            "get" -> TripleButtonType.Get
            else -> TripleButtonType.Price
        }
}
