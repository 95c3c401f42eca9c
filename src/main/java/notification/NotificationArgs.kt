package notification

/**
 * Extra detail of a notification screen: which daily-gift notification opened the shop.
 */
enum class NotificationArgs {
    FREE_DAILY_GIFT,
    SOURCE_1,
    SOURCE_2,
    SOURCE_3
}
