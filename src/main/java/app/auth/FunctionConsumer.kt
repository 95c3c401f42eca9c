/*
 * Adapts a one-argument function to an RxJava Consumer; every type value forwards the value
 * unchanged.
 */
package app.auth

import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer(val function: (Any?) -> Unit, val type: Int) : Consumer<Any>
{

	override fun accept(value: Any)
	{
		when (type) {
			0 -> function.invoke(value)
			1 -> function.invoke(value)
			else -> function.invoke(value)
		}
	}
}
