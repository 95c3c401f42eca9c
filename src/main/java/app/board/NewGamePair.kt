/*
 * Holds two element changes, named first and second, as one value.
 */
package app.board

import app.elvenix.ElementChange

data class NewGamePair(
    val first: ElementChange,
    val second: ElementChange,
)
