/*
 * Contract for setting and reading a Ga.k0_2 state and reporting readiness.
 */
package consent3

internal interface ConsentState {
    fun setState(state: Ga.k0_2)
    fun getState(): Ga.k0_2?
    val isReady: Boolean
}
