package app.inapp

/** Where a granted reward or booster came from; reward dialogs and booster refills are told apart by it. */
enum class CampaignBannerType {
    REWARD,
    ACHIEVEMENTS,
    INAPP,
    COMEBACK_BONUS,
    FREE_BONUS,
    RETARGETING,
    START,
    LOGIN
}
