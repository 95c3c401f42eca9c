package app.validation

/**
 * Predicate-based validator that wraps a validation function
 * @property predicate Function that implements the validation logic
 * @property required When set, an empty value passes validation
 */
class PredicateValidator(
    required: Boolean,
    val predicate: () -> Boolean
) : FieldValidator(required) {
    
    override fun validate(value: String): Boolean {
        if (required && value.isEmpty()) {
            return true
        }
        // The predicate never receives value, so it must read whatever it checks from elsewhere.
        return predicate()
    }
}
