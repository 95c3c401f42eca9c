package app.di7

import app.functions.ApiService
import javax.inject.Provider
import retrofit2.Retrofit

class RetrofitServiceFactory(
    private val module: AppModule,
    private val retrofit: Provider<Retrofit>
) : Provider<ApiService> {
    override fun get(): ApiService {
        val retrofit = retrofit.get()
        // Creates a new ApiService from Retrofit each time get() is called.
        return retrofit.create(ApiService::class.java)
    }

}
