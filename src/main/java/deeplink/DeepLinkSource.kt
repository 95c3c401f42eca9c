package deeplink

/**
 * Where MainActivity was opened from: the app-scheme authorities "start_session_promo",
 * "retargeting_bonus" and "open_shop" (a push). Sent as an ordinal extra, so the order is fixed.
 */
enum class DeepLinkSource {
    START_SESSION_PROMO,
    RETARGETING_BONUS,
    PUSH,
    SETTINGS
}
