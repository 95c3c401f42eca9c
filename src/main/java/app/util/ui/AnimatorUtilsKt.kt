package app.util.ui

import android.animation.Animator

/**
 * Extension function to free code from redundant calls to remove object listeners.
 */
fun Animator.cancelAndClear() {
    // Removed before cancel() so no cancel or end callbacks fire.
    removeAllListeners()
    cancel()
}
