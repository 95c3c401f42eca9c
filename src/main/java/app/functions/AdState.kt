/*
 * Declares the game server's Retrofit calls. Each one posts to the base URL itself, so the calls
 * differ only in their JSON-RPC request body and in the type the result is parsed into. Every call
 * takes the full Authorization header value and returns a Single that emits one parsed ApiResponse
 * or an error.
 */
package app.functions

import app.leaderboard.ApiResponse
import app.leaderboard.LeaderboardData
import app.leaderboard.User
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The game server's JSON-RPC calls (Settings2.galadrielApi), each posted with the "JWT <token>"
 * header that Settings2.bearerHeader builds.
 */
interface AdState {

    /**
     * The answer's result is parsed as a User, which FetchedUserMapper then stores under the
     * Facebook id.
     */
    @POST(".")
    fun authorizeFB(@Header("Authorization") authorization: String, @Body request: JsonRpcRequest): Single<ApiResponse<User>>

    @POST(".")
    fun getFBLeaderboard(@Header("Authorization") authorization: String, @Body request: JsonRpcRequest): Single<ApiResponse<LeaderboardData>>

    @POST(".")
    fun getLeagueLeaderboard(@Header("Authorization") authorization: String, @Body request: JsonRpcRequest): Single<ApiResponse<LeaderboardData>>

    @POST(".")
    fun getProgress(@Header("Authorization") authorization: String, @Body request: JsonRpcRequest): Single<ApiResponse<Any>>

    @POST(".")
    fun saveProgress(@Header("Authorization") authorization: String, @Body request: JsonRpcRequest): Single<ApiResponse<Any>>

    @POST(".")
    fun updateScore(@Header("Authorization") authorization: String, @Body request: JsonRpcRequest): Single<ApiResponse<Any>>
}
