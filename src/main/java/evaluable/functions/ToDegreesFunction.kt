/*
 * Provides toDegrees, converting one numeric argument from radians to degrees with Math.toDegrees;
 * PI, for example, gives 180.0.
 */
package evaluable.functions

import evaluable.EvaluableFunction
import evaluable.EvaluationContext
import evaluable.ExpressionContext
import evaluable.FunctionArg
import evaluable.ValueType

object ToDegreesFunction : EvaluableFunction() {
    override val name: String
        get() = "toDegrees"

    override val argTypes: List<FunctionArg> = listOf(FunctionArg(ValueType.NUMBER))

    override val returnType: ValueType
        get() = ValueType.NUMBER

    /**
     * The cast depends on the number argument arriving as a Double.
     */
    override fun evaluate(
        evaluationContext: EvaluationContext,
        @Suppress("UNUSED_PARAMETER") expressionContext: ExpressionContext,
        list: List<Any>
    ): Any = Math.toDegrees(list[0] as Double)

    override val isPure: Boolean
        get() = true
}
