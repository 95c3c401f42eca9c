package app.rewards

import Fe.g_2

/**
 * Passes every value, null included, to the wrapped StatsOrHeadersLambda unchanged.
 */
class StatsHeadersConsumer(val function: StatsOrHeadersLambda) : g_2<Any?> {
    override fun accept(headers: Any?) {
        function.invoke(headers)
    }
}
