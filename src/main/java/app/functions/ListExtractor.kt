/*
 * Pulls the list result out of a response; a null result becomes an empty list.
 */
package app.functions

import app.leaderboard.ApiResponse

internal object ListExtractor : (ApiResponse<*>) -> List<*> {
    override fun invoke(response: ApiResponse<*>) =
        (response.result as List<*>?).orEmpty()
}
