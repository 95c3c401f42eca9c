package game.hints

sealed class GameHintState {
    /** The search found no pair on the field (the first commit's NotFound). */
    object Unavailable : GameHintState()
    /** A search is running, or none has answered yet (the first commit's Loading). */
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
