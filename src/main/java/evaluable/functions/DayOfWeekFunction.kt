/*
 * Implements the getDayOfWeek expression function, turning one datetime argument into an ISO-style
 * weekday number from 1 to 7. Calendar counts Sunday as 1, so the subtraction gives Saturday 7 →
 * 6, Monday 2 → 1 and Sunday 1 → 0, which is then replaced by 7. The result is returned as a Long,
 * matching the declared integer type.
 */
package evaluable.functions

import com.yandex.div.evaluable.EvaluableException
import com.yandex.div.evaluable.types.DateTime
import evaluable.EvaluableFunction
import evaluable.EvaluationContext
import evaluable.ExpressionContext
import evaluable.FunctionArg
import evaluable.ValueType
import java.util.Calendar

object DayOfWeekFunction : EvaluableFunction() {

    override val name: String
        get() = "getDayOfWeek"

    /**
     * The single datetime argument is what evaluate casts to DateTime at index 0.
     */
    override val argTypes: List<FunctionArg> = listOf(FunctionArg(ValueType.DATETIME))

    override val returnType: ValueType
        get() = ValueType.INTEGER

    // Sunday maps to 7, Monday to 1
    @Throws(EvaluableException::class)
    override fun evaluate(
        evaluationContext: EvaluationContext,
        expressionContext: ExpressionContext,
        list: List<Any>
    ): Any = (list[0] as DateTime).toCalendar()
        .let { it.get(Calendar.DAY_OF_WEEK) - 1 }
        .let { if (it == 0) 7L else it.toLong() }

    override val isPure: Boolean
        get() = true
}
