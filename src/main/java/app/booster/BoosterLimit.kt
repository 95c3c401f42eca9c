/*
 * Describes how many uses of a booster a player has: no limit at all, or a counted amount left.
 */
package app.booster

sealed class BoosterLimit {
    object Unlimited : BoosterLimit()
    data class Limited(val amountLeft: Int) : BoosterLimit() {
        val isPending: Boolean = false

        override fun hashCode(): Int = amountLeft.hashCode() * 31 + isPending.hashCode()

        override fun toString(): String = "Limited(amountLeft=$amountLeft, isPending=$isPending)"
    }
}
