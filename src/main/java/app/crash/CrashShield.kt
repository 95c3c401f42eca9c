/*
 * Records objects whose code crashed so later checks can skip them, doing nothing until enabled is
 * set; with the Facebook SDK's automatic event logging on, each crash is also analysed and saved
 * as instrument data.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    var enabled: kotlin.Boolean = false
    /**
     * Backed by a WeakHashMap, so an object stays recorded only while referenced elsewhere, and
     * matches use equals and hashCode.
     */
    val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    fun shieldCrash(`object`: Any, stackTrace: Throwable?) {
        if (!enabled) {
            return
        }
        ignoredObjects.add(`object`)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(stackTrace)
            InstrumentData.Builder.build(stackTrace, InstrumentData.Type.CrashShield).save()
        }
    }

    fun isShielded(`object`: Any): kotlin.Boolean {
        return ignoredObjects.contains(`object`)
    }

    /** The names the SDK's own guards use: has this object crashed before, and record a crash of it. */
    fun isObjectCrashing(`object`: Any): kotlin.Boolean = isShielded(`object`)

    fun handleThrowable(`object`: Any, e: Throwable?) = shieldCrash(`object`, e)
}
