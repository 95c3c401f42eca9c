package notification

/**
 * What a notification passes along with its screen: for the shop, which free daily gift
 * reminder opened it (LaunchRouter turns it into the shop's opened source).
 */
enum class NotificationArgs {
    FREE_DAILY_GIFT,
    SOURCE_1,
    SOURCE_2,
    SOURCE_3,
}
