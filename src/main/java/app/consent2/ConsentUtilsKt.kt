package app.consent2

import android.annotation.SuppressLint
import io.reactivex.rxjava3.kotlin.subscribeBy

@SuppressLint("CheckResult")
inline fun GdprConsent.whenGranted(crossinline action: () -> Unit) {
    // Runs now if already granted; otherwise runs once, on the first later true value.
    if (isGranted) {
        action()
    } else {
        grantedFlow
            .filter { it } // Only let "true" values through
            .take(1L) // Wait for the first "true" event
            .subscribeBy(onNext = { action() })
    }
}
