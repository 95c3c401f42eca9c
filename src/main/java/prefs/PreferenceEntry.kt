package prefs

import com.f2prateek.rx.preferences2.Preference

/**
 * One stored setting: reads, writes and observes a single key of AppPreferences.
 */
class PreferenceEntry<T>(private val preference: Preference<T>) : Preference<T> by preference

/** The stored value now and after every change, as an RxJava 3 stream. */
fun <T : Any> PreferenceEntry<T>.observe(): io.reactivex.rxjava3.core.Observable<T> = io.reactivex.rxjava3.core.Observable.create { emitter ->
    val subscription = asObservable().subscribe({ emitter.onNext(it) }, { emitter.onError(it) })
    emitter.setCancellable { subscription.dispose() }
}
