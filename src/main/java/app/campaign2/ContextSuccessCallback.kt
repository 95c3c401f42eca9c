package app.campaign2

import com.talvotix.sdk.model.CampaignsContext

class ContextSuccessCallback(
    private val manager: ContextManager
) : (CampaignsContext) -> Unit {
    
    override fun invoke(context: CampaignsContext) {
        // State returns to IDLE before subscribers receive the context.
        manager.state = ContextManager.FetchState.IDLE
        manager.contextSubject.onNext(context)
    }
}
