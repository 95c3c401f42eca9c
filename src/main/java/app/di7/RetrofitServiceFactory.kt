/*
 * Creates the AdState HTTP service from the provided Retrofit instance. Retrofit.create needs
 * AdState to be an interface and returns a generated proxy for it.
 */
package app.di7

import app.functions.AdState
import javax.inject.Provider
import retrofit2.Retrofit

class RetrofitServiceFactory(
    private val module: AppModule,
    private val retrofit: Provider<Retrofit>
) : Provider<AdState> {
    override fun get(): AdState {
        val retrofit = retrofit.get()
        return retrofit.create(AdState::class.java)
    }

}
