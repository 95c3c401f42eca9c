/*
 * Checks whether a template id is known, and turns evaluation input into a result.
 */
package template.check

import evaluation.EvaluationInput
import evaluation.EvaluationResult

interface ConditionEvaluator {
    fun hasTemplate(templateId: String): Boolean
    fun evaluate(input: EvaluationInput): EvaluationResult
}
