/*
 * Turns an SDK initialization result into one of two callbacks: on success it asks the bridge for
 * its ready status and reports it to onReady, otherwise it reports an error to onError.
 */
package app.consent3

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException

class ReadyStatusCallback(
    private val onReady: (UsercentricsReadyStatus) -> Unit,
    private val onError: (UsercentricsError) -> Unit,
) : Function1<Result<SdkBridge>, Unit> {
    override fun invoke(result: Result<SdkBridge>) {
        result.onSuccess { sdk ->
            val readyResult = runCatching { sdk.getReadyStatus() }
            readyResult.onSuccess { status: UsercentricsReadyStatus ->
                onReady(status)
            }.exceptionOrNull()?.let { e: Throwable ->
                onError(UsercentricsError(UsercentricsException(e.message ?: "", e)))
            }
        }.exceptionOrNull()?.let { e ->
            onError(UsercentricsError(e as UsercentricsException))
        }
    }
}
