package validation

/**
 * Checks one value; the R8-merged adapters implement it with a switch over their kind.
 */
fun interface Validator {
    fun isValid(value: Any?): Boolean
}
