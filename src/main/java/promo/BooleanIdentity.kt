/*
 * Shared function returning its input as a Boolean; null or other types throw.
 */
package promo

class BooleanIdentity private constructor() : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        return value as Boolean
    }

    companion object {
        val IDENTITY: BooleanIdentity = BooleanIdentity()
    }
}
