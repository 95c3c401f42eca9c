package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp

/**
 * How an in-app offer row lists its tools: as icons with amounts, or as titled amounts.
 */
enum class NotificationTemplate {
    ICON,
    TITLED,
}
