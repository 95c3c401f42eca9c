/*
 * Holds a ScreenRouter cast to the subtype T and exposes it as value.
 */
package navigation

import app.navigation.ScreenRouter

class ValueHolder<T : ScreenRouter>(router: ScreenRouter) {
    val value: T = router as T

    constructor() : this(throw NullPointerException())
}
