/*
 * Holds three disposable groups, which are cleared when the ViewModel is cleared or when onPause
 * or onStop is called. It also holds a one-shot event for showing the no-internet dialog.
 */
package com.obnenor.numberama.base.vm

import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.lifecycle.ViewModel
import com.obnenor.numberama.login.NoInternetAction

abstract class BaseViewModel : ViewModel() {
    var onClearedDisposable = CompositeDisposable()
    val onStopDisposable = CompositeDisposable()
    val onPauseDisposable = CompositeDisposable()

    val showNoInternetDialog = SingleLiveEvent<NoInternetAction>()

    override fun onCleared() {
        super.onCleared()
        onClearedDisposable.clear()
    }

    open fun onStart() = Unit

    open fun onResume() = Unit

    /**
     * Overrides must call super, or subscriptions added to onPauseDisposable stay alive.
     */
    open fun onPause() {
        onPauseDisposable.clear()
    }

    open fun onStop() {
        onStopDisposable.clear()
    }

    open fun handleTryAgainInNoInternetDialog(action: NoInternetAction) = Unit
}
