package app.validation

/**
 * Information about a single validation rule
 * @property validator The validator to use
 * @property variableName Variable name of the field
 * @property labelId The label ID for error messages
 */
class ValidationRule(
    val validator: FieldValidator,
    val variableName: String,
    val labelId: String
)
