/*
 * Provides the pi expression function, which takes no arguments, ignores both contexts, and
 * returns the constant PI as a number.
 */
package evaluable.functions

import evaluable.EvaluableFunction
import evaluable.EvaluationContext
import evaluable.ExpressionContext
import evaluable.FunctionArg
import evaluable.ValueType
import kotlin.math.PI

object PiFunction : EvaluableFunction() {
    override val name: String
        get() = "pi"

    override val argTypes: List<FunctionArg>
        get() = emptyList()

    override val returnType: ValueType
        get() = ValueType.NUMBER

    override fun evaluate(
        @Suppress("UNUSED_PARAMETER") evaluationContext: EvaluationContext,
        @Suppress("UNUSED_PARAMETER") expressionContext: ExpressionContext,
        @Suppress("UNUSED_PARAMETER") list: List<Any>
    ): Any = PI

    /**
     * Pure because every call returns the same constant whatever it is given.
     */
    override val isPure: Boolean
        get() = true
}
