/*
 * Extension helpers that run an action on each foreground (true) or background (false) emission;
 * the returned subscriptions are not kept.
 */
package app.lifecycle

import android.annotation.SuppressLint

@SuppressLint("CheckResult")
fun ForegroundManager.whenForeground(action: () -> Unit) {
    foregroundSubject.filter { it }.subscribe { action() }
}

@SuppressLint("CheckResult")
fun ForegroundManager.whenBackground(action: () -> Unit) {
    foregroundSubject.filter { !it }.subscribe { action() }
}
