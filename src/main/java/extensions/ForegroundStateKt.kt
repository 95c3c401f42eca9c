package extensions

import app.lifecycle.ForegroundManager
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Calls back with true when the app comes to the foreground and false when it leaves it (App
 * hands the campaigns client its context this way).
 */
fun ForegroundManager.observeState(callback: (Boolean) -> Unit): Disposable =
    foregroundSubject.distinctUntilChanged().subscribe { callback(it) }
