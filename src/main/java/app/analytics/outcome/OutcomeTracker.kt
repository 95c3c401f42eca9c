/*
 * Declares three ways to report a named outcome, one of which also takes a float value.
 */
package app.analytics.outcome

interface OutcomeTracker {
    fun addOutcome(outcome: String)
    fun addUniqueOutcome(outcome: String)
    fun addOutcomeWithValue(outcome: String, outcomeValue: Float)
}
