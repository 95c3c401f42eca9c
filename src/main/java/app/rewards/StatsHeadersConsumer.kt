/*
 * RxJava Consumer that passes each value, null included, to a StatsOrHeadersLambda unchanged.
 */
package app.rewards

import io.reactivex.rxjava3.functions.Consumer as g_2

class StatsHeadersConsumer(val function: StatsOrHeadersLambda) : g_2<Any?> {
    override fun accept(headers: Any?) {
        function.invoke(headers)
    }
}
