package callback

import app.popup.PopupCallback
import com.talvotix.sdk.model.CampaignType

/**
 * A campaign popup's listener with a hook for each step of its life; every hook does nothing
 * unless overridden. Showing reports onPresented and onShown, a dismiss reports onDismiss,
 * onHidden and onComplete, and a click reports onButtonClick.
 */
open class CampaignEventCallback : PopupCallback {
    open fun onPresented(type: CampaignType) {}
    open fun onShown(type: CampaignType) {}
    open fun onStart() {}
    open fun onHidden() {}
    open fun onDismiss() {}
    open fun onComplete(type: CampaignType) {}
    open fun onButtonClick(type: CampaignType) {}
    open fun onTimeout(campaignType: CampaignType) {}

    override fun onShow(type: CampaignType) {
        onStart()
        onPresented(type)
        onShown(type)
    }

    override fun onDismiss(type: CampaignType) {
        onDismiss()
        onHidden()
        onComplete(type)
    }

    override fun onClick(type: CampaignType) = onButtonClick(type)

    override fun onAction(type: CampaignType) {}

    override fun onClose() {}
}
