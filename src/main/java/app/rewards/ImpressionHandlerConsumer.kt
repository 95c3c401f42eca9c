package app.rewards

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Passes every value, null included, to ImpressionTrackingLambda, whose kind picks the branch.
 */
class ImpressionHandlerConsumer(val function: ImpressionTrackingLambda) : g_2<Any> {
    override fun accept(event: Any) {
        function.invoke(event)
    }
}
