/*
 * Provider keyed by kind: 0 returns the campaign event from the FreeBonusDialog arguments,
 * throwing if it is null; other kinds return the component's daily free bonus manager, throwing if
 * it is null.
 */
package di.providers

import app.campaign.getCampaignEvent
import app.di4.MainComponent
import javax.inject.Provider

class ShopArgsProvider(private val owner: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> (owner as FreeBonusFragmentHolder).fragment.requireArguments().getCampaignEvent()!!
            else -> {
                val freeDailyBonusManager = (owner as MainComponent).dailyFreeBonusManager
                dagger.internal.Preconditions.checkNotNullFromComponent(freeDailyBonusManager)
                freeDailyBonusManager
            }
        }
    }
}
