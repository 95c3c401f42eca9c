package app.api

import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.TokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The token calls of the campaigns server (JSON-RPC over POST to the environment URL). */
interface MainApi {

    @POST
    fun requestToken(@Url url: String, @Body payload: JSONRPCPayload): Single<TokenResponse>

    @POST
    fun reissueToken(@Url url: String, @Header("Authorization") authorization: String,
                     @Body payload: JSONRPCPayload): Single<TokenResponse>
}
