/*
 * RxJava Consumer that hands every value to an ImpressionTrackingLambda, whose kind decides the
 * type it casts to.
 */
package app.rewards

import io.reactivex.rxjava3.functions.Consumer

class ImpressionHandlerConsumer(val function: ImpressionTrackingLambda) : Consumer<Any> {
    override fun accept(event: Any) {
        function.invoke(event)
    }
}
