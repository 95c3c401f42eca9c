/*
 * A function object that returns the swaps value of a booster status.
 */
package app.shop.booster

import app.factories.BoosterStatus

object SettingsFieldSelector : (BoosterStatus) -> Any? {
    override fun invoke(status: BoosterStatus): Any? = status.swaps
}
