package app.campaign

/**
 * The app events a campaign can be triggered by. Callers match several of them by ordinal
 * (EventCategoryMapper, CampaignEventMapper): 12-13 shop, 15-18 tool at zero, 20-23 tool last
 * used, 35-38 header spots. Keep the order.
 */
enum class CampaignEvent(val spot: String? = null) {
    SESSION_STARTED,
    GAME_STARTED,
    MENU_FROM_BACK_OPEN,
    PURCHASE_MADE,
    PAUSE_PROMO,
    NEW_LEAGUE_REACHED,
    FTUE_GAME_OPEN,
    CONSENT_GIVEN,
    PROMO_CLOSED,
    OFFER_FINISHED,
    MAIN_MENU_NO_ADS,
    MAIN_MENU_SHOP,
    SHOP_MENU_CLICK,
    SHOP_GAME_CLICK,
    SHUFFLE_BUTTON,
    HINT_TOOL_ZERO_CLICK,
    UNDO_TOOL_ZERO_CLICK,
    BOMB_TOOL_ZERO_CLICK,
    SWAP_TOOL_ZERO_CLICK,
    ADD_BUTTON_CLICK,
    HINT_TOOL_LAST_USED,
    UNDO_TOOL_LAST_USED,
    BOMB_TOOL_LAST_USED,
    SWAP_TOOL_LAST_USED,
    ADD_NUMBERS_LAST_USED,
    HINT_USED,
    HINT_REWARD_WATCHED,
    UNDO_REWARD_WATCHED,
    BOMB_REWARD_WATCHED,
    INTER_CLOSED,
    INTER_FAILED,
    PAUSE_CLOSED_HOME,
    FIELD_OPEN,
    IN_GAME_TUTORIAL_SKIPPED,
    IN_GAME_TUTORIAL_FINISHED,
    SPOT_TOP_LEFT("top_left"),
    SPOT_TOP_CENTER("top_center"),
    SPOT_TOP_RIGHT("top_right"),
    SPOT_TOP_4("top_4"),
    BANNER,
    NEW_LEAGUE,
    CHALLENGE_LOST,
    CODE_GAME_NEW_ATTEMPT,
    CODE_GAME_PRIZE_CLAIMED,
    DOUBLE_CODE_GAME_REWARD,
    DOUBLE_ACHIEVEMENTS_REWARD,
    NEW_ACHIEVEMENT_OPEN,
    ACHIEVEMENTS_BACK_TAPPED,
    LEADERBOARD_OPEN,
    LEADERBOARD_BACK_TAPPED,
    SHOP_BACK_TAPPED,
    SHOP_HINT_REWARD,
    SHOP_UNDO_REWARD,
    SHOP_SWAP_REWARD,
    SHOP_BOMB_REWARD,
    SHOP_SUBSCRIPTION_TRIAL,
    SHOP_SUBSCRIPTION_NONTRIAL,
    GIFT_GOLDEN_CLAIM_REWARDED,
    GIFT_VIOLET_DOUBLE_REWARDED,
    DAILY_BONUS_BUNDLE,
    TRIPLE_PLAYABLE_REWARD,
    IN_APP_PLAYABLE_ACTIVATED,
    BUNDLES_CAMPAIGN_ACTIVATED,
    DYNAMIC_BUNDLES_CAMPAIGN_ACTIVATED,
    SPECIAL_OFFER_ACTIVATED,
    WELCOME_BACK_BONUS,
    WELCOME_BACK_WEEKEND_BONUS,
    WELCOME_BACK_REWARD_CLOSED;

    /**
     * The name campaigns and event counters know the event by, e.g. "hint_tool_zero_click"; a spot's
     * event goes by its spot ("top_left"), as the offers placed on it do.
     */
    val eventName: String get() = spot ?: name.lowercase()
    val id: String get() = eventName
    val source: String get() = eventName
    val analyticsName: String get() = eventName
}
