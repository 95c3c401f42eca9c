package app.util.ui

import android.annotation.SuppressLint
import app.consent2.GdprConsent
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Triggers the callback when first true value arrives.
 */
@SuppressLint("CheckResult")
fun GdprConsent.onFirstTrue(action: () -> Unit) {
    val firstTrue = grantedFlow
        .filter(TrueFilter)
        .take(1)
    // Completes after the first true; earlier false values never trigger action.
    firstTrue.subscribeBy(onNext = { _: Boolean -> action() })
}
