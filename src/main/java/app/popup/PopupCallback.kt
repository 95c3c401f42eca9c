/*
 * Receives popup lifecycle events; every event except onClose carries the campaign type.
 */
package app.popup

import com.talvotix.sdk.model.CampaignType

interface PopupCallback {

    fun onShow(type: CampaignType)
    fun onDismiss(type: CampaignType)
    fun onClick(type: CampaignType)
    fun onAction(type: CampaignType)
    fun onClose()

}
