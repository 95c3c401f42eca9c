package app.functions

/**
 * The property is named token but holds the integer score, sent as "score".
 */
internal data class UpdateScoreParams(
    @t7.c("score") val token: Int
)
