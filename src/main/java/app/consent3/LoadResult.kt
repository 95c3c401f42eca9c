/*
 * Outcome of a load: Failure carries the error, and Success exposes the MediationRepository
 * through its SdkBridge type.
 */
package app.consent3

internal sealed class LoadResult {

    companion object

    class Failure(val error: Throwable) : LoadResult()

    class Success(value: MediationRepository) : LoadResult() {
        val data: SdkBridge = value
    }
}
