/*
 * Runs when a session starts: with kind 0 it decides whether ComebackBonusManager should emit a
 * welcome-back event; any other kind just calls the target as a no-argument function.
 */
package promo

import app.campaign.CampaignEvent
import java.util.Calendar

class ComebackClickHandler(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Unit {
    override operator fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                (target as ComebackBonusManager).let { mgr ->
                    if (mgr.isNewDay()) {
                        val lastBonus = mgr.lastBonusTime
                        // The very first qualifying session only stamps the time, so no bonus is
                        // offered then; premium users get no event.
                        if (lastBonus.get() == 0L) {
                            lastBonus.set(System.currentTimeMillis())
                        } else if (!mgr.ruleEngine.isPremium()) {
                            // Sunday picks the weekend event.
                            val ev = if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                CampaignEvent.WELCOME_BACK_WEEKEND_BONUS
                            } else {
                                CampaignEvent.WELCOME_BACK_BONUS
                            }
                            // This branch leaves lastBonusTime unchanged; grantBonus stamps it.
                            mgr.events.onNext(ev)
                        }
                    }
                }
            }
            else -> {
                (target as (() -> Unit)?)?.invoke()
            }
        }
    }
}
