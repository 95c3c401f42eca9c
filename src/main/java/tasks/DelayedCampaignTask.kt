package tasks

import app.popup.PopupCallback
import callback.CampaignEventCallback
import com.talvotix.sdk.model.Campaign
import kotlin.jvm.internal.Ref

/**
 * Runs when an image popup's wait is over: if its image has not loaded by then, the popup is given
 * up and its listener hears a timeout. The flags are shared with the image callback, so whichever
 * runs first wins.
 */
class DelayedCampaignTask(
    private val isPending: Ref.BooleanRef,
    private val isHandled: Ref.BooleanRef,
    private val listener: PopupCallback,
    private val campaign: Campaign,
    private val caseIndex: Int
) : Runnable {
    override fun run() {
        if (isPending.element && !isHandled.element) {
            isHandled.element = true
            isPending.element = false
            (listener as? CampaignEventCallback)?.onTimeout(campaign.type)
        }
    }
}
