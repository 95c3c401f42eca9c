/*
 * Delegates every Subject call to the wrapped subject, so a subclass picks the behaviour by what
 * it passes in while callers see one type. Observers subscribe to the wrapped subject, and events
 * go straight into it.
 */
package subjects

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.Subject

/** A Subject that passes everything to the one it wraps. */
abstract class ForwardingSubject<T : Any>(private val subject: Subject<T>) : Subject<T>() {
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
    override fun onSubscribe(d: Disposable) = subject.onSubscribe(d)
    override fun onNext(t: T) = subject.onNext(t)
    override fun onError(e: Throwable) = subject.onError(e)
    override fun onComplete() = subject.onComplete()
    override fun hasObservers() = subject.hasObservers()
    override fun hasThrowable() = subject.hasThrowable()
    override fun hasComplete() = subject.hasComplete()
    /**
     * Null unless the wrapped subject ended with an error.
     */
    override fun getThrowable(): Throwable? = subject.throwable
}
