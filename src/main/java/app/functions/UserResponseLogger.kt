/*
 * Logs a response's result and id at debug level, then returns that same response unchanged.
 */
package app.functions

import app.leaderboard.ApiResponse
import logging.Logger2

object UserResponseLogger :
    kotlin.jvm.functions.Function1<ApiResponse<*>, ApiResponse<*>> {
    override fun invoke(it: ApiResponse<*>): ApiResponse<*> {
        Logger2.logger.debug("user response ${it.result}, ${it.getId()}")
        return it
    }

}
