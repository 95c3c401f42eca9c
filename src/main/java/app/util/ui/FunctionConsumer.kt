/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each item through.
 */
package app.util.ui

class FunctionConsumer(val function: (Any?) -> Unit) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
