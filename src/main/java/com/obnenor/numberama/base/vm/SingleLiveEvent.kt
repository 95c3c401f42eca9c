package com.obnenor.numberama.base.vm

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This LiveData only calls the observer if there's an
 * explicit call to setValue() or call().
 *
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only logs; the extra observer is still registered but may never receive a value.
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values set since the last delivery
        super.observe(owner, Observer<T> {
            value ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before dispatch so the wrapping observer sees the value as pending.
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Fires the event with Unit, for events that carry no data (every call() event is a
        // SingleLiveEvent<Unit>): a null would fail the observers' non-null Kotlin lambdas.
        @Suppress("UNCHECKED_CAST")
        value = Unit as T
    }
}
