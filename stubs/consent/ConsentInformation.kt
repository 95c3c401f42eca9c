package consent

/**
 * Stand-in for the ads consent SDK's shared consent information (that SDK and its consent service
 * are not here). It holds no consent of its own, so a reset has nothing to clear and succeeds.
 */
class ConsentInformation private constructor() {

    fun reset(onSuccess: () -> Unit, onFailure: () -> Unit) {
        onSuccess()
    }

    companion object {
        private val instance = ConsentInformation()

        fun getInstance(): ConsentInformation = instance
    }
}
