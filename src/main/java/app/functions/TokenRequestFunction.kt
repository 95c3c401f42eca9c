package app.functions

import app.leaderboard.ApiResponse

class TokenRequestFunction(
    private val repository: Settings2,
    private val tokenMapper: (String) -> io.reactivex.rxjava3.core.Single<ApiResponse<Any>>,
) : (String) -> Any {
    /**
     * The source Single passes through EventTrackingHandler first. The retry handler gets the same
     * repository and token.
     */
    override fun invoke(token: String): Any {
        val response = tokenMapper(token)
        val mapped = Pe.m_2(response, MapFunctionAdapter(EventTrackingHandler(repository, 0), 0))
        val retryHandler = RetryFunctionAdapter(TokenRetryHandler(repository, token), 0)
        // The retry operator works on a Flowable, so the Single is converted and turned back afterwards.
        val source: Any = mapped
        // A source that has its own Flowable conversion is converted directly. Anything else goes
        // through the general converter.
        val flowable = if (source is Ie.b_2<*>) source.c() else Pe.p_2(mapped)
        return Le.r_2(Le.o_2(flowable, retryHandler))
    }
}
