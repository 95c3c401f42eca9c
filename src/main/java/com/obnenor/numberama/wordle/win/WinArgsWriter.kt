/*
 * Writes the Wordle win bonuses and attempt count into a Bundle under fixed keys, for use as a
 * Bundle-filling function.
 */
package com.obnenor.numberama.wordle.win

import android.os.Bundle

class WinArgsWriter(private val bonuses: ArrayList<WordleBonusData>,
                    private val attemptsNumber: Int
): (Bundle) -> Unit {

    constructor(bonuses: List<WordleBonusData>, attemptsNumber: Int) : this(ArrayList(bonuses), attemptsNumber)

    override fun invoke(bundle: Bundle) {
        // A new ArrayList is passed each call, so the Bundle never holds the writer's own list.
        bundle.putParcelableArrayList("EXTRA_BONUSES", ArrayList(bonuses))
        bundle.putInt("EXTRA_ATTEMPTS_NUMBER", attemptsNumber)
    }

}
