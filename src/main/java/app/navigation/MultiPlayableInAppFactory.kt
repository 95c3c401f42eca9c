package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.campaign.CampaignEvent
import app.router.FragmentCreator
import com.obnenor.numberama.activity.campaigns.inapps.playable.MultiPlayableInAppFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableArgsBuilder
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableScreenParams
import com.talvotix.sdk.model.CampaignType

/**
 * Opens the playable offer screen ("triple_playable_screen") of an in-app campaign with an LTO
 * (PlayableInAppPresenter): its params, the event that found it, its type and name.
 */
class MultiPlayableInAppFactory(
    private val event: CampaignEvent,
    private val params: PlayableScreenParams,
    private val campaignType: CampaignType,
    private val campaignName: String,
) : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment {
        val fragment = MultiPlayableInAppFragment()
        fragment.arguments = Bundle().also(PlayableArgsBuilder(event, params, campaignType, campaignName))
        return fragment
    }
}
