/*
 * Says whether the add-numbers count caps play. Unlimited is one shared instance with value
 * equality; Limited carries the current count.
 */
package app.addnumbers

sealed class LimitState {
    class Unlimited private constructor() : LimitState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unlimited) return false

            return true
        }

        override fun hashCode(): Int = 821358822

        override fun toString(): String = "Unlimited"

        companion object {
            val UNLIMITED: Unlimited = Unlimited()
        }
    }

    /**
     * Limited has no equals override, so two instances with the same limit compare unequal.
     */
    class Limited(val limit: Int) : LimitState()
}
