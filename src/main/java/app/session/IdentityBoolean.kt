/*
 * Returns its Boolean argument unchanged, as one shared function object.
 */
package app.session

object IdentityBoolean : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
}
