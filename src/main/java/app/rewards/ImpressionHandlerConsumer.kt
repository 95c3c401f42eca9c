package app.rewards

import Fe.g_2

/**
 * Passes every value, null included, to ImpressionTrackingLambda, whose kind picks the branch.
 */
class ImpressionHandlerConsumer(val function: ImpressionTrackingLambda) : g_2<Any?> {
    override fun accept(event: Any?) {
        function.invoke(event)
    }
}
