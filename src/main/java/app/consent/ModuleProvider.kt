/*
 * A provider whose constructor decides what get builds: the three-provider constructor yields a
 * ConsentFlowController, and the AppModule constructor yields a Retrofit instance for the
 * production environment. Each call to get builds a new object from the stored providers.
 */
package app.consent

import app.auth.Environment
import com.obnenor.numberama.consent.ConsentFlowController
import app.di7.AppModule
import remoteconfig.FeaturesRepository
import okhttp3.OkHttpClient
import consent2.ConsentManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.state.FullnessRepository
import app.consent4.EventTracker
import javax.inject.Provider

class ModuleProvider : Provider<Any>  {
  constructor(repositoryProvider: Provider<*>,
              clientProvider: Provider<*>,
              dependency: Provider<*>) {
    // Kind 0 marks this constructor, and get relies on dependency being a Provider here.
    this.kind = 0
    this.repositoryProvider = repositoryProvider
    this.clientProvider = clientProvider
    this.dependency = dependency
  }

  constructor(dependency: AppModule,
              repositoryProvider: Provider<*>,
              clientProvider: Provider<*>) {
    // Kind 1 sends get to the Retrofit branch, where dependency holds the AppModule.
    this.kind = 1
    this.dependency = dependency
    this.repositoryProvider = repositoryProvider
    this.clientProvider = clientProvider
  }

  private val kind: Int

  private var repositoryProvider: Provider<*>? = null

  private var clientProvider: Provider<*>? = null

  private var dependency: Any? = null

  override fun get(): Any {
    when(kind) {
      0 -> {
        // Each cast throws ClassCastException if a provider supplies another type, so the
        // providers must arrive in this order: consent manager, event tracker, features
        // repository.
        val repository = repositoryProvider!!.get() as ConsentManager
        val client = clientProvider!!.get() as EventTracker
        val moduleInstance = (dependency as Provider<*>).get() as FeaturesRepository

        return ConsentFlowController(
          consentManager = repository,
          eventTracker = client,
          featuresRepository = moduleInstance)
      }
      else -> {
        val repository = repositoryProvider!!.get() as FullnessRepository
        val client = clientProvider!!.get() as OkHttpClient
        val moduleInstance = dependency!!

        val environment = Environment.PROD
        val baseUrl = environment.url
        // Retrofit uses the OkHttp client from clientProvider, RxJava 2 call adapters and Gson
        // conversion.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
      }
    }
  }
}
