/*
 * Base for expression functions that read a string out of a dictionary, declaring a dict argument
 * followed by string arguments. evaluate passes the name, the arguments and the optional flag to
 * findArgument, returns the result when it is a String, and otherwise hands everything to
 * throwArgumentError together with the string return type.
 */
package evaluable.functions

import evaluable.EvaluableFunction
import evaluable.EvaluationContext
import evaluable.ExpressionContext
import evaluable.FunctionArg
import evaluable.ValueType

abstract class DictStringFunction : EvaluableFunction() {
    override val argTypes: List<FunctionArg> =
        listOf(FunctionArg(ValueType.DICT), FunctionArg(ValueType.STRING, true))

    override val returnType: ValueType = ValueType.STRING

    override fun evaluate(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        list: List<Any>
    ): Any = with(findArgument(name, list, isOptional)) {
        when (this) {
            is String -> this
            else -> throwArgumentError(name, list, returnType, this, isOptional)
        }
    }

    override val isPure: Boolean
        get() = false

    /**
     * The flag goes to both findArgument and throwArgumentError; subclasses override it to switch
     * the optional handling on.
     */
    open val isOptional: Boolean
        get() = false
}
