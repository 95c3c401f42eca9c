/*
 * Identity predicate on Boolean, so a filter lets only true values pass.
 */
package app.util.ui

object TrueFilter : (Boolean) -> Boolean {

    override fun invoke(value: Boolean): Boolean = value
}
