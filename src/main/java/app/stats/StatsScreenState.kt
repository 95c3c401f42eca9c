/*
 * Holds two flags for the stats screen, whether the user is authorized and whether login is
 * enabled, with alias getters under the names the screen reads. Equality and hashing cover both
 * flags, so states that differ in either one compare unequal.
 */
package app.stats

class StatsScreenState(val isUserAuthorized: Boolean, val isLoginEnabled : Boolean) {

    /** Logged in, and whether the login option is shown (the names the stats screen reads). */
    val isLoggedIn: Boolean get() = isUserAuthorized
    val isVisible: Boolean get() = isLoginEnabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatsScreenState) return false

        if (isUserAuthorized != other.isUserAuthorized) return false
        if (isLoginEnabled != other.isLoginEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isUserAuthorized.hashCode()
        result = 31 * result + isLoginEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatsScreenState(isUserAuthorized=$isUserAuthorized, isLoginEnabled=$isLoginEnabled)"
    }


}
