/*
 * Lets a Kotlin function act as an RxJava Consumer by passing each item straight to it.
 */
package com.obnenor.numberama.activity.campaigns

class ConsumerFunctionAdapter(private val function: (Any?) -> Unit) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(p0: Any) = function.invoke(p0)
}
