package consent2

import app.consent2.ConsentChoice

/**
 * Outcome of a consent form; interaction is nullable and isRepeat flags a repeat.
 */
data class ConsentFormResult(
        val interaction: ConsentChoice?,

        /**
         * Is it time to ask consent again?
         */
        val isRepeat: Boolean
)
