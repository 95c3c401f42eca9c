package app.inject

import Jd.b_2
import app.campaign.getCampaignEvent
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialogHolder
import app.di4.MainComponent
import javax.inject.Provider

class ComponentProvider(
    val component: Any,
    val id: Int
) : Provider<Any> {

    /**
     * Ids 0 to 2 need a MainComponent; any other id needs a NoAdsDialogHolder.
     */
    override fun get(): Any =
        when (id) {
            0 -> {
                val talvotix = (component as MainComponent).getTalvotix()
                b_2.b(talvotix)
                talvotix
            }
            1 -> {
                val application = (component as MainComponent).application
                b_2.b(application)
                application
            }
            2 -> {
                val gameStatsManager = (component as MainComponent).getGameStatsManager()
                b_2.b(gameStatsManager)
                gameStatsManager
            }
            else -> {
                val noAdsHolder = component as NoAdsDialogHolder
                val campaignEvent = noAdsHolder.dialog.requireArguments().getCampaignEvent()
                // This throws NullPointerException when the arguments hold no campaign event, so
                // the dialog must be opened with one.
                campaignEvent!!
            }
        }
}
