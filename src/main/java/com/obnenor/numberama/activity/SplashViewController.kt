/*
 * Swaps the activity's content switcher to its splash child and later back to the content child,
 * keeping the splash visible for at least a minimum time. show records the start time and the
 * minimum. hide works out the time still left and schedules the swap on the main thread with a
 * delayed Rx emission. init must run first; otherwise show and hide only log and return.
 */
package com.obnenor.numberama.activity

import android.widget.ViewSwitcher
import androidx.appcompat.app.AppCompatActivity
import com.obnenor.numberama.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashViewController @Inject constructor() : ActivityDepended() {

    private var viewSwitcher: ViewSwitcher? = null
    private var disposable: Disposable? = null
    private var minShowTime = 0L
    private var showStartTime = 0L

    override fun init(activity: AppCompatActivity) {
        super.init(activity)
        viewSwitcher = activity.findViewById(R.id.contentSwitcher)
    }

    private fun isInitialized() = getActivity() != null && viewSwitcher != null

    /**
     * Disposing here stops a pending delayed swap from touching the view after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    fun show(minShowTime: Long = 1000L) {
        if (!isInitialized()) {
            Logger.i("Can't show splash view. Splash controller was not initialized.")
            return
        }

        this.minShowTime = minShowTime
        showStartTime = System.currentTimeMillis()
        // Cancels a pending hide so it cannot swap away the splash that is being shown now.
        disposable?.dispose()
        viewSwitcher?.displayedChild = SPLASH_VIEW_INDEX
    }

    fun hide() {
        if (!isInitialized()) {
            Logger.i("Can't hide splash view. Splash controller was not initialized.")
            return
        }

        val showTime = System.currentTimeMillis() - showStartTime
        // Example: with minShowTime 1000 and 300 ms elapsed, the delay is 700 ms; with 1200 ms
        // elapsed, it is 0. If show never ran, showStartTime is 0, so the elapsed time is large
        // and the delay is 0.
        val timeLeft = if (showTime >= minShowTime) 0L else minShowTime - showTime
        disposable?.dispose()

        disposable = Observable.just(0)
            .delay(timeLeft, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { viewSwitcher?.displayedChild = CONTENT_VIEW_INDEX })
    }

    companion object {
        private const val CONTENT_VIEW_INDEX = 0
        private const val SPLASH_VIEW_INDEX = 1
    }
}
