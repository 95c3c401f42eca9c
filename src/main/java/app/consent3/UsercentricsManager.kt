/*
 * Runs Usercentrics SDK initialization as a process-wide singleton. initialize tears down any
 * earlier instance, validates a copy of the options, reuses or builds SDK components through
 * SdkHolder and its factory, wraps them in a MediationRepository and fetches consents online under
 * a timeout. A failed or cancelled online fetch falls back to initializeSDKOffline, which retries
 * the fetch offline and turns a second failure into an InitializationFailedException. The outcomes
 * reach callers through completeInitialization, which clears the initializing flag and either runs
 * a pending callback or publishes the result via initResult.
 */
package app.consent3

import android.content.Context
import app.di5.SdkComponents
import app.di5.SdkFactory
import app.di5.SdkHolder
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombDeferredAction
import com.usercentrics.sdk.UsercentricsDomains
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.InitializationFailedException
import com.usercentrics.sdk.errors.InvalidIdException
import com.usercentrics.sdk.errors.UsercentricsException
import kotlinx.coroutines.job
import kotlin.coroutines.coroutineContext

object UsercentricsManager {

    /**
     * Keeps the latest result in value and also sends it; reset to null when a new initialization
     * replaces an old one.
     */
    val initResult = ResultChannel<Result<SdkBridge>>()

    /**
     * Set once an initialization has built a repository; a non-null value makes the next
     * initialize tear everything down first, and Volatile makes the write visible to the offline
     * coroutine that reads it.
     */
    @Volatile
    private var sdkInternal: MediationRepository? = null

    /**
     * When set, receives the next completion in place of initResult.
     */
    private var pendingCallback: BombDeferredAction? = null

    private var initializing = false

    private fun validateOptions(options: UsercentricsOptions) {
        // Ids are checked first, so when both checks fail the InvalidIdException is the one
        // thrown.
        val hasCustomHost = options.a(false)
        // Exactly one of settingsId and ruleSetId has to be set.
        val hasInvalidIds = !(options.settingsId.isNotBlank() xor options.ruleSetId.isNotBlank())
        when {
            hasInvalidIds -> throw InvalidIdException()
            hasCustomHost -> throw UsercentricsException(
                "Defined self hosting domains are not valid. Please validate them!",
                null,
            )
        }
        when {
            // Zero or negative values become 10000, e.g. 0 becomes 10000 while 3000 stays.
            options.d <= 0 -> options.d = 10000L
        }
        when {
            // Raised to a floor of 5000: 2000 becomes 5000 and 8000 stays; initialize later uses
            // this value as the online fetch timeout in milliseconds.
            options.i >= 5000L -> {}
            else -> options.i = 5000L
        }
    }

    internal fun getActiveInstance(): SdkComponents? = SdkHolder.current?.sdk

    private fun completeInitialization(result: Result<SdkBridge>) {
        if (result.isSuccess) {
            getActiveInstance()?.logger()?.debug("Usercentrics SDK is fully initialized", null)
        }
        // The callback is taken and the state reset before it runs, so a callback that starts a
        // new initialization sees initializing false and no stale callback; a pending callback
        // also leaves initResult untouched.
        val callbackCopy = pendingCallback
        pendingCallback = null
        initializing = false
        if (callbackCopy != null) {
            callbackCopy.invoke()
            return
        }
        initResult.value = result
        // The value is set at once, but the send is posted to the active instance's actions and
        // does not happen when no instance exists.
        getActiveInstance()?.actions()?.post { initResult.send(result) }
    }

