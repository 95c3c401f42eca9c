/*
 * Runs one of three callbacks chosen by the kind given at construction, casting the target to
 * match: JSON parsing through ColorsState, storing the daily bonus flag, or invalidating the
 * dependents of a changed variable.
 */
package app.game

import promo.ComebackBonusManager
import expressions.VariableDependencyTracker
import org.json.JSONObject
import variables.ChangedVariable

class GameLambdaDispatcher(target: Any, kind: Int) :
    kotlin.jvm.functions.Function1<Any, Any> {
    private val kind: Int; private val target: Any
    init { this.kind = kind; this.target = target }
    override fun invoke(obj: Any): Any {
        return when (kind) {
            0 -> (target as ColorsState).parseJson(obj as JSONObject)
            1 -> { (target as ComebackBonusManager).timeSource.prefs.booleanEntry("daily_bonus_enabled", false).set(obj as Boolean); Unit }
            else -> { val enableBannersResponse = obj as ChangedVariable; val entry = (target as VariableDependencyTracker).dependentKeys[(enableBannersResponse.name)]?.toList()
                // Every key that depends on the changed variable loses its cached value before its
                // observers run; a variable with no dependents changes nothing.
                if (entry != null) { for (entry1 in entry) { (target as VariableDependencyTracker).cachedValues.remove(entry1); val list = (target as VariableDependencyTracker).observers[entry1]; if (list != null) { for (i in list) { i() } } } }; Unit
            }
        }
    }
}
