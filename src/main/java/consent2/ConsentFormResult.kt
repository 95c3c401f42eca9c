package consent2

/**
 * Outcome of a consent form; interaction is nullable and isRepeat flags a repeat.
 */
data class ConsentFormResult(
        val interaction: DailyBonus?,

        /**
         * Is it time to ask consent again?
         */
        val isRepeat: Boolean
)
