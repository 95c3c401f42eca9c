/*
 * Answers true only for a Galadriel API error with code 3, after first marking the held token
 * stale in the auth manager; every other throwable yields false.
 */
package app.functions

import logging.Logger2

internal class TokenReissuePredicate(
    private val api: Settings2,
    private val token: String
) :
    kotlin.jvm.functions.Function1<Throwable, Boolean> {
    override fun invoke(
        it: Throwable
    ): Boolean {
        if (it is GaladrielApiErrorThrowable && it.error?.code == 3) {
            Logger2.logger.debug("reissuing token, old is not good enough")
            api.talvotix.getAuthManager().updateTokenStale(token)
            return true
        }
        return false
    }

}
