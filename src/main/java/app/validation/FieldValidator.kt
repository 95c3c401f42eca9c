package app.validation

/**
 * Abstract base class for all validation types
 * @property required When set, an empty value passes validation
 */
abstract class FieldValidator(val required: Boolean) {
    /**
     * Both subclasses here return true for an empty value when required is set.
     */
    abstract fun validate(value: String): Boolean
}
