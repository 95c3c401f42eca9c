package game.hints

sealed class GameHintState {
    /** The search found no pair on the field (BaseGameViewModel's NotFound). */
    object Unavailable : GameHintState()
    object Exhausted : GameHintState()
    /** A search is running, or none has answered yet. */
    object Loading : GameHintState()

    data class Available(
        val hint: HintPair
    ) : GameHintState() {
        /**
         * Overridden so logs show the GameHintAvailable label, not the class name.
         */
        override fun toString() = "GameHintAvailable(hint=$hint)"
    }
}
