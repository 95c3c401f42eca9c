package app.consent3

import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.NotReadyException

internal object ConsentResolver {
  /**
   * Throws instead of returning when no usable instance exists.
   */
  fun resolveConsent(): SdkBridge {
    val insLoadResult = UsercentricsManager.sdkInternal.let { ins ->
      val initResult = UsercentricsManager.initResult
      // create a success if we have an instance and the init was successful
      val makeSuccess = ins != null && (initResult?.isFailure == false)
      // An init error takes precedence over a missing instance.
      val initError = initResult?.exceptionOrNull()
      // result is a failure if we have an error from init or there is no instance
      when {
        initError != null -> LoadResult.Failure(initError)
        ins == null -> LoadResult.Failure(NotInitializedException())
        // The else branch covers an instance that exists while init has not reported a result yet.
        makeSuccess -> LoadResult.Success(ins)
        else -> LoadResult.Failure(NotReadyException())
      }
    }
    return (@Suppress("MoveVariableDeclarationIntoWhen")
    when (insLoadResult) {
      is LoadResult.Failure -> throw insLoadResult.error
      is LoadResult.Success -> insLoadResult.data
    })
  }
}
