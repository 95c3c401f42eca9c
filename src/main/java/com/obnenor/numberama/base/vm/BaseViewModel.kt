package com.obnenor.numberama.base.vm

import De.b_2
import androidx.lifecycle.ViewModel
import com.obnenor.numberama.login.NoInternetAction

abstract class BaseViewModel : ViewModel() {
    var onClearedDisposable = b_2()
    val onStopDisposable = b_2()
    val onPauseDisposable = b_2()

    val showNoInternetDialog = SingleLiveEvent<NoInternetAction>()

    override fun onCleared() {
        super.onCleared()
        onClearedDisposable.d()
    }

    /**
     * These hooks are not ViewModel callbacks and run only when the screen forwards them.
     */
    open fun onStart() = Unit

    open fun onResume() = Unit

    /**
     * Overrides must call super, or the pause container is not disposed.
     */
    open fun onPause() {
        onPauseDisposable.d()
    }

    open fun onStop() {
        onStopDisposable.d()
    }

    open fun handleTryAgainInNoInternetDialog(action: NoInternetAction) = Unit
}
