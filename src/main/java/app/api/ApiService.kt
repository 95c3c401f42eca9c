package app.api

import com.talvotix.sdk.network.model.ContextResponse
import com.talvotix.sdk.network.model.JSONRPCPayload
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The campaigns context call (JSON-RPC "getContext"), authorised with the token. */
interface ApiService {

    @POST
    fun request(@Url url: String, @Header("Authorization") authorization: String,
                @Body payload: JSONRPCPayload): Single<ContextResponse>
}
