/*
 * Builds the Retrofit client and its API interfaces on first use, each held in a Lazy so nothing
 * is created until a caller reads `value`.
 */
package app.auth

import app.api.ApiService
import app.api.MainApi
import app.api.SessionApi
import com.talvotix.sdk.core.GeneralStorage
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sdk.data.JsonUtils

class ApiProvider(val httpClient: OkHttpClient, val storage: GeneralStorage)
{

	/**
	 * The base URL is read from storage only when Retrofit is first built. Both RxJava 2 and
	 * RxJava 3 call adapters are registered.
	 */
	val retrofit: Lazy<Retrofit> = lazy {
		Retrofit.Builder().baseUrl(storage.getEnvironment().url).client(httpClient).addCallAdapterFactory(
			RxJava2CallAdapterFactory.create()
		).addCallAdapterFactory(RxJava3CallAdapterFactory.create()
		).addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson())).build()
	}

	/**
	 * All three API lazies call `create` on the one shared Retrofit instance.
	 */
	val mainApi: Lazy<MainApi> =
		lazy { retrofit.value.create(MainApi::class.java) }

	val registerApi: Lazy<ApiService> =
		lazy { retrofit.value.create(ApiService::class.java) }

	val sessionApi: Lazy<SessionApi> =
		lazy { retrofit.value.create(SessionApi::class.java) }
}
