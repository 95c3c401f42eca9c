/*
 * Parses a JSON string of per-event parameter rules, read from the m field of the object q_2.h
 * returns, into a shared rules list and a set of event names, then answers which rule type applies
 * to an event and parameter pair. loadRules must run before getMatchedRuleType can match anything.
 * Both methods return at once when a_2.b(this) is true and pass other Throwables to a_2.a.
 */
package app.events

import W3.n_2
import android.util.Log
import androidx.annotation.RestrictTo
import com.facebook.internal.I_2
import com.facebook.internal.q_2
import o4.a_2
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object RestrictiveRules {
    val TAG: String? = RestrictiveRules::class.java.canonicalName
    var initialized = false
    val rules = ArrayList<Rule>()
    val processEventNames = CopyOnWriteArraySet<String>()

    fun loadRules() {
        if (a_2.b(this)) return
        try {
            // Returns and keeps any existing rules when q_2.h gives null or the string is null or
            // empty.
            val settings = q_2.h(n_2.b(), false) ?: return
            val restrictiveSetting = settings.m
            if (restrictiveSetting == null || restrictiveSetting.isEmpty()) {
                return
            }
            // The string is parsed before the clear calls, so malformed JSON throws into the
            // Exception catch and leaves the previous rules and names in place.
            val eventJSON = JSONObject(restrictiveSetting)
            rules.clear()
            processEventNames.clear()
            val keysIterator = eventJSON.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                // getJSONObject throws when a value is not an object; the catch then ends the
                // loop, keeping only the entries added so far.
                val ruleJSON = eventJSON.getJSONObject(key)
                if (ruleJSON != null) {
                    val restrictiveParams: JSONObject? = ruleJSON.optJSONObject("restrictive_param")
                    val restrictiveParamMap = HashMap<String, String>()
                    val rule = Rule()
                    rule.eventName = key
                    rule.restrictiveParams = restrictiveParamMap
                    if (restrictiveParams != null) {
                        rule.restrictiveParams =
                            I_2.j(restrictiveParams)
                        // Only events with a restrictive_param object become rules. Otherwise the
                        // Rule is dropped. Example:
                        // {"purchase":{"restrictive_param":{"email":"1"}}} adds a rule that maps
                        // email to "1".
                        rules.add(rule)
                    }
                    // Only the presence of this key matters; its value is never read.
                    if (ruleJSON.has("process_event_name")) {
                        processEventNames.add(key)
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (e: Throwable) {
            a_2.a(this, e)
        }
    }

    fun getMatchedRuleType(eventName: String, paramName: String): String? {
        if (a_2.b(this)) return null
        try {
            try {
                // Walks a copy of rules rather than the shared list.
                val stringKeys = ArrayList(rules)
                for (rule in stringKeys) {
                    // The first rule whose event name and parameter key both match wins: with the
                    // rule above, ("purchase","email") returns "1" and any other pair returns
                    // null.
                    if (rule?.eventName == eventName) {
                        for (key in rule.restrictiveParams.keys) {
                            if (paramName == key) {
                                return rule.restrictiveParams[key]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure during matching is logged under TAG and treated as no match.
                Log.w(
                    TAG,
                    "getMatchedRuleType failed",
                    e
                )
            }
            return null
        } catch (e: Throwable) {
            a_2.a(this, e)
            return null
        }
    }

    class Rule {
        /**
         * Reading either property before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var eventName: String
        lateinit var restrictiveParams: Map<String, String>
    }
}
