package analytics

/**
 * Where the shop was opened from, sent with the "Shop Open" event and kept in the shop's arguments
 * by ordinal.
 */
enum class ShopOpenedSource(val title: String) {
    UNKNOWN("Unknown"),
    GAME_SCREEN("Game Screen"),
    MAIN_MENU("Main Menu"),
    HINT_ZERO_BOOSTER("Hint Zero Booster"),
    UNDO_ZERO_BOOSTER("Undo Zero Booster"),
    DEEPLINK("Deeplink"),
    FREE_DAILY_GIFT_LOCAL_1("Free Daily Gift Local 1"),
    FREE_DAILY_GIFT_LOCAL_2("Free Daily Gift Local 2"),
    FREE_DAILY_GIFT_LOCAL_3("Free Daily Gift Local 3"),
    LEVEL_FAILED("Level Failed"),
    GAME_MENU_HINT("Game Menu Hint"),
    AD_ENERGY("Ad Energy");

    val analyticsName: String
        get() = title
}
