package app.functions


internal class ResultHandler(
    private val target: Any,
    private val adapterId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (adapterId) {
            0 -> {
                val result = value as Result<*>
                val observer = target as SafeSingleObserver<String>
                if (result.isSuccess) {
                    observer.onSuccess(result.getOrThrow() as String)
                } else {
                    // The original failure is replaced with a fixed message, so its cause is not
                    // passed on.
                    observer.onError(Exception("Failed to fetch token"))
                }
            }
            else -> {
                // The other kind served an ad SDK's view pager (R8 lambda group), which is not built.
            }
        }
    }
}
