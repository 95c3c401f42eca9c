/*
 * Picks the bomb count out of a BoosterStatus.
 */
package app.booster

import app.factories.BoosterStatus

object ItemCounterSelector {
    val selector: (BoosterStatus) -> Int = { status -> status.bombs }
}
