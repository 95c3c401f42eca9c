package app.inapp

/**
 * The screen an in-app campaign opens (InAppScreenPresenter).
 */
enum class ScreenId {
    SHOP,
    SHOP_OFFER_DIALOG,
    CHOOSE_INAPP_DIALOG,
    CHOOSE_INAPP_DIALOG_NEW,
    SIMPLE_REFILL_POPUP,
    PAUSE_LTO_POPUP,
    PAUSE_SALE_POPUP,
    NO_ADS_OFFER_DIALOG,
    NO_UI,
}
