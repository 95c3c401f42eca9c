/*
 * Bundles a set of removed-line integers with a mutable list of number changes.
 */
package app.elvenix

data class ElveNixEvents(val linesRemoved : Set<Int>, val elementsPaired: ArrayList<NumberChange> )
