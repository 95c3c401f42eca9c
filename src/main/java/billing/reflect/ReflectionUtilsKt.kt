/*
 * Wraps class lookup, method lookup and method invocation so that each returns null instead of
 * throwing. Expected reflection exceptions become null silently. Any other throwable is reported
 * to CrashShield under this object's class before null is returned. While CrashShield reports the
 * class as shielded, every helper returns null at once.
 */
package billing.reflect

import app.crash.CrashShield
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtilsKt {
    const val flags: Int = 0

    @JvmStatic
    fun Class<*>.getMethodSafe(name: String, vararg parameterTypes: Class<*>?): Method? {
        if (CrashShield.isShielded(ReflectionUtilsKt::class.java)) return null
        return try {
            getMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            CrashShield.shieldCrash(ReflectionUtilsKt::class.java, t)
            null
        }
    }

    @JvmStatic
    fun Method.invokeSafe(clazz: Class<*>, instance: Any?, vararg args: Any?): Any? {
        if (CrashShield.isShielded(ReflectionUtilsKt::class.java)) return null
        return try {
            // A receiver that is not a clazz instance throws ClassCastException, which the outer
            // catch reports. A null instance stays null, which only works for static methods.
            val receiver = if (instance != null) clazz.cast(instance) else instance
            try {
                invoke(receiver, *args)
            } catch (ignored: IllegalAccessException) {
                null
            } catch (ignored: InvocationTargetException) {
                null
            }
        } catch (t: Throwable) {
            CrashShield.shieldCrash(ReflectionUtilsKt::class.java, t)
            null
        }
    }

    @JvmStatic
    fun classForName(name: String): Class<*>? {
        if (CrashShield.isShielded(ReflectionUtilsKt::class.java)) return null
        return try {
            // Class.forName also initializes the class, so its static initializer runs on first
            // lookup.
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            CrashShield.shieldCrash(ReflectionUtilsKt::class.java, t)
            null
        }
    }

    @JvmStatic
    fun Class<*>.getDeclaredMethodSafe(name: String, vararg parameterTypes: Class<*>?): Method? {
        if (CrashShield.isShielded(ReflectionUtilsKt::class.java)) return null
        return try {
            getDeclaredMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            CrashShield.shieldCrash(ReflectionUtilsKt::class.java, t)
            null
        }
    }
}
