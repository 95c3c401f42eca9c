package evaluable.functions

import evaluable.EvaluationContext
import evaluable.ExpressionContext
import evaluable.ValueType

abstract class StringFromArrayFunction : ReturnTypedFunction(ValueType.STRING) {
    // Falls back to the third argument when the element is not a string
    override fun evaluate(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        list: List<Any>
    ): Any {
        // A null element also falls back; list[2] is returned without checking that it is a
        // String.
        return with(findArrayElement(name, list)) {
            when (this) {
                is String -> this
                else -> null
            }
        } ?: list[2]
    }
}
