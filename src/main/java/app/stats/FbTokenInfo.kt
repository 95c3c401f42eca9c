/*
 * Copies a Facebook AccessToken's user id, token, expiry and location and hometown permissions
 * into plain values when constructed. isExpired compares the expiry with the clock only at that
 * moment, so an instance never turns expired later. needsRefresh and isLoggedIn derive from that
 * snapshot, so a fresh instance is needed to see the current state.
 */
package app.stats

import com.facebook.AccessToken
import java.util.Date

class FbTokenInfo(accessToken: AccessToken) {
    val userId : String? = accessToken.userId
    val token : String? = accessToken.token
    /**
     * Throws if the token's expiry date is null.
     */
    val isExpired : Boolean = Date() > accessToken.expires
    val hasLocationPermission : Boolean = accessToken.permissions.contains("user_location")
    val declinedLocationPermission : Boolean = accessToken.declinedPermissions.contains("user_location")

    /**
     * The names the stats screen reads a Facebook session by (FacebookSession).
     */
    val hasLocation: Boolean get() = hasLocationPermission
    val hasHometown: Boolean = accessToken.permissions.contains("user_hometown")
    val needsRefresh: Boolean get() = isExpired
    /**
     * True only when a token string exists and the snapshot was not yet expired.
     */
    val isLoggedIn: Boolean get() = token != null && !isExpired

    /**
     * hasHometown is left out of equality and hashCode, so tokens differing only in that
     * permission compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FbTokenInfo) return false

        if (userId != other.userId) return false
        if (token != other.token) return false
        if (isExpired != other.isExpired) return false
        if (hasLocationPermission != other.hasLocationPermission) return false
        if (declinedLocationPermission != other.declinedLocationPermission) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + isExpired.hashCode()
        result = 31 * result + hasLocationPermission.hashCode()
        result = 31 * result + declinedLocationPermission.hashCode()
        return result
    }

    override fun toString(): String {
        return "FBTokenInfo(userId=$userId, token=$token, isExpired=$isExpired, " +
                "hasLocationPermission=$hasLocationPermission, declinedLocationPermission=$declinedLocationPermission)"
    }
}
