package app.booster

import app.campaign.CampaignEvent

/**
 * The type picked which call ran on target. Only the BoosterCooldown call (type 4, from
 * GameViewModel) is reached; types 0 to 3 called into media and ad SDKs not in this build.
 */
class LastBombUsedRunnable(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        (target as BoosterCooldown).campaignsRepository.trackEvent(
            CampaignEvent.BOMB_TOOL_LAST_USED
        )
    }
}
