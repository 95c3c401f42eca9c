/*
 * Bridges RxJava Observables to LiveData. toLiveData goes through a Flowable that keeps only the
 * latest item when downstream lags, and LiveDataReactiveStreams subscribes only while the LiveData
 * has active observers.
 */
package app.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

object LiveDataConverters {

    fun <T : Any> Observable<T>.toLiveData(): LiveData<T> {
        val subject = toFlowable(BackpressureStrategy.LATEST)
        return LiveDataReactiveStreams.fromPublisher(subject)
    }

    fun Observable<Any>.bindToLiveData(
        compositeDisposable: CompositeDisposable
    ): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        // Subscribes at once; postValue lets items arrive on any thread and coalesces them to the
        // last one. Disposing the composite ends updates.
        val disposable = subscribeBy(onNext = LiveDataPoster(result))
        compositeDisposable.add(disposable)
        return result
    }
}
