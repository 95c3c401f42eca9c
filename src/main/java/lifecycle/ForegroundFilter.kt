package lifecycle

import io.reactivex.rxjava3.functions.Predicate

/** Passes the foreground events (true) of the app's foreground-state stream. */
object ForegroundFilter : Predicate<Boolean> {
    override fun test(isForeground: Boolean): Boolean = isForeground
}
