package app.crash

import W3.E_2
import l4.b_2
import l4.c
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    var enabled: kotlin.Boolean = false
    /**
     * Weak keys let shielded objects be collected; membership uses equals and hashCode.
     */
    val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    fun shieldCrash(`object`: Any, stackTrace: Throwable?) {
        // While disabled, nothing is recorded and isShielded stays false for new objects.
        if (!enabled) {
            return
        }
        ignoredObjects.add(`object`)
        if (E_2.c()) {
            b_2.a(stackTrace)
            c.a_2.b(stackTrace, c.b_2.CrashShield).b()
        }
    }

    fun isShielded(`object`: Any): kotlin.Boolean {
        return ignoredObjects.contains(`object`)
    }
}
