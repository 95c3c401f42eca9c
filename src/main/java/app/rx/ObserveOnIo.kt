package app.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Delivers the stream on the io pool; the name only labels the step. */
fun <T : Any> Observable<T>.observeOnIo(name: String = "observeOn"): Observable<T> = observeOn(Schedulers.io())

fun <T : Any> Single<T>.observeOnIo(name: String = "observeOn"): Single<T> = observeOn(Schedulers.io())
