/*
 * Runs four cached reflected methods as a chain, each receiving the previous step's result. A null
 * result or a caught throwable anywhere ends the chain in null.
 */
package billing.reflect

import androidx.annotation.RestrictTo
import billing.reflect.ReflectionUtilsKt.invokeSafe
import app.crash.CrashShield
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds cached reflection handles and invokes them in sequence to build a query
 * for "inapp" items from a list, so no compile-time dependency is required.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class InAppBillingBridge(
    val billingClass: Class<*>,
    val billingResultClass: Class<*>,
    val getServiceMethod: Method,
    val queryPurchasesMethod: Method,
    val queryDetailsMethod: Method,
    val getBuyIntentMethod: Method
) {
    fun queryPurchases(consentArgs: ArrayList<*>?): Any? {
        // When CrashShield reports this instance as shielded, the call returns null before any
        // reflection runs.
        if (CrashShield.isShielded(this)) return null
        return try {
            // The receiver is null here, so getServiceMethod must be static.
            val ctx = getServiceMethod.invokeSafe(billingClass, null) ?: return null
            // The service object becomes the receiver, cast to billingResultClass, with the fixed
            // argument "inapp".
            val query = queryPurchasesMethod.invokeSafe(billingResultClass, ctx, "inapp") ?: return null
            // The query is the receiver and consentArgs its only argument. A null result skips
            // getBuyIntentMethod.
            queryDetailsMethod.invokeSafe(billingResultClass, query, consentArgs)
                ?.let { getBuyIntentMethod.invokeSafe(billingResultClass, it) }
        } catch (t: Throwable) {
            CrashShield.shieldCrash(this, t)
            null
        }
    }

    companion object {
        /**
         * AtomicBoolean lets threads test and set this process-wide flag atomically.
         */
        val initialized = AtomicBoolean(false)

        var instance: InAppBillingBridge? = null

    }
}
