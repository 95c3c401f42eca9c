/*
 * By id, returns the MainComponent's classic random game repository (id 0, null-checked) or the
 * campaign event decoded from a screen fragment's arguments, where !! throws if there is none.
 */
package app.di.providers

import app.campaign.CampaignEventBundles
import app.di4.MainComponent
import javax.inject.Provider
import screens.ScreenFragmentHolder

class FactoryProvider(private val provider: Any, private val id: Int) : Provider<Any> {

    override fun get(): Any = when (id) {
        0 -> {
            val component: MainComponent = provider as MainComponent
            val f2 = component.classicRandomGameRepository
            dagger.internal.Preconditions.checkNotNullFromComponent(f2)
            f2
        }
        else -> CampaignEventBundles.getCampaignEvent((provider as ScreenFragmentHolder).fragment.requireArguments())!!
    }
}
