/*
 * Reacts to promo campaign UI callbacks: showing tracks the display, pauses the game timer under
 * the "promogandalf" pause reason and marks a promo as shown, dismissing undoes the pause and the
 * flag, and a button click plays a sound and forwards the event and campaign name.
 */
package app.inapp

import callback.CampaignEventCallback
import app.campaign.CampaignEvent
import app.sound.SoundEffect
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.InAppCampaign

class PromoCampaignListener(
    private val controller: InAppScreenController,
    private val event: CampaignEvent,
    private val campaign: InAppCampaign
) : CampaignEventCallback() {
    override fun onShow(type: CampaignType) {
        controller.campaignAnalytics.trackShown(type)
        controller.pauseReasons.add("promogandalf")
        controller.gameTimer.pause()
        controller.isPromoShown = true
    }

    override fun onDismiss() {
        controller.pauseReasons.remove("promogandalf")
        controller.gameTimer.resume()
        controller.isPromoShown = false
    }

    override fun onButtonClick(type: CampaignType) {
        controller.soundPlayer.play(SoundEffect.Button)
        controller.onCampaignButtonClick(event, campaign.name)
    }
}
