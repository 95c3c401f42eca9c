package app.campaigns.di

/**
 * The subscription a campaign offers, in the order of their store ids (SubscriptionSkuMapper):
 * monthly, weekly, weekly with a 7-day trial, weekly without trial (7, then 4).
 */
enum class SubscriptionPeriod {
    MONTHLY,
    WEEK,
    WEEK_7_TRIAL,
    WEEK_7_NO_TRIAL,
    WEEK_4_NO_TRIAL,
}
