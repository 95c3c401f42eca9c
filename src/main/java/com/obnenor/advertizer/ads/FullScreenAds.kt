/*
 * Base for full-screen ad kinds that keeps at most one pending RequestCallback and reports its
 * lifecycle to it. requestShow cancels what came before and stores the new callback. cancel
 * disposes the live flowDisposable, tells the stored callback why, and clears it through
 * disposeRequest. Once init has subscribed, clicks pushed into onClick reach the current callback
 * on the main thread, and release completes that stream.
 */
package com.obnenor.advertizer.ads

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import androidx.annotation.CallSuper
import com.obnenor.advertizer.Advertizer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

internal abstract class FullScreenAds(
    private val requestShowObserver: Observer<Type>?,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener
) : BaseAds(impressionListener, revenueListener) {

    private var request: RequestCallback? = null
    var flowDisposable: Disposable? = null
    val onClick = PublishSubject.create<Long>()

    abstract val adType: Type
    abstract val isOnScreen: Boolean

    enum class Type {
        INTERSTITIAL,
        REWARDED
    }

    open class RequestCallback(val timeOutSec: Long? = null, val isPreCache: Boolean = false) {
        open fun onReady(isPreloaded: Boolean, showAction: Runnable? = null) { }
        open fun onError(error: Advertizer.Error) { }
        open fun onCanceled(cause: Advertizer.CancelCause) { }

        open fun onStartShow() { }
        open fun onClick() { }
        open fun onClosed(completed: Boolean) { }
        open fun onCompleteShown() { }

        open fun onAddToQueue() { }
    }

    @CallSuper
    open fun requestShow(request: RequestCallback) {
        // Cancelling first means a replaced callback gets onCanceled with NEW_REQUEST, but only if
        // flowDisposable was still live.
        cancel(Advertizer.CancelCause.NEW_REQUEST)
        this.request = request
    }

    fun hasRequest(): Boolean {
        // Also false when no flow was ever set, since a null isDisposed is not equal to false.
        return flowDisposable?.isDisposed == false
    }

    @CallSuper
    open fun disposeRequest() {
        request = null
    }

    fun notifyFullScreenShowRequest() {
        requestShowObserver?.onNext(adType)
    }

    fun cancel(cancelCause: Advertizer.CancelCause? = null) {
        if (flowDisposable?.isDisposed == false) {
            flowDisposable?.dispose()
            // A null cause is reported as MANUAL. The callback hears of the cancel only when a
            // live flow was disposed, but the request is cleared either way.
            request?.onCanceled(cancelCause ?: Advertizer.CancelCause.MANUAL)
        }
        disposeRequest()
    }

    fun isAppForeground(): Boolean {
        val appProcessInfo = RunningAppProcessInfo()

        ActivityManager.getMyMemoryState(appProcessInfo)
        // VISIBLE also counts as foreground, so a process shown behind another window still
        // passes.
        return appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    @CallSuper
    override fun init() {
        addDisposable(
            onClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    request?.onClick()
                }
        )
    }

    @CallSuper
    override fun release() {
        super.release()
        onClick.onComplete()
    }
}
