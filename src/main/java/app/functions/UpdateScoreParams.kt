/*
 * Gson params holding the score, sent under the score key.
 */
package app.functions

internal data class UpdateScoreParams(
    @com.google.gson.annotations.SerializedName("score") val token: Int
)
