/*
 * Declares Retrofit POST calls whose target URL is passed on each call through @Url, not fixed by
 * an annotation; the JSON-RPC payload is the request body, and the caller supplies the whole
 * Authorization header value.
 */
package app.api

import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.StoreResponse
import com.talvotix.sdk.network.model.VerifyPurchaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Purchase verification and event storing calls, authorised with the token. */
interface SessionApi {

    @POST
    fun verifyPurchase(@Url url: String, @Header("Authorization") authorization: String,
                       @Body payload: JSONRPCPayload): Single<VerifyPurchaseResponse>

    @POST
    fun store(@Url url: String, @Header("Authorization") authorization: String,
              @Body payload: JSONRPCPayload): Single<StoreResponse>
}