    internal fun initialize(options: UsercentricsOptions, context: Context) {
        // A repeat call discards the previous SDK, caches, storage and published result so the new
        // run starts from empty state.
        if (sdkInternal != null) {
            val previousHolder = SdkHolder.current
            if (previousHolder != null) {
                runCatching { previousHolder.sdk?.close() }
                previousHolder.sdk = null
            }
            SdkHolder.current = null
            StoreHolder.cache.items.clear()
            StoreHolder.storage.items.clear()
            initResult.value = null
            sdkInternal = null
        }
        initializing = true
        val domains = options.h?.let {
            UsercentricsDomains(
                it.aggregatorCdnUrl,
                it.cdnUrl,
                it.analyticsUrl,
                it.saveConsentsUrl,
                it.getConsentsUrl,
            )
        }
        // Validation fills in defaults on this copy, so the caller's options object is not
        // modified.
        val validationOptions = UsercentricsOptions(
            options.settingsId,
            options.defaultLanguage,
            options.version,
            options.d,
            options.loggerLevel,
            options.ruleSetId,
            options.g,
            domains,
            options.i,
        ).apply {
            networkMode = options.networkMode
        }
        try {
            // An invalid copy is reported as a failed result and no SDK components are created.
            validateOptions(validationOptions)
        } catch (expected: Exception) {
            completeInitialization(Result.failure(expected))
            return
        }
        val currentHolder = SdkHolder.current ?: SdkHolder().also { SdkHolder.current = it }
        currentHolder.appContext = context
        // Options are compared by equality: the first call only stores them, while a different set
        // closes and drops the existing SDK so it is rebuilt below with the new options.
        when (currentHolder.options == validationOptions) {
            false -> {
                val changed = currentHolder.options != null
                currentHolder.options = validationOptions
                if (changed) {
                    runCatching { currentHolder.sdk?.close() }
                    currentHolder.sdk = null
                }
            }
        }
        val factoryHolder = SdkHolder.current ?: SdkHolder().also { SdkHolder.current = it }
        val sdk = factoryHolder.sdk ?: run {
            val factory = SdkHolder.factory ?: SdkFactory().also { SdkHolder.factory = it }
            val sdkOptions = factoryHolder.options!!
            val appContext = factoryHolder.appContext
            factory.create(sdkOptions, appContext).also { factoryHolder.sdk = it }
        }
        sdk.prepare()
        val dataLayer = MediationRepository(sdk, validationOptions)
        sdkInternal = dataLayer
        val timeoutMillis = validationOptions.i
        val loggerPeriod = sdk.state().value
        val dispatcher = sdk.actions()
        // The online fetch runs under the timeout from option i, bracketed by begin and complete
        // on the state's value.
        dispatcher.dispatchWithTimeout(timeoutMillis) {
            loggerPeriod.begin()
            val result = dataLayer.fetchConsentsSuspending(false)
            // A fetch that succeeds after its job was cancelled still takes the offline path,
            // where exceptionOrNull is null and the wrapped error has no cause.
            val isCancelled = coroutineContext.job.isCancelled
            if (result.isFailure.not() && isCancelled.not()) {
                completeInitialization(Result.success(dataLayer))
                loggerPeriod.complete()
            } else {
                val offlineError = result.exceptionOrNull() as? UsercentricsException
                    ?: UsercentricsException("", result.exceptionOrNull())
                val offlineErrorActive = getActiveInstance()
                // Online initialization failed, fall back to the offline one.
                offlineErrorActive?.also {
                    it.logger().warning(
                        "Usercentrics SDK was not able to initialize online, let's try to initialize offline",
                        offlineError,
                    )
                    // With no active instance nothing is logged or launched.
                    it.actions().launch(OfflineInitCoroutine(it, offlineError))
                }
            }
        }.onFailure(OnlineInitFailureHandler)
    }

    suspend fun initializeSDKOffline(initializeOnlineError: UsercentricsException) {
        // Returns without completing when no repository was built.
        val sdk = sdkInternal ?: return
        val fetchConsentsResult = sdk.fetchConsentsSuspending(true)
        when {
            fetchConsentsResult.isFailure -> {
                val cause = fetchConsentsResult.exceptionOrNull()
                val offlineError = UsercentricsException("", cause)
                getActiveInstance()?.logger()?.warning(
                    "Usercentrics SDK was not able to initialize offline, cannot initialize, please make sure the internet connection is fine and retry",
                    offlineError,
                )
                // Maps the online error's b text to a user-facing reason, e.g. "Something went
                // wrong while fetching the Rule Set." becomes the network message and any unlisted
                // text the generic one; the offline cause is only logged.
                val initializationErrorMessage = when (initializeOnlineError.b) {
                    "Unable to find the Rule Set, please make sure your ruleSetID is correct." -> {
                        "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
                    }

                    "Something went wrong while fetching the Rule Set." -> {
                        "Unable to initialise due to poor or no network connection."
                    }

                    "Unable to find available languages, please make sure your settingsID and version are correct." -> {
                        "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
                    }

                    "Something went wrong while fetching the available languages." -> {
                        "Unable to initialise due to poor or no network connection."
                    }

                    else -> {
                        "Something went wrong during the initialisation."
                    }
                }
                completeInitialization(
                    Result.failure(
                        InitializationFailedException(
                            "Usercentrics initialization failed: " + initializationErrorMessage,
                            null,
                        )
                    )
                )
            }
            else -> completeInitialization(Result.success(sdk))
        }
    }
}
