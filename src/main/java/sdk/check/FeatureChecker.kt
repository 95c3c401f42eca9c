/*
 * Reports whether the feature is on by reading FlagCache.isEnabled. It returns false once
 * ErrorHandler marks this object as crashing, when data processing is restricted, or when any
 * check throws; in that last case the Throwable goes to ErrorHandler.
 */
package sdk.check

import androidx.annotation.RestrictTo
import com.facebook.internal.Utility
import core.SdkContext
import errors.ErrorHandler

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FeatureChecker {
    @JvmStatic
    fun isEnabled(): Boolean {
        if (ErrorHandler.isObjectCrashing(FeatureChecker::class.java)) {
            return false;
        }

        return try {
            if(SdkContext.isInitialized(SdkContext.getContext())) return false
            if(Utility.isDataProcessingRestricted())  {
                return false
            }
        return FlagCache.isEnabled
        } catch (e: Throwable) {
            ErrorHandler.handleException(FeatureChecker::class.java, e)
            false
        }
    }

    @JvmField
    val purchaseEventNames = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe"
    )
}
