/*
 * Base for helpers bound to an activity's lifecycle. `init` stores the activity and registers as
 * its observer, so the start and stop hooks run with the activity. On destroy it disposes the
 * collected Rx subscriptions, unregisters itself and drops the activity reference.
 */
package com.obnenor.numberama.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class ActivityDepended : LifecycleObserver {

    private var activity: AppCompatActivity? = null

    fun getActivity() = activity

    /**
     * Subscriptions added here are disposed together at destroy; RxJava disposes anything added
     * after that point immediately.
     */
    val compositeDisposable = CompositeDisposable()

    open fun init(activity: AppCompatActivity) {
        this.activity = activity
        this.activity?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onActivityStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onActivityStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        compositeDisposable.dispose()
        // Runs before the reference is cleared, because the observer cannot be removed once the
        // activity is gone.
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

}
