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

/** The context request's success path, as a consumer of the response chain. */
@Suppress("UNCHECKED_CAST")
fun LambdaConsumer(callback: ContextSuccessCallback) = LambdaConsumer(callback as Function1<Any?, Any?>)
