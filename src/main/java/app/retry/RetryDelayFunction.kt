/*
 * Maps network availability to a one-item Observable that emits true at once, or false after ten
 * seconds.
 */
package app.retry

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal object RetryDelayFunction : Function1<Boolean, Observable<Boolean>> {

    override fun invoke(networkIsAvailable: Boolean): Observable<Boolean> =
        if (networkIsAvailable) {
            Observable.just(true)
        } else {
            Observable.just(false).delay(10, TimeUnit.SECONDS)
        }
}
