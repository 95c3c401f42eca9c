/*
 * Holds an optional one-argument callback of type T that returns Unit.
 */
package app.consent3

class CallbackHolder<T> {
    val callback: Function1<T, Unit>? = null
}
