/*
 * Evaluates consent input in two passes and returns their items in order: signal items first, then
 * card-state items. The signal pass runs only when input carries signals. It walks templateList
 * and adds a granular item for each template whose signal id has an entry, plus at most one
 * adjuster item per card id. The card-state pass gives each card to the adjuster when it handles
 * that card, and to the templates map otherwise.
 */
package template.check

import adjust.SignalAdjuster
import evaluation.EvaluationInput
import evaluation.EvaluationItem
import evaluation.EvaluationResult
import evaluation.SignalState
import consent.action.SignalTemplate

class DefaultConditionEvaluator(
    private val templates: Map<String, SignalTemplate>,
    private val templateList: List<SignalTemplate>,
    private val adjuster: SignalAdjuster
) : ConditionEvaluator {

    override fun hasTemplate(templateId: String): Boolean {
        // An id counts as known if it is in the map or is the adjuster's own template id.
        return templates.containsKey(templateId) || adjuster.templateId() == templateId
    }

    override fun evaluate(input: EvaluationInput): EvaluationResult {
        val items = mutableListOf<EvaluationItem>()
        val cardStates = input.states
        // This is worked out once from the card-state keys and gates the adjuster in both passes.
        val hasAdjustStates = adjuster.supports(cardStates.keys)
        val signal = input.signals
        if (signal != null) {
            val signalItems = mutableListOf<EvaluationItem>()
            val addedAdjusterCardIds = mutableSetOf<Int>()
            for (t in templateList) {
                // Templates with no signal id, or whose id has no signal entry, add nothing.
                val cardId = t.signalId() ?: continue
                val entry = signal.entries[cardId] ?: continue
                // Each flag comes from a matches call with fixed arguments on the same entry,
                // alongside signal.applies.
                val signalState = SignalState(
                    signal.applies,
                    signal.matches(entry, 9, 10),
                    signal.matches(entry, 1),
                    signal.matches(entry, 1, 7),
                    signal.matches(entry, 3, 4)
                )
                val result = t.evaluateSignal(signalState)
                val name = "${t.displayName()} (Granular Signal)"
                signalItems.add(EvaluationItem(name, result, signalState = signalState))
                // Check adjuster
                if (hasAdjustStates && cardId !in addedAdjusterCardIds) {
                    val adjustResult = adjuster.evaluateSignal(cardId, signalState)
                    val adjustName = "${t.displayName()} (Adjust Signal)"
                    signalItems.add(EvaluationItem(adjustName, adjustResult, signalState = signalState))
                    addedAdjusterCardIds.add(cardId)
                }
            }
            items.addAll(signalItems)
        }

        val standardItems = mutableListOf<EvaluationItem>()

        cardStates.forEach { (cardId, isOwned) ->
            var adjustedOwned = isOwned
            val isDefeated = input.stateOverride
            if (isDefeated != null) {
                // An override of false forces owned to true. An override of true keeps the
                // original value, and a null override changes nothing. For example, isOwned=false
                // with an override of false yields true.
                adjustedOwned = isOwned || !isDefeated
            }
            // For cards the adjuster handles, it takes precedence over any template in the map.
            if (hasAdjustStates && adjuster.handles(cardId)) {
                val adjustEvaluation = adjuster.evaluate(cardId, adjustedOwned)
                standardItems.add(EvaluationItem(adjustEvaluation.name, adjustEvaluation.result, cardId, adjustedOwned))
            } else {
                // Card ids with no template are skipped without an item.
                val t = templates[cardId] ?: return@forEach
                // The second argument tells the template whether an override was supplied.
                val result = t.evaluate(adjustedOwned, isDefeated != null)
                standardItems.add(EvaluationItem(t.displayName(), result, cardId, adjustedOwned))
            }
        }

        items.addAll(standardItems)
        return EvaluationResult(items)
    }
}
