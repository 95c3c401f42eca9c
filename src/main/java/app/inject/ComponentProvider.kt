/*
 * Returns a MainComponent dependency for ids 0 to 2: talvotix, the application or the progress
 * repository. Each is checked by Dagger's Preconditions, so a null value throws instead of being
 * injected. Every other id, negative ones included, expects a NoAdsDialogHolder and returns the
 * campaign event from its dialog arguments.
 */
package app.inject

import dagger.internal.Preconditions
import app.campaign.getCampaignEvent
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialogHolder
import app.di4.MainComponent
import javax.inject.Provider

class ComponentProvider(
    val component: Any,
    val id: Int
) : Provider<Any> {

    override fun get(): Any =
        when (id) {
            0 -> {
                val talvotix = (component as MainComponent).talvotix
                Preconditions.checkNotNullFromComponent(talvotix)
                talvotix
            }
            1 -> {
                val application = (component as MainComponent).application
                Preconditions.checkNotNullFromComponent(application)
                application
            }
            2 -> {
                val gameStatsManager = (component as MainComponent).progressRepository
                Preconditions.checkNotNullFromComponent(gameStatsManager)
                gameStatsManager
            }
            else -> {
                val noAdsHolder = component as NoAdsDialogHolder
                val campaignEvent = noAdsHolder.dialog.requireArguments().getCampaignEvent()
                // The event is required: if the arguments give null, !! throws
                // NullPointerException.
                campaignEvent!!
            }
        }
}
