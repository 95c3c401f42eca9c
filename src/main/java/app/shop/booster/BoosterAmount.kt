/*
 * Either a remaining booster count, or unlimited with a filled fraction.
 */
package app.shop.booster

sealed class BoosterAmount {
    data class Limited(val amountLeft: Int) : BoosterAmount()
    data class Unlimited(val filledPart: Float) : BoosterAmount()
}
