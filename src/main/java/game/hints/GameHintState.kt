package game.hints

sealed class GameHintState {
    object Unavailable : GameHintState()
    object Exhausted : GameHintState()

    data class Available(
        val hint: HintPair
    ) : GameHintState() {
        /**
         * Overridden so logs show the GameHintAvailable label, not the class name.
         */
        override fun toString() = "GameHintAvailable(hint=$hint)"
    }
}
