/*
 * Used as a subscriber callback. For kind 0, it raises two SharedPreferences counters on the
 * owning tracker's storage: an overall one and one keyed by app version name. It then publishes
 * the overall count. For other kinds, the event is a String key handed to every listener.
 */
package app.session

import android.content.SharedPreferences
import talvotix.internal.AppUtils
import variables.VariableObserver

// Kind 0 counts a session start for a SessionTracker; any other kind notifies a VariableObserver's listeners
class SessionIncrementer(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                // A session start that arrives while the flag says background is dropped without
                // counting.
                if ((owner as SessionTracker).foreground) {
                    val one = owner.storage
                    run {
                        var prefs: SharedPreferences
                        prefs = one.sharedPreferences
                        // Read, then write back one higher: a stored counter of 4 is written as 5.
                        val counter: Int = one.getSessionCounter()
                        val editor: SharedPreferences.Editor = prefs.edit()
                        run {
                            val k: String = "session_counter"
                            editor.putInt(k, counter + 1)
                        }
                        editor.apply()

                        prefs = one.sharedPreferences
                        val next = one.getUserSessionCounter()
                        val edits: SharedPreferences.Editor = prefs.edit()
                        run {
                            // The second count is stored under a key with the app version name
                            // appended.
                            val k: String = "session_counter_" + AppUtils.getAppVersionName(one.context)
                            edits.putInt(k, next + 1)
                        }
                        edits.apply()
                    }

                    // Publishes the counter as read back from storage after both edits.
                    owner.counterEvents.onNext(one.getSessionCounter())
                    return
                }
                return
            }
            else -> {}
        }
        // Kind 0 always returns above, so only other kinds reach here; an event that is not a
        // String throws ClassCastException.
        val key = event as String
        for (listener in (owner as VariableObserver).listeners) {
            listener(key);
        }
    }
}
