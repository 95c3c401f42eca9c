/*
 * Combines the four latest Boolean values into a BgSoundConditions, in the argument order that
 * BackgroundMusic passes its sources.
 */
package app.sound

import io.reactivex.rxjava3.functions.Function4

class BgSoundConditionsCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> : Function4<T1, T2, T3, T4, R> {
    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
        // Each cast throws ClassCastException for a non-Boolean value.
        t1 as Boolean
        t2 as Boolean
        t3 as Boolean
        t4 as Boolean
        // This unchecked cast is only correct when R is BgSoundConditions.
        return BackgroundMusic.BgSoundConditions(
            isMusicEnabled = t1,
            isActivityResumed = t2,
            hasCreatedActivities = t3,
            isCompanyPromoCompleted = t4
        ) as R
    }
}
