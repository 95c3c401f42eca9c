/*
 * Unwraps the context from a response; the cast throws for null or any type other than
 * ContextResponse.
 */
package app.auth

import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.network.model.ContextResponse
import kotlin.jvm.internal.Lambda

class ContextExtractor(arity: Int) : Lambda<CampaignsContext>(arity),
	(Any?) -> CampaignsContext
{
	public override fun invoke(response: Any?): CampaignsContext =
		(response as ContextResponse).context

	companion object
	{
        // Shared instance with arity 1.
        val CONTEXT_EXTRACTOR: ContextExtractor = ContextExtractor(1)
	}
}
