/*
 * Shared function that ignores its Unit and Boolean arguments entirely.
 */
package promo

object NoOpBiConsumer : (kotlin.Unit, kotlin.Boolean) -> kotlin.Unit {
    override fun invoke(p1: kotlin.Unit, p2: kotlin.Boolean) {
        return
    }
}
