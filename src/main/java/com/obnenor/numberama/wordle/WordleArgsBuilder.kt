/*
 * Stores the screen source's ordinal in an argument Bundle, using -1 when no source is given.
 */
package com.obnenor.numberama.wordle

import android.os.Bundle
import nav.ScreenSource

class WordleArgsBuilder(private val source: ScreenSource?) : Function1<Bundle, Unit> {
    override fun invoke(args: Bundle) {
        args.putInt("WordleScreenSource", source?.ordinal ?: -1)
    }
}
