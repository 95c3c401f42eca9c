package rxsupport

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger

/**
 * Subscribes with an error handler, so a failing stream is logged (or handled) instead of reaching
 * RxJava's global error handler.
 */
fun <T : Any> Observable<T>.subscribeSafely(
    onError: (Throwable) -> Unit = { Logger.error(it) },
    onNext: (T) -> Unit,
): Disposable = subscribe(onNext, onError)

fun Completable.subscribeSafely(
    onError: (Throwable) -> Unit = { Logger.error(it) },
    onComplete: () -> Unit = {},
): Disposable = subscribe(onComplete, onError)
