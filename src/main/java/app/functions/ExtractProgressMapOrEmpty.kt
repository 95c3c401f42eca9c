/*
 * Returns the response's result as a string-keyed map, or an empty map when the result is null.
 */
package app.functions

import app.leaderboard.ApiResponse

object ExtractProgressMapOrEmpty :
    kotlin.jvm.functions.Function1<ApiResponse<*>, Map<String, Any>> {
    override fun invoke(
        it: ApiResponse<*>
    ): Map<String, Any> {
        return it.result as Map<String, Any>? ?: emptyMap()
    }

}
