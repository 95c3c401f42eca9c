/*
 * A Boolean function that returns its input unchanged, with one shared instance.
 */
package app.sync

class BooleanIdentityFunction : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }

    companion object {
        val IDENTITY = BooleanIdentityFunction()
    }
}
