package app.validation

import app.pattern.StringPattern

/**
 * Pattern-based validator that takes a StringPattern directly
 * @property pattern The pattern to validate against
 * @property required When set, an empty value passes validation
 */
class PatternValidator(
    val pattern: StringPattern,
    required: Boolean
) : FieldValidator(required) {
    
    override fun validate(value: String): Boolean {
        if (required && value.isEmpty()) {
            return true
        }
        // Any non-empty value, and an empty one when required is false, must match pattern.
        return pattern.matches(value)
    }
}
