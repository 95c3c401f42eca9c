package com.obnenor.numberama.activity

import app.notifications.NotificationType
import deeplink.DeepLinkScreen
import deeplink.DeepLinkSource

/**
 * Both fields are nullable, so either may be absent.
 */
data class ActivityDeepLinkParams(val source: DeepLinkSource?, val screen: DeepLinkScreen?) {
    /**
     * The bonus type MainActivityViewModel tracks for the link: the start-session promo, or the
     * retargeting bonus; other sources carry none.
     */
    val type: NotificationType? = when (source) {
        DeepLinkSource.START_SESSION_PROMO -> NotificationType.StartSessionPromo
        DeepLinkSource.RETARGETING_BONUS -> NotificationType.RetargetingBonus
        else -> null
    }

    /**
     * The screen LaunchRouter.openLastGameMode opens; LAST_GAME resumes the saved game mode.
     */
    val gameModeToStart: DeepLinkScreen? = screen
}
