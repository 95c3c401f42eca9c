package app.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import disposables.DisposableGroup
import streams.BackpressureStrategy2
import streams.Observable2
import subscriptions.collect

object LiveDataConverters {

    fun <T> Observable2<T>.toLiveData(): LiveData<T> {
        // LATEST keeps only the newest item when the LiveData side lags.
        val subject = toFlowable(BackpressureStrategy2.LATEST)
        return LiveDataReactiveStreams.fromPublisher(subject)
    }

    /**
     * The collection lasts until the group is disposed, regardless of LiveData observers.
     */
    fun Observable2<*>.bindToLiveData(
        compositeDisposable: DisposableGroup
    ): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        val disposable = collect(action = LiveDataPoster(result))
        compositeDisposable.add(disposable)
        return result
    }
}
