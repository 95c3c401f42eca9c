package app.auth

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import com.talvotix.sdk.model.CampaignsContext

/** Adapts a single-argument function to the mapping and predicate interfaces of the reactive chains. */
class PredicateMapper(
	val function: (Any?) -> Any?, val kind: Int
) : Function<Any, Any>, Predicate<Any>
{
	/**
	 * test needs a Boolean result; apply casts to CampaignsContext for kind 0, otherwise List.
	 */
	override fun test(value: Any): Boolean = function.invoke(value) as Boolean
	override fun apply(value: Any): Any = when (kind) {
		0 -> function.invoke(value) as CampaignsContext
		else -> function.invoke(value) as List<*>
	}
}
