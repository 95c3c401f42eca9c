/*
 * Holds the match signal and the last match time in milliseconds, 0 until set.
 */
package app.match

import com.obnenor.numberama.base.vm.SingleLiveEvent

class MatchEventHolder {
    val matchEvent = SingleLiveEvent<Unit>()
    var lastMatchTime = 0L
}
