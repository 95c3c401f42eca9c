package androidx.media3.exoplayer.source.preload

import app.booster.BoosterCooldown
import app.campaign.CampaignEvent
import com.applovin.impl.b4_2
import com.yandex.mobile.ads.impl.pc2
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher

/**
 * The type picks which call runs on target. Types 0 to 3 need the matching target class, any other
 * type needs a BoosterCooldown, or the cast throws.
 */
class e(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> PreloadMediaSource.b(target as PreloadMediaSource)
            1 -> b4_2.l(target as b4_2)
            2 -> pc2.h(target as pc2)
            3 -> RequirementsWatcher.c.a(target as RequirementsWatcher.c)
            else -> (target as BoosterCooldown).campaignsRepository.eventSubject(
                CampaignEvent.BOMB_TOOL_LAST_USED
            )
        }
    }
}
