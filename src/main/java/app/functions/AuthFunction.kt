/*
 * Serves two callers through one function object, chosen by adapterId. With 0, value is an auth
 * token and function is the access token string: it sends an authorizeFB JSON-RPC request on the
 * io scheduler and logs errors and responses. Any other id reads value as a consent form response
 * and maps its interaction to a ConsentChoice. It then stores a timestamp and the choice id,
 * notifies the callback, the consent subject and the show events, and counts repeat showings.
 */
package app.functions

import app.consent2.ConsentChoice
import consent2.ConsentFormResult
import consent2.ConsentManager
import app.consent3.UserConsentResponse
import app.consent3.UserInteraction
import app.functions.AuthErrorLogger
import app.functions.UserResponseLogger
import app.leaderboard.ApiResponse

/**
 * Requests Facebook authorization (adapterId 0) or handles a consent form response.
 */
internal class AuthFunction(
    private val adapterId: Int,
    private val target: Any,
    private val function: Any?,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // Case 0 has an empty body, so it falls through to the request code after the when; every
        // other id returns inside its own branch.
        when (adapterId) {
            0 -> {
            }
            else -> {
                val response = value as UserConsentResponse?
                val consentManager = target as ConsentManager
                val callback = function as (ConsentFormResult) -> Unit
                // A null response or null interaction gives a null choice, which is stored below
                // as -1.
                val choice = response?.userInteraction?.let {
                    when (it) {
                        UserInteraction.ACCEPT_ALL -> ConsentChoice.AcceptAll
                        UserInteraction.DENY_ALL -> ConsentChoice.DenyAll
                        UserInteraction.GRANULAR -> ConsentChoice.Granular
                        UserInteraction.NO_INTERACTION -> ConsentChoice.NoInteraction
                    }
                }
                val result = ConsentFormResult(choice, consentManager.isRepeat)
                val storage = consentManager.storage
                val currentTimeMillis = System.currentTimeMillis()
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the callback below already sees both values.
                val editor = storage.preferences.edit()
                editor.putLong("la", currentTimeMillis)
                editor.apply()
                val editor2 = consentManager.storage.preferences.edit()
                editor2.putInt("cr", choice?.id ?: -1)
                editor2.apply()
                callback.invoke(result)
                consentManager.consentSubject.onNext(response?.consents.orEmpty())
                consentManager.showEvents.onNext(Unit)
                if (consentManager.isRepeat) {
                    val repeatStorage = consentManager.storage
                    // A missing counter reads as 0, so the first repeat stores 1; the flag is then
                    // cleared.
                    val shownCount = repeatStorage.preferences.getInt("rac", 0) + 1
                    val editor4 = repeatStorage.preferences.edit()
                    editor4.putInt("rac", shownCount)
                    editor4.apply()
                    consentManager.isRepeat = false
                }
                return Unit
            }
        }
        val token = value as String
        val galadrielService = target as Settings2
        val authHeader = Settings2.bearerHeader(token)
        val params = AuthorizeFBParams(function as String)
        val request = JsonRpcRequest("1", "authorizeFB", params)
        val response = galadrielService.galadrielApi.authorizeFB(authHeader, request)
        // doOnError only adds logging; the error still reaches the subscriber.
        val loggedResponse = response.doOnError { AuthErrorLogger(it) }
        return loggedResponse.map { UserResponseLogger(it) as ApiResponse<Any> }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
